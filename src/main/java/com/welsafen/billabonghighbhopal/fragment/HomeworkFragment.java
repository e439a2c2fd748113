/*
 * Builds a three-tab homework screen (Due, InComplete, Completed) for one student, inside the
 * activity_leave2 layout. After the views are bound, getBundleData reads the student and class ids
 * from the arguments, sets the activity title and fills the scrolling marquee with student data.
 * It then adds the tabs and only afterwards attaches a Homeworkpageradapter, because the adapter
 * is sized from the current tab count. Tab taps move the pager, and pager swipes move the tab
 * selection, so both stay on the same index.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.Homeworkpageradapter;
import com.welsafen.billabonghighbhopal.adapter.LeavePagerAdapter2;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class HomeworkFragment extends Fragment implements UFControls {

    private CommonActivity act;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read from the "tab_Id" and "subtabid" arguments; both stay 0 when the arguments are absent.
     */
    private int tabid = 0,subtabid = 0;
    public TextView _marqueeText;
    /**
     * Public ids taken from "student_Id" and "classId" and handed to the pager adapter. They are 0
     * when a key is missing.
     */
    public int sid = 0,cid = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_leave2, container, false);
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

        act = (CommonActivity) getActivity();
        tabLayout = (TabLayout) view.findViewById(R.id.leaveTabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pagerLeave);
        _marqueeText = view.findViewById(R.id.leaveMarqueeText);

    }

    @Override
    public void initControls() {
        // Keeps the pager in step with taps: selecting tab n shows page n. The indicator colour is
        // set to white again on every selection.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        getBundleData();
    }

    private void getBundleData() {
        bundle = this.getArguments();
        // The order matters here: tabs must exist before setViewPager reads getTabCount. With the
        // three tabs added, the adapter is built with a count of 3.
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
            String subTabName = bundle.getString("name");
            act.setTitle(subTabName);
            sid = bundle.getInt("student_Id");
            cid = bundle.getInt("classId");
            // A marquee TextView only scrolls while it is selected, so this starts the running
            // student text that getStudentData fills.
            _marqueeText.setSelected(true);
            act.getStudentData(act, sid, _marqueeText);
            setTabLayout();
            setViewPager();
        } else {
            // Missing arguments leave the screen without tabs or pager; the user gets a toast and
            // the activity is asked to finish.
            Toast.makeText(act, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
            act.finish();
        }
    }

    /**
     * Each tab gets its own freshly inflated TextView as a custom view, bolded through act. The
     * inflation uses no parent, so it takes no layout params from a container.
     */
    private void setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Due"));
        tabLayout.addTab(tabLayout.newTab().setText("InComplete"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv= (TextView)LayoutInflater.from(act).inflate(R.layout.customtab,null);
            act.changeBoldTypeFace(tv);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }
    private void setTabLayoutPre() {
        tabLayout.addTab(tabLayout.newTab().setText("Applied Leave"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv= (TextView)LayoutInflater.from(act).inflate(R.layout.customtab,null);
            act.changeBoldTypeFace(tv);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
    }

    /**
     * The page-change listener feeds swipes back into the TabLayout, and together with the tab
     * listener keeps both views synced in both directions.
     */
    private void setViewPager() {
        Homeworkpageradapter employeePagerAdapter = new Homeworkpageradapter(getChildFragmentManager(), tabLayout.getTabCount(),sid,cid);
        viewPager.setAdapter(employeePagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }
    private void setViewPagerPre() {
        LeavePagerAdapter2 employeePagerAdapter = new LeavePagerAdapter2(getChildFragmentManager(), tabLayout.getTabCount(),tabid,subtabid);
        viewPager.setAdapter(employeePagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

}
