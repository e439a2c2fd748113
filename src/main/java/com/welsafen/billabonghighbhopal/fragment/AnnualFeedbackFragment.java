/*
 * Shows a feedback form built on the leave-application layout, with the date fields, title and
 * form hidden at first. Once the views are bound, getBundleData reads the arguments and calls
 * checkStatus, which asks PostController.checkFeedbackStatus about the feedback state.
 * handleResonpse then either reveals the reason box and buttons or shows the server message in
 * msg2. On submit, the text is checked and the network tested before
 * PostController.submitFeedbackStatus is called, and handleResonpse2 applies its kind of reply.
 * The date views live in static fields so the nested SelectDateFragment can read and write them,
 * and setleave tells it which of the two it serves.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.ApplyLeaveController;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnualFeedbackFragment extends Fragment implements UFControls, View.OnClickListener {
    /**
     * Static so the static nested SelectDateFragment can reach it; initUI reassigns it, so it
     * always points at the view of the fragment instance created last.
     */
    private static TextView fromLeave;
    private static TextView toLeave;
    /**
     * Set by onClick before the picker opens: true means the from field is being edited, false the
     * to field; the dialog reads it both when seeding and when writing back.
     */
    private static boolean setleave = false;
    public EditText reason;
    /**
     * Filled from the arguments in getBundleData; they stay 0 when no arguments were passed.
     */
    public int pid, sid, cid;
    public TextView studentName;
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
    private int subtabid = 0;
    public String api_key;

    /**
     * Start empty, but Bundle.getString returns null for a missing key, so after getBundleData
     * they can be null.
     */
    public String schNo = "";
    public String ayId = "";

    private static TextView _marqueeText;
    private TextView msg2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the leave layout; initData hides the leave-only widgets and relabels the buttons
        // for feedback.
        return inflater.inflate(R.layout.layout_apply_leave, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first because initControls and initData dereference the views it
        // assigns.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        fromLeave = v.findViewById(R.id.fromleave);
        toLeave = v.findViewById(R.id.toleave);
        msg2 = v.findViewById(R.id.msg2);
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
        // A TextView with marquee ellipsizing only scrolls while selected.
        _marqueeText.setSelected(true);
        // The form stays hidden until handleResonpse decides from the server reply whether to show
        // it; msg2 is left as the layout defines it.
        toLeave.setVisibility(View.GONE);
        fromLeave.setVisibility(View.GONE);
        leaveTitle.setVisibility(View.GONE);
        reason.setVisibility(View.GONE);
        apply.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);

        apply.setText("Submit");
        cancel.setText("Clear");

        reason.setHint("Enter Feedback");
        reason.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bgcolorborder));


        reason.setPadding(20, 20, 20, 20);

        // Runs last, because it starts the status request whose reply touches reason, apply,
        // cancel and msg2.
        getBundleData();
    }

    private void getBundleData() {
        bundle = this.getArguments();
        // Without arguments the ids stay 0 and the key and numbers stay at their defaults, yet
        // checkStatus still runs.
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
            String name = bundle.getString("name");
            act.setTitle(name);
            api_key = bundle.getString("key");
            pid = bundle.getInt("parent_Id");
            sid = bundle.getInt("student_Id");
            cid = bundle.getInt("classId");

            schNo = bundle.getString("sch_no");
            ayId = bundle.getString("ay_id");
        }
        checkStatus();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in initUI.
        if (v == fromLeave) {
            setleave = true;
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(act.getFragmentManager(), "DatePicker");
        } else if (v == toLeave) {
            setleave = false;
            DialogFragment newFragment = new SelectDateFragment();
            newFragment.show(act.getFragmentManager(), "DatePicker");
        } else if (v == apply) {
            submit();
        } else if (v == cancel) {
            reset();
        }
    }

    /**
     * Restores the placeholder labels, which SelectDateFragment cannot parse as dates, so the
     * picker falls back to today.
     */
    private void reset() {
        reason.setText("");
        fromLeave.setText("Leave Date From :");
        toLeave.setText("Leave Date To :");
    }

    /**
     * An empty result means valid; only the length is tested, so text of spaces passes.
     */
    private String validateReason() {

        String msg = "";
        if (reason.getText().toString().length() == 0) {
            msg = "Kindly enter feedback.";
        }
        return msg;
    }

    private void submit() {
        String vmsg = validateReason();
        // The network is tested only after validation passes, so the alert shows the validation
        // message first when both fail.
        if (vmsg.isEmpty()) {
            if (act.isNetworkAvailable(act)) {

                PostController _pc = new PostController(act);
                _pc.submitFeedbackStatus(this);
            } else {
                act.showAlertDailog("No Internet Available.");
            }
        } else {
            act.showAlertDailog(vmsg);
        }
    }

    private void applyLeave() {
        User user = act.getUserObject();
        String api_key = user.getApi_key();
        int uid = user.getUid();
        int sid = act.studId;
        int cid = act.studClassId;
        String rsn = reason.getText().toString();
        String from_date = fromLeave.getText().toString();
        String to_date = toLeave.getText().toString();
        act.printLogE("Show", "Apply Leave");
        act.printLogE("parent_Id", "" + uid);
        act.printLogE("student_Id", "" + sid);
        act.printLogE("classId", "" + cid);
        act.printLogE("tab_Id", "" + subtabid);
        act.printLogE("reason_for_leave", rsn);
        act.printLogE("from_date", from_date);
        act.printLogE("to_date", to_date);

        ApplyLeaveController _altc = new ApplyLeaveController(act);
        _altc.applyLeave(api_key
                , uid
                , sid
                , cid
                , subtabid
                , reason
                , fromLeave
                , toLeave
        );

    }

    private void checkStatus() {
        PostController _pc = new PostController(act);
        _pc.checkFeedbackStatus(this);
    }


    /**
     * Expects a JSON object with a boolean "response" and a string "message". True shows the
     * reason box and both buttons and hides msg2; false shows the message and keeps the form
     * hidden. A missing key or bad JSON is caught and printed, leaving the form hidden as initData
     * set it.
     */
    public void handleResonpse(String response) throws JSONException {

        try {
            JSONObject jo = new JSONObject(response);
            boolean responseFlag = jo.getBoolean("response");
            String message = jo.getString("message");
            if (responseFlag) {
                reason.setVisibility(View.VISIBLE);
                apply.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                msg2.setVisibility(View.GONE);

            } else {
                msg2.setText(message);
                reason.setVisibility(View.GONE);
                apply.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                msg2.setVisibility(View.VISIBLE);
                act.changeTypeFace(msg2);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the submit reply in the same JSON shape. True hides the form and shows the message
     * in msg2, so feedback cannot be sent twice from this screen; false only shows an alert, and
     * the typed text stays for another try.
     */
    public void handleResonpse2(String response) throws JSONException {

        try {
            JSONObject jo = new JSONObject(response);
            boolean responseFlag = jo.getBoolean("response");
            String message = jo.getString("message");
            if (responseFlag) {
                reason.setVisibility(View.GONE);
                apply.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                msg2.setText(message);
                msg2.setVisibility(View.VISIBLE);
                act.changeTypeFace(msg2);

            } else {
                act.showAlertDailog(message);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Date picker dialog shared by the two date fields through the outer class's static fields.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // Seeds the picker from the field text if it reads as day-month-year split by '-';
            // e.g. day 5, month 3 gives dd 5 and mm 2. The placeholder label has no '-' and splits
            // into one part, so today's date is kept.
            if (setleave) {

                if (fromLeave != null) {
                    String fd = fromLeave.getText().toString();
                    String[] dfx = fd.split("-");
                    if (dfx.length > 2) {
                        yy = Integer.parseInt(dfx[2]);
                        mm = Integer.parseInt(dfx[1]);
                        // The stored month is one-based and the picker's is zero-based.
                        mm--;
                        dd = Integer.parseInt(dfx[0]);
                    }
                }
            } else {
                if (toLeave != null) {
                    String td = toLeave.getText().toString();
                    String[] dfx = td.split("-");
                    if (dfx.length > 2) {
                        yy = Integer.parseInt(dfx[2]);
                        mm = Integer.parseInt(dfx[1]);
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
         * Zero-pads day and month to two digits, e.g. sm 3 and sd 7 become "07-03-" plus the year.
         * This is the layout onCreateDialog splits back apart.
         */
        public void populateSetDate(int yy, int sm, int sd) {

            if (setleave) {
                if (fromLeave != null) {
                    String month = "";
                    String day = "";
                    if (sm > 9) {
                        month = month + sm;
                    } else {
                        month = "0" + sm;
                    }
                    if (sd > 9) {
                        day = day + sd;
                    } else {
                        day = "0" + sd;
                    }
                    fromLeave.setText(day + "-" + month + "-" + yy);
                }

            } else {
                if (toLeave != null) {
                    String month = "";
                    String day = "";
                    if (sm > 9) {
                        month = month + sm;
                    } else {
                        month = "0" + sm;
                    }
                    if (sd > 9) {
                        day = day + sd;
                    } else {
                        day = "0" + sd;
                    }
                    toLeave.setText(day + "-" + month + "-" + yy);
                }
            }

        }
    }

}
