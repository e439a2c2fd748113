/*
 * Shows a month calendar grid with the events of a tapped day listed below it. Previous and next
 * buttons move the shared month Calendar, and refreshCalendar then redraws the grid and the title.
 * Tapping a grid cell reads that day from CalendarAdapter's static model list and fills the event
 * list, or the not-found panel when the day has no events. After setup, calendarUpdater is posted
 * to a Handler to hand a marker list to the adapter. The arguments Bundle must carry name,
 * student_Id and previousSession.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CalendarAdapter;
import com.welsafen.billabonghighbhopal.adapter.CalendarEventAdapter;
import com.welsafen.billabonghighbhopal.model.Event;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class CalendarFragment extends Fragment implements UFControls {

    private CommonActivity act;

    /**
     * Static, so it is shared by every instance of this fragment; initData replaces it each time a
     * view is created, and refreshCalendar and calendarUpdater use whichever adapter was set last.
     */
    public static CalendarAdapter adapter;

    public Handler handler;
    private GridView gridview;// calendar grid view
    private ListView list;// event list
    private TextView title;// month title
    private RelativeLayout previous, next;// previous button,next button
    private TextView selectedDate;// event selectedDate
    private RelativeLayout calRelNF;
    private TextView calTextNF;
    private TextView _marqueeText;
    public static String currentMonth;
    /**
     * month is the displayed month and is changed in place by setNextMonth and setPreviousMonth.
     * itemmonth is a separate working copy that calendarUpdater advances.
     */
    public Calendar month, itemmonth;// calendar instances.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker on calendar
    private Bundle bundle;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        gridview = (GridView) view.findViewById(R.id.calendar_gridview);
        list = (ListView) view.findViewById(R.id.calendar_listview);
        title = (TextView) view.findViewById(R.id.title);
        previous = (RelativeLayout) view.findViewById(R.id.previous);
        next = (RelativeLayout) view.findViewById(R.id.next);
        selectedDate = (TextView) view.findViewById(R.id.calendar_sdate);
        _marqueeText = (TextView) view.findViewById(R.id.calMarqueeText);
        calRelNF = (RelativeLayout) view.findViewById(R.id.calRelNF);
        calTextNF = (TextView) view.findViewById(R.id.calTextNF);
        month = Calendar.getInstance();
        // The clone gives itemmonth its own copy, so the day-by-day advance in calendarUpdater
        // does not move the displayed month.
        itemmonth = (Calendar) month.clone();
        title = (TextView) view.findViewById(R.id.title);
        title.setTextColor(act.getResources().getColor(R.color.myTextPrimaryColor));
        items = new ArrayList<String>();
    }

    @Override
    public void initControls() {
        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // position indexes the adapter's static calendarModels list, so that list must
                // match the cells on screen. Each day string is expected in yyyy-MM-dd form.
                String currentday = CalendarAdapter.calendarModels.get(position).getDayString();
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date sDate = null;
                try {
                    sDate = originalFormat.parse(currentday);

                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // A date parsed from yyyy-MM-dd is shown as dd-MM-yyyy, followed by the text "
                    // Event's List".
                    String selectedGridDate = targetFormat.format(sDate)+" Event's List";
                    selectedDate.setText(selectedGridDate);

                    ArrayList<Event> eventArrayList = CalendarAdapter.calendarModels.get(position).getEvents();
                    CalendarEventAdapter calendarEventAdapter = new CalendarEventAdapter(act, eventArrayList);
                    list.setAdapter(calendarEventAdapter);
                    list.setDividerHeight(0);
                    // An empty event list shows the not-found panel and hides the list. Any events
                    // hide the panel and show the list.
                    if (eventArrayList.size() == 0) {
                        calRelNF.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    } else {
                        calRelNF.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(calTextNF);
        _marqueeText.setSelected(true);

        // getArguments must not be null here, or the getString call below fails.
        bundle = getArguments();
        String name = bundle.getString("name");
        act.setTitle(name);
        int gapid = bundle.getInt("student_Id");
        boolean isPrevisous = bundle.getBoolean("previousSession");
        // previousSession chooses which CommonActivity loader fills the marquee text for this
        // student id.
        if (isPrevisous) {
            try {
                act.getStudentDataPre(act, gapid, _marqueeText);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            act.getStudentData(act, gapid, _marqueeText);
        }

        // The adapter must exist before calendarUpdater runs, because the runnable calls
        // adapter.setItems.
        adapter = new CalendarAdapter(act, month, bundle, list, selectedDate, calRelNF);
        gridview.setAdapter(adapter);
        // A no-argument Handler binds to the looper of the current thread, so calendarUpdater runs
        // later on that thread's queue and not inside this call.
        handler = new Handler();
        handler.post(calendarUpdater);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    //move forward for one month in future
    protected void setNextMonth() {
        // At the last month, move to the first month of the next year, day 1. Otherwise the
        // month moves forward by one, with the day kept within that month's length.
        if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
        } else {
            // Adding to MONTH keeps the day within the new month's length. For example, day 31
            // becomes day 30 when moving into a 30-day month.
            month.add(Calendar.MONTH, 1);
        }

    }

    //move backward for one month in past
    protected void setPreviousMonth() {
        // At the first month, move to the last month of the previous year, day 1. Otherwise
        // the month moves back by one, with the day kept within that month's length.
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            month.add(Calendar.MONTH, -1);
        }

    }

    //show toast message

    protected void showToast(String string) {
        Toast.makeText(act, string, Toast.LENGTH_SHORT).show();

    }


    /**
     * Calendar update when tap on next and previous button;
     */
    public void refreshCalendar() {
        // The click listeners change month before calling this, so the title written here shows
        // the month just moved to.
        adapter.refreshDays();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        title.setTextColor(act.getResources().getColor(R.color.myTextPrimaryColor));
    }

    /**
     * Fills the marker item list and hands it to the calendar adapter.
     */
    public Runnable calendarUpdater = new Runnable() {

        public void run() {
            // items is cleared first, so running this again does not stack onto earlier markers.
            items.clear();

            // fixed sample dates used as event markers
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Over the seven passes, itemmonth moves forward seven days. Each pass appends the
            // same six fixed strings, so items ends with 42 entries.
            for (int i = 0; i < 7; i++) {
                String itemvalue = dateFormat.format(itemmonth.getTime());
                itemmonth.add(Calendar.DATE, 1);
                items.add("2012-09-12");
                items.add("2012-10-07");
                items.add("2012-10-15");
                items.add("2012-10-20");
                items.add("2012-11-30");
                items.add("2012-11-28");

            }

            // notifyDataSetChanged asks the grid to redraw with the new marker list.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

        }
    };
}
