/*
 * Shows a class timetable with one tab and one pager page per day, after filling a student marquee
 * line. onViewCreated runs initUI, initControls (which is empty) and initData, which reads the
 * arguments, passes the marquee view to the activity's student lookup and asks
 * GetTimeTableController for the timetable. createTab builds the tabs and pages from the public
 * days list, so that list must be filled before it runs, and then opens today's page. The views
 * and the days list are public fields, so they can be reached from outside the fragment.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.TimeTableAdapter;
import com.welsafen.billabonghighbhopal.adapter.TimeTablePagerAdapter;
import com.welsafen.billabonghighbhopal.controller.GetTimeTableController;
import com.welsafen.billabonghighbhopal.model.Day;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class TimeTableFragment extends Fragment implements UFControls, View.OnClickListener{

    private CommonActivity act;

    private Bundle bundle;

    private ExpandableListView _list;
    private TextView _ttMarqueText;
    public LinearLayout published;
    public RelativeLayout notPublished;
    public TextView notPublishedText;
    public TabLayout tTabLayout;
    public ViewPager tPager;
    public int pid;
    public int sid;
    public int cid;
    public int tab;
    public String apikey;
    /**
     * Days in tab and page order. createTab reads this list, so it must be filled before createTab
     * is called.
     */
    public ArrayList<Day> days = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_timetable,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The host must be a CommonActivity, or this cast throws ClassCastException.
        act = (CommonActivity)getActivity();
        _list = view.findViewById(R.id.tt_exlistView);
        _ttMarqueText = view.findViewById(R.id.ttMarqueeText);

        tPager = view.findViewById(R.id.tPager);
        tTabLayout = view.findViewById(R.id.tTabLayout);

        notPublished = view.findViewById(R.id.notPublished);
        published = view.findViewById(R.id.published);
        notPublishedText = view.findViewById(R.id.notPublishedText);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void initData() {
        setData();

        getData();
        // A marquee TextView scrolls only while it is selected, so it is selected here.
        _ttMarqueText.setSelected(true);
    }

    private void setData() {

        // The arguments are required: a null bundle makes the reads below throw.
        bundle = this.getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        String name = bundle.getString("name");
        act.setTitle(name);

        // previousSession chooses between the activity's previous-session and current-session
        // student lookups, and both are given the marquee text view. JSON errors from the
        // previous-session lookup are only logged.
        boolean previousSession = bundle.getBoolean("previousSession");
        if(previousSession){

            try {
                act.getStudentDataPre(act,sid,_ttMarqueText);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            act.getStudentData(act,sid,_ttMarqueText);
        }
    }

    /**
     * Builds 9 sample days of 9 periods each, with subject ids 11 to 19 and names such as "Subject
     * 11", and shows them in the expandable list without dividers.
     */
    private void setDemmyData() {
        ArrayList<Day> days = new ArrayList<>();
        for(int a=0;a<9;a++){
            int dayId = a+1;
            Day day = new Day();
            day.setId(dayId);
            day.setName("Day Name "+dayId);
            day.setStatus(true);

            ArrayList<Period> periods = new ArrayList<>();
            for(int b=0;b<9;b++){
                int pId = b+1;
                Period period = new Period();
                period.setPeriodno(pId);

                int subId = b+11;
                period.setSubId(subId);
                period.setSubject("Subject "+subId);

                periods.add(period);
            }
            day.setPeriods(periods);
            days.add(day);
        }

        TimeTableAdapter adapter = new TimeTableAdapter(act, days);
        _list.setAdapter(adapter);
        _list.setDividerHeight(0);
    }

    private void getData() {
        GetTimeTableController controller = new GetTimeTableController(act);
        controller.getTimeTable(this);
    }

    /**
     * Rebuilds the tab strip from days: it clears the tabs, adds one per day in list order, gives
     * each tab a bold custom view, and sets a new pager adapter over the same list. The page
     * listener moves the tab indicator when the user swipes, and the tab listener moves the pager
     * when a tab is tapped.
     */
    public void createTab() {
        if(tTabLayout!=null)
            tTabLayout.removeAllTabs();
        for(int a=0; a<days.size();a++){
            Day day = days.get(a);
            tTabLayout.addTab(tTabLayout.newTab().setText(day.getName()));
        }

        for(int i=0; i < tTabLayout.getTabCount(); i++) {
            //noinspection ConstantConditions
            TextView tv = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tv);
            tTabLayout.getTabAt(i).setCustomView(tv);
        }

        final TimeTablePagerAdapter adapter1 = new TimeTablePagerAdapter(getChildFragmentManager(), days);
        tPager.setAdapter(adapter1);
        tPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tTabLayout));
        // setOnTabSelectedListener replaces any listener set earlier through this method, so
        // calling createTab again does not stack tab listeners.
        tTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        long millis=System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Monday (2) maps to page 0; for
        // example Wednesday (4) opens page 2. With fewer than seven pages, ViewPager clamps the
        // index to its last page.
        int dayNumOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Pages start at Monday, so Sunday maps to the last page
        switch (dayNumOfWeek){
            case 1: tPager.setCurrentItem(6);
                break;
            case 2: tPager.setCurrentItem(0);
                break;
            case 3: tPager.setCurrentItem(1);
                break;
            case 4: tPager.setCurrentItem(2);
                break;
            case 5: tPager.setCurrentItem(3);
                break;
            case 6: tPager.setCurrentItem(4);
                break;
            case 7: tPager.setCurrentItem(5);
                break;
        }
        act.printLogE("DayNum",""+dayNumOfWeek);

        int size = days.size();
    }
}
