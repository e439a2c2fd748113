/*
 * Shows a student's curriculum for a chosen date. Once the view exists, the fragment binds its
 * views, wires the date text and button to onClick, then puts today's date in the date text and
 * requests that day's curriculum. GetCurriculumController receives the list, no-data and quote
 * views to fill them. Tapping the date text opens SelectDateFragment, which reads and rewrites the
 * shared static dateTxt. Tapping the button requests the curriculum for whatever that text shows.
 * initUI must run first, because initControls and initData use the views it binds, and initData
 * must set bundle before getCurriculum reads it.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetCurriculumController;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class CurriculumFragment extends Fragment implements UFControls,View.OnClickListener{

    // FIELD DECLARATIONS
    public CommonActivity act;
    private Bundle bundle;

    public TextView worldDay;
    public TextView quote;
    public RelativeLayout noData;
    /**
     * Static so the static nested SelectDateFragment can reach it. It holds the text view from the
     * most recent initUI call.
     */
    public static TextView dateTxt;
    public Button date;
    public TextView _nodataMsg;
    public TextView _marqueeText;
    public LinearLayout curriculumQuoteL;

    public ListView cList;



    public CurriculumFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_curriculum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @SuppressLint("NewApi") public void onClick(View v){
        // Views are matched by identity against the fields bound in initUI.
        if(v==dateTxt){
            if(act.isNetworkAvailable(act)){
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(act.getFragmentManager(), "DatePicker");
            }else{
                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        }else  if(v==date){
            if(act.isNetworkAvailable(act)){
                String dateVal = ((TextView)dateTxt).getText().toString();
                // Any text other than "Select Date" (compared ignoring case) is sent as the date,
                // including the date set by initData or the picker.
                if(!dateVal.equalsIgnoreCase("Select Date")){
                    getCurriculum(dateVal);
                }else{
                    Toast.makeText(act, "Kindly select date", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initUI(View view) {
        // The host activity must be a CommonActivity; every later call on act depends on this
        // cast.
        act = (CommonActivity) getActivity();
        _list = (ExpandableListView)view.findViewById(R.id.curriculum_exlist);
        quote = (TextView)view.findViewById(R.id.curriculumQuote);
        worldDay = (TextView)view.findViewById(R.id.worldDay);
        noData = (RelativeLayout)view.findViewById(R.id.curriculum_nodata);
        dateTxt = (TextView)view.findViewById(R.id.curriculum_date_text);
        date = (Button)view.findViewById(R.id.curriculum_date);
        _nodataMsg = (TextView)view.findViewById(R.id.curriculum_nodata_text);
        _marqueeText = (TextView)view.findViewById(R.id.curriculumMarqueeText);
        curriculumQuoteL = (LinearLayout)view.findViewById(R.id.curriculumQuoteL);
        cList = (ListView)view.findViewById(R.id.cList);

    }

    @Override
    public void initControls() {
        date.setOnClickListener(this);
        dateTxt.setOnClickListener(this);
    }

    public ExpandableListView _list;
    @Override
    public void initData() {
        act.changeBoldTypeFace(worldDay);
        act.changeBoldTypeFace(quote);
        act.changeBoldTypeFace(dateTxt);
        act.changeBoldTypeFace(date);
        act.changeBoldTypeFace(_nodataMsg);

        bundle = getArguments();
        // The dd-MM-yyyy pattern gives the same zero-padded form that populateSetDate writes and
        // onCreateDialog parses; day 7 of month 9 starts "07-09-".
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String m_date = df.format(new Date());
        dateTxt.setText(m_date);
        // This reads bundle inside getCurriculum, so it has to come after the assignment above.
        getCurriculum(m_date);
        // A TextView marquee only scrolls while the view is selected.
        _marqueeText.setSelected(true);
        int studId = bundle.getInt("student_Id");
        String name = bundle.getString("name");
        act.setTitle(name);

        // The previousSession flag picks which student-data call fills the marquee. Only the "Pre"
        // variant declares JSONException, and its exceptions are printed and ignored.
        if(bundle.getBoolean("previousSession")){
            try {
                act.getStudentDataPre(act, studId, _marqueeText);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            act.getStudentData(act, studId, _marqueeText);
        }
    }

    /**
     * Each request rereads the API key and ids from the fragment arguments; Bundle.getInt returns
     * 0 for any missing id.
     */
    @SuppressLint("NewApi") private void getCurriculum(String dateVal){
        String api_key = bundle.getString("api_key");
        int parent_Id = bundle.getInt("parent_Id");
        int student_Id = bundle.getInt("student_Id");
        int classId = bundle.getInt("classId");
        int tab_Id = bundle.getInt("tab_Id");
        new GetCurriculumController(act).getCurriculum(api_key, parent_Id, student_Id, classId,tab_Id, dateVal, cList, _list, noData, _nodataMsg,quote, curriculumQuoteL);
    }

    /**
     * Uses the framework DialogFragment, which is why onClick shows it through the activity's
     * getFragmentManager rather than a support manager.
     */
    @SuppressLint("ValidFragment") public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            if (null != dateTxt) {
                String dateVal = dateTxt.getText().toString();
                String[] dates = dateVal.split("-");
                // Only a value with at least three dash-separated parts overrides today's date, so
                // the picker opens on the date already shown; "07-09-…" gives day 7 and month
                // index 8.
                if (dates.length > 2) {
                    year = Integer.parseInt(dates[2]);
                    // Calendar and DatePickerDialog count months from 0, so the stored 1-based
                    // month is reduced by one.
                    month = Integer.parseInt(dates[1]) - 1;
                    day = Integer.parseInt(dates[0]);
                }
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        public void onDateSet(DatePicker view, int year_x, int monthOfYear, int dayOfMonth) {
            // Do something with the date chosen by the user
            populateSetDate(year_x, monthOfYear + 1, dayOfMonth);
        }
        /**
         * Zero-pads day and month to two digits and writes day-month-year into the date text; day
         * 7, month 9 gives "07-09-" plus the year. No request is sent until the button is pressed.
         */
        public void populateSetDate(int year, int month, int day) {
            if (null != dateTxt) {
                String dateVal = "";
                if (day > 9) {
                    dateVal += day;
                } else {
                    dateVal += "0" + day;
                }
                if (month > 9) {
                    dateVal += "-" + month;
                } else {
                    dateVal += "-0" + month;
                }
                dateVal += "-" + year;
                dateTxt.setText(dateVal);
            }
        }
    }

}
