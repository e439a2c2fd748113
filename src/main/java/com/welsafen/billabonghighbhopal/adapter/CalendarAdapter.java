/*
 * Builds the cells of a month grid and draws each one as a day number with an optional colored
 * marker. The constructor moves the month to its 1st and calls refreshDays. That method fills
 * calendarModels with consecutive yyyy-MM-dd strings, starting at the Sunday on or before the 1st.
 * It then asks GetCalendarController for that month's data, passing the ids from the bundle along
 * with the list, date label and layout. getView reads calendarModels by position, greys cells
 * outside the month and highlights today. Because calendarModels is static, every instance shares
 * one list, and each refreshDays clears it.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetCalendarController;
import com.welsafen.billabonghighbhopal.model.CalendarModel;
import com.welsafen.billabonghighbhopal.model.Event;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid adapter for the month calendar.
 * calendarModels holds one entry per day cell shown in the grid, with its date string,
 * events and color code; previousView keeps the last selected cell.
 * refreshDays() computes the grid (mnthlength cells starting at calMaxP of the previous month)
 * and requests the month's event data for the given list and date view.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Holds the date of the calendar passed in, formatted yyyy-MM-dd before its day is reset to 1.
     */
    String curentDateString;
    DateFormat df;
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    /**
     * Day of week of the 1st, where 1 is Sunday and 7 is Saturday. The grid has firstDay - 1
     * leading cells from the previous month.
     */
    int firstDay;
    int maxWeeknumber;
    int maxP;
    int calMaxP;
    int lastWeekDay;
    int leftDays;
    /**
     * Total cells in the grid, which is weeks × 7.
     */
    int mnthlength;
    String itemvalue;
    public GregorianCalendar pmonth;
    private Calendar month;
    public List<String> dayString;
    private CommonActivity act;
    /**
     * Static, so every adapter shares it, and refreshDays wipes any earlier contents.
     */
    public static ArrayList<CalendarModel> calendarModels = new ArrayList<>();
    private ListView list;

    private View previousView;
    private TextView sDate;
    RelativeLayout calRelNF;

    private Bundle bundle;

    private ArrayList<String> items;

    public CalendarAdapter(CommonActivity act, Calendar monthCalendar, Bundle bundle,ListView list,
                           TextView sDate,RelativeLayout calRelNF) {
        this.bundle = bundle;
        this.list=list;
        this.sDate = sDate;
        this.calRelNF=calRelNF;


        dayString = new ArrayList<String>();
        this.month = monthCalendar;
        // The clone is taken before the day is reset, so selectedDate keeps the chosen day.
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        this.act = act;

        // month is the caller's own Calendar object, so the caller's instance is moved to the 1st
        // as well.
        this.month.set(Calendar.DAY_OF_MONTH, 1);

        this.items = new ArrayList<String>();

        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());

        refreshDays();
    }

    /**
     * Pads single-character entries with a leading zero, so "5" becomes "05". It edits the passed
     * list in place and then keeps that list.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return calendarModels.size();
    }

    @Override
    public Object getItem(int i) {
        return calendarModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when there is no recycled view; the child views are looked up again on
            // every call.
            v = vi.inflate(R.layout.calendar_item, null);

        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        View acaxView = v.findViewById(R.id.date_acax);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.calendar_linearLayout);
        CalendarModel cm = calendarModels.get(position);
        // Takes the day field of yyyy-MM-dd and strips its leading zeros, so "07" becomes "7".
        String gridvalue = (cm.getDayString().split("-")[2]).replaceFirst("^0*", "");
        String fullGridValue = cm.getDayString().trim();

        //apply styles based on datetime tag

        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
            // A day above 1 placed before firstDay can only be a trailing day of the previous
            // month. For example, day 30 at position 2 is greyed and made non-clickable.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
            // A day below 7 past position 28 must be a leading day of the next month.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            dayView.setTextColor(Color.parseColor("#337AB7"));
        }


        // The cell matching the constructor's date is recorded as previousView.
        if (cm.getDayString().equals(curentDateString)) {
            setSelected(v);
            previousView = v;
        }
        dayView.setText(gridvalue);

        // create date string for comparison
        String dd = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // Compares the cell with today's date from the system clock. Today gets the primary color
        // and the btn_selected background.
        if (fullGridValue.trim().equalsIgnoreCase(dd.trim())) {
            dayView.setTextColor(act.getResources().getColor(R.color.myTextPrimaryColor));
            dayView.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.btn_selected));
        } else {
            dayView.setTextColor(act.getResources().getColor(R.color.gray3));
            // The background is cleared because a recycled view may still carry the highlight from
            // an earlier today cell.
            dayView.setBackgroundDrawable(null);
            act.printLogE("Value of dd & gridvalue", gridvalue + " & " + dd);
            // The outside-month tests run again here, so days of adjacent months get the watermark
            // color instead of the grey set above.
            if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
                dayView.setTextColor(act.getResources().getColor(R.color.waterMarkTextColor));
                dayView.setClickable(false);
                dayView.setFocusable(false);
            } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
                dayView.setTextColor(act.getResources().getColor(R.color.waterMarkTextColor));
                dayView.setClickable(false);
                dayView.setFocusable(false);
            } else {
                dayView.setTextColor(act.getResources().getColor(R.color.gray3));
            }
        }

        // This loop only logs each event and changes nothing on the view.
        for (Event event : cm.getEvents()) {
            int id = event.getId();
            String name = event.getName();
            String colorCode = event.getColorCode();

            act.printLogE("event", "show");
            act.printLogE("date", cm.getDayString());
            act.printLogE("id", "" + id);
            act.printLogE("name", "" + name);
            act.printLogE("color_code", colorCode);
            act.printLogE("status", cm.isStatus() + "");
        }
        // The marker uses the model's color code, which must be parseable by Color.parseColor;
        // otherwise it throws IllegalArgumentException.
        if (cm.isStatus()) {
            acaxView.setVisibility(View.VISIBLE);
            acaxView.setBackgroundColor(Color.parseColor(cm.getColorCode()));
        } else {
            acaxView.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Only records the view as previousView; it changes nothing visible.
     */
    public View setSelected(View view) {
        previousView = view;
        return view;
    }



    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        calendarModels.clear();
        // pmonth starts as a copy of month, and getMaxP then moves it to the previous month.
        pmonth = (GregorianCalendar) month.clone();

        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // month number, 1-12
        int currentMonth = month.get(GregorianCalendar.MONTH) + 1;
        int year = month.get(GregorianCalendar.YEAR);

        maxWeeknumber = act.getWeeks(year, currentMonth);

        // The week count comes from the activity and decides how many cells are built.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30....
        // Worked example: the previous month has 30 days and the 1st falls on a Wednesday
        // (firstDay 4). Then calMaxP is 30 - 3 = 27, and the grid begins on the 28th, so the 1st
        // lands at position 3.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        // Calendar instance
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // When the 1st is a Sunday, calMaxP + 1 is one past the last day. The default lenient
        // GregorianCalendar rolls that over to the 1st of the current month, so there are no
        // leading cells.
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH,
                calMaxP + 1);
        dayString.clear();

        /**
         * Fill the days array with the days in the new month
         */
        for (int n = 0; n < mnthlength; n++) {

            // The date is formatted first and then advanced one day, so the cells run on across
            // both month boundaries.
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            CalendarModel cm = new CalendarModel();
            cm.setDayString(itemvalue);
            cm.setStatus(false);
            calendarModels.add(cm);
            dayString.add(itemvalue);

        }

        // Bundle lookups return null for a missing string key and 0 for a missing int key.
        String apiKey = bundle.getString("api_key");
        int parentId = bundle.getInt("parent_Id");
        int studentId = bundle.getInt("student_Id");
        int classId = bundle.getInt("classId");
        int tabId = bundle.getInt("tab_Id");

        act.printLogE("Show", "Calendar");
        act.printLogE("parent_Id", "" + parentId);
        act.printLogE("student_Id", "" + studentId);
        act.printLogE("classId", "" + classId);
        act.printLogE("tab_Id", "" + tabId);
        act.printLogE("month", "" + currentMonth);
        act.printLogE("year", "" + year);

        // A new controller is created on every refresh, and it receives the list, date label and
        // layout to work with.
        GetCalendarController calendarController = new GetCalendarController(act);
        calendarController.getCalendarData(apiKey, parentId, studentId, classId, tabId, currentMonth, year,list,sDate,calRelNF);
    }

    /**
     * Returns the length of the previous month. For January, pmonth jumps to December of the year
     * before.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            // month is already on its 1st, so stepping back one month cannot overflow. A day such
            // as the 31st would roll past a shorter previous month.
            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }


}
