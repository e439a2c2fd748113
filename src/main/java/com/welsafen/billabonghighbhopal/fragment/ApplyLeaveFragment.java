/*
 * Collects a leave request: a from date, a to date and a reason, which are sent through
 * ApplyLeaveController. When the view is created, initUI binds the views, initControls sets the
 * click listeners, and initData styles the text and calls getBundleData. getBundleData reads the
 * tab ids and hands the activity's current student id and the marquee view to
 * CommonActivity.getStudentData. The date fields are static so the nested SelectDateFragment can
 * fill them, with setleave choosing the target. Submit validates the fields in a fixed order and,
 * if all pass, sends the user's key and ids taken from the activity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.ApplyLeaveController;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.Calendar;

public class ApplyLeaveFragment extends Fragment implements UFControls,View.OnClickListener{
    /**
     * Static so the static nested dialog can reach it; each new instance of this fragment
     * overwrites it in initUI.
     */
    private static TextView fromLeave;
    private static TextView toLeave;
    /**
     * True while the from field is being picked and false for the to field; onClick sets it before
     * the dialog opens.
     */
    private static boolean setleave = false;
    private
    CommonActivity act;
    private int year;
    private int month;
    private int day;
    private Button apply;
    private Button cancel;
    private TextView leaveTitle;
    private DatePicker datePicker;
    private Bundle bundle;
    private int tabid = 0;
    /**
     * Read from the "subtabid" argument, 0 if absent; applyLeave sends it as the tab id.
     */
    private int subtabid = 0;
    public TextView studentName;
    private EditText reason;

    /**
     * Static but written and read only inside this fragment.
     */
    private static TextView _marqueeText;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_apply_leave, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters because initControls and initData use the views bound in initUI.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
       fromLeave = v.findViewById(R.id.fromleave);
      toLeave = v.findViewById(R.id.toleave);
        apply = v.findViewById(R.id.btn_applyleave);
        cancel = v.findViewById(R.id.btn_cancelleave);
        reason = v.findViewById(R.id.reason);
        _marqueeText = v.findViewById(R.id.alMarqueeText);
        studentName = v.findViewById(R.id.studentName);

        leaveTitle = v.findViewById(R.id.leaveTitle);
    }

    @Override
    public void initControls() {
        fromLeave.setOnClickListener(this);
        toLeave.setOnClickListener(this);
        apply.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(leaveTitle);
        act.changeBoldTypeFace(apply);
        act.changeBoldTypeFace(cancel);
        act.changeTypeFace(reason);
        act.changeBoldTypeFace(fromLeave);
        act.changeBoldTypeFace(toLeave);
        // Selection is what lets a marquee TextView scroll.
        _marqueeText.setSelected(true);

        getBundleData();
    }

    private void getBundleData() {
        bundle = this.getArguments();
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
        }
        CommonActivity act  = (CommonActivity) this.act;
        // Uses the activity's studId rather than any argument, so the activity must set it before
        // this fragment opens.
        act.getStudentData(act,act.studId,_marqueeText);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; fromLeave and toLeave both open the same dialog and
        // differ only by setleave.
        if(v == fromLeave){

            setleave = true;
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(act.getFragmentManager(), "DatePicker");
        } else if(v == toLeave){
            setleave = false;
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(act.getFragmentManager(), "DatePicker");
        } else if(v == apply){
            submit();
        } else if(v == cancel){
            reset();
        }
    }

    /**
     * These labels must match exactly the text validateReason compares against, or an unpicked
     * date would pass as picked.
     */
    private void reset(){
        reason.setText("");
        fromLeave.setText("Leave Date From :");
        toLeave.setText("Leave Date To :");
    }

    /**
     * Checks the from date, then the to date, then the reason, and returns only the first failure.
     * A date counts as unpicked while its text, trimmed and ignoring case, still equals the
     * placeholder; an empty result means valid.
     */
    private String validateReason(){

        String msg = "";
        if(fromLeave != null && fromLeave.getText().toString().trim().equalsIgnoreCase("Leave Date From :")){
            msg = "Kindly select from date.";
        } else if(toLeave != null && toLeave.getText().toString().trim().equalsIgnoreCase("Leave Date To :")){
            msg = "Kindly select to date.";
        } else if(reason.getText().toString().length() == 0){
            msg = "Kindly insert reason.";
        }
        return msg;
    }

    private void submit(){
        String vmsg = validateReason();
        // Errors show as a short Toast, and no network check happens before applyLeave.
        if(vmsg.length() == 0){
            applyLeave();
        } else {
            Toast.makeText(act,vmsg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the key and user id from the activity's User and the student and class ids from the
     * activity, not from the arguments. The logged strings are only for logging; the controller
     * gets the views themselves, so it reads their text when it runs.
     */
    private void applyLeave(){
        User user = act.getUserObject();
        String api_key = user.getApi_key();
        int uid = user.getUid();
        int sid = act.studId;
        int cid = act.studClassId;
        String rsn = reason.getText().toString();
        String from_date = fromLeave.getText().toString();
        String to_date = toLeave.getText().toString();
        act.printLogE("Show","Apply Leave");
        act.printLogE("parent_Id",""+uid);
        act.printLogE("student_Id",""+sid);
        act.printLogE("classId",""+cid);
        act.printLogE("tab_Id",""+subtabid);
        act.printLogE("reason_for_leave",rsn);
        act.printLogE("from_date",from_date);
        act.printLogE("to_date",to_date);

        ApplyLeaveController _altc = new ApplyLeaveController(act);
            _altc.applyLeave(api_key
                    ,uid
                    ,sid
                    ,cid
                    ,subtabid
                    ,reason
                    ,fromLeave
                    ,toLeave
                    );
    }


    /**
     * Same picker as in the feedback fragment, but it works on this class's own static fields.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // Parses day-month-year text split by '-'; the placeholder splits into one part, so
            // the current date is kept.
            if(setleave){

                if(fromLeave != null) {
                    String fd = fromLeave.getText().toString();
                    String[] dfx = fd.split("-");
                    if(dfx.length > 2){
                        yy = Integer.parseInt(dfx[2]);
                        mm = Integer.parseInt(dfx[1]);
                        mm--;
                        dd = Integer.parseInt(dfx[0]);
                    }
                }
            } else{
                if(toLeave != null){
                    String td = toLeave.getText().toString();
                    String[] dfx = td.split("-");
                    if(dfx.length > 2){
                        yy = Integer.parseInt(dfx[2]);
                        mm = Integer.parseInt(dfx[1]);
                        // Turns the one-based month stored in the text into the picker's
                        // zero-based month.
                        mm--;
                        dd = Integer.parseInt(dfx[0]);
                    }
                }
            }
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Picker months are zero-based
            mm = mm + 1;
            populateSetDate(yy, mm, dd);
        }

        /**
         * Pads day and month below 10 with a leading zero, e.g. 9 becomes "09", giving
         * day-month-year text that validateReason accepts and onCreateDialog can parse again.
         */
        public void populateSetDate(int yy,int sm, int sd) {

           if(setleave){
                if(fromLeave != null){
                    String month = "";
                    String day = "";
                    if (sm>9) {
                        month = month + sm;
                    } else {
                        month = "0" + sm;
                    }
                    if (sd>9) {
                        day = day + sd;
                    } else {
                        day = "0" + sd;
                    }
                    fromLeave.setText( day + "-" + month + "-" + yy);
                }

            } else {
                if(toLeave != null){
                    String month = "";
                    String day = "";
                    if (sm>9) {
                        month = month + sm;
                    } else {
                        month = "0" + sm;
                    }
                    if (sd>9) {
                        day = day + sd;
                    } else {
                        day = "0" + sd;
                    }
                    toLeave.setText( day + "-" + month + "-" + yy);
                }
            }

        }
    }



}
