/*
 * Shows the periods of one weekday, taken from a timetable stored as JSON in the activity's
 * settings. The day is chosen by the "dayId" argument. Parse turns the stored JSON into Day
 * objects, and the first day with that id supplies the periods for a PeriodAdapter. When no
 * periods are found, the list is hidden and a holiday panel is shown instead. Data is loaded once,
 * when the view is created.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.PeriodAdapter;
import com.welsafen.billabonghighbhopal.model.Day;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

// A page fragment containing the List view to display the time table of one day.
public class TTFragment extends Fragment implements UFControls{

    // Attributes.
    private CommonActivity act;

    /**
     * The list and the holiday panel take turns: after a successful load, exactly one of them is
     * visible.
     */
    private ListView ttList;
    private LinearLayout holiday;
    private TextView holidayText;

    // Initialize fragments.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.layout_ttfrag, container, false);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the views required.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v){
        // Initialize activity.
        act = (CommonActivity) getActivity();

        // Initialize the variables.
        ttList = (ListView) v.findViewById(R.id.ttList);
        holiday = (LinearLayout) v.findViewById(R.id.holiday);
        holidayText = (TextView) v.findViewById(R.id.holidayText);
    }

    @Override
    public void initControls(){
        
    }

    @Override
    public void initData(){
        // Bolds the holiday message before any data is shown.
        act.changeBoldTypeFace(holidayText);
        // Requires a "dayId" argument; if the key is missing it reads as 0.
        Bundle bundle = getArguments();
        setData(bundle.getInt("dayId"));
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here; the periods come only from onViewCreated.
        super.onResume();
    }

    // Show the periods of the given day.

    private void setData(int dayId) {
        // Get the stored time table string from the activity settings and set the adapter for the matching day.
        Objects.requireNonNull(act);
        // The stored timetable string is read with a null default when the key is absent.
        String timeTableDataStr = act.getSetting("timeTableSp", null);

        // On a JSONException the visibility block below is skipped, so both views keep the
        // visibility set in the layout.
        try {
            JSONObject timeTableObj = new JSONObject(timeTableDataStr);

            // Get array of days extracted from the string
            ArrayList<Day> daysArrList = new Parse(act).getDaysArrList(timeTableObj);

            // get the day data according to the day
            ArrayList<Period> data = new ArrayList<>();
            // Linear search by day id; the break stops at the first match.
            for (int i = 0; i < daysArrList.size(); i++) {
                Day day = daysArrList.get(i);
                if(day.getId() == dayId) {
                    // The clear only empties the placeholder list before data is pointed at the
                    // day's own period list.
                    data.clear();
                    data = day.getPeriods();

                    PeriodAdapter adapter = new PeriodAdapter(act, data);
                    ttList.setAdapter(adapter);
                    // A divider height of 0 removes the separator lines between period rows.
                    ttList.setDividerHeight(0);
                    break;
                }
            }

            // Zero periods shows the holiday panel, whether the matched day is empty or no day had
            // that id.
            if (data.size() > 0){
                ttList.setVisibility(View.VISIBLE);
                holiday.setVisibility(View.GONE);
            } else {
                ttList.setVisibility(View.GONE);
                holiday.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
