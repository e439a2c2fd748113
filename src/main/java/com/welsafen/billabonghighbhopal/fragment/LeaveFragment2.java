/*
 * Builds a tabbed leave screen whose content depends on the "previousSession" argument. In the
 * current session there are two tabs, Apply Leave and Applied Leave, backed by LeavePagerAdapter,
 * and the marquee is filled through getStudentData. In a previous session there is a single
 * Applied Leave tab backed by LeavePagerAdapter2, and the marquee is filled through
 * getStudentDataPre. Both paths add tabs before attaching the adapter, because the adapter is
 * sized from the tab count. Tab taps and pager swipes then keep each other on the same index.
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
import com.welsafen.billabonghighbhopal.adapter.LeavePagerAdapter;
import com.welsafen.billabonghighbhopal.adapter.LeavePagerAdapter2;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;

public class LeaveFragment2 extends Fragment implements UFControls {

    private CommonActivity act;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Taken from the arguments and passed to whichever pager adapter is built; both default to 0
     * when the keys are absent.
     */
    private int tabid = 0,subtabid = 0;
    public TextView _marqueeText;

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
        // Moves the pager to the tapped tab's index and resets the indicator colour to white on
        // each selection.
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
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
            String subTabName = bundle.getString("name");
            act.setTitle(subTabName);
            // The student id is used only to load the marquee text and is not kept in a field.
            int sId = bundle.getInt("student_Id");
            _marqueeText.setSelected(true);
            // getBoolean gives false for a missing key, so arguments without this flag take the
            // current-session path.
            boolean previousSession = bundle.getBoolean("previousSession");
            if (previousSession){
                // Any exception from loading previous-session student data is only printed. The
                // tabs and pager are still built, so the screen appears even if the marquee stays
                // empty.
                try {
                    act.getStudentDataPre(act, sId, _marqueeText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // For example, a previous session yields one tab and an adapter count of 1; the
                // current session yields two tabs and a count of 2.
                setTabLayoutPre();
                setViewPagerPre();
            }else {
                act.getStudentData(act, sId, _marqueeText);
                setTabLayout();
                setViewPager();
            }

        } else {
            // Missing arguments mean no tabs and no pager; the user sees a toast and the activity
            // is asked to finish.
            Toast.makeText(act, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
            act.finish();
        }
    }

    /**
     * Each of the two tabs gets a newly inflated TextView as its custom view, bolded through act.
     */
    private void setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Apply Leave"));
        tabLayout.addTab(tabLayout.newTab().setText("Applied Leave"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv= (TextView)LayoutInflater.from(act).inflate(R.layout.customtab,null);
            act.changeBoldTypeFace(tv);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }
    /**
     * Only one tab exists on this path, so the loop decorates just that tab.
     */
    private void setTabLayoutPre() {
        tabLayout.addTab(tabLayout.newTab().setText("Applied Leave"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv= (TextView)LayoutInflater.from(act).inflate(R.layout.customtab,null);
            act.changeBoldTypeFace(tv);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }

    /**
     * The page-change listener mirrors swipes into the TabLayout, the counterpart of the tab
     * listener set in initControls.
     */
    private void setViewPager() {
        LeavePagerAdapter employeePagerAdapter = new LeavePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(),tabid,subtabid);
        viewPager.setAdapter(employeePagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }
    /**
     * Same wiring as setViewPager, but the adapter is LeavePagerAdapter2 and its count is the
     * single previous-session tab.
     */
    private void setViewPagerPre() {
        LeavePagerAdapter2 employeePagerAdapter = new LeavePagerAdapter2(getChildFragmentManager(), tabLayout.getTabCount(),tabid,subtabid);
        viewPager.setAdapter(employeePagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
