/*
 * Builds a three-tab library screen (Fine, Issued Books, History) using the same tab and pager
 * view ids as the leave screens. The marquee is hidden before the arguments are read.
 * getBundleData sets the activity title, adds the tabs and then builds a LibraryPagerAdapter,
 * which receives the whole arguments bundle rather than separate ids. Tab taps move the pager and
 * swipes move the tab selection. The offscreen limit keeps all three pages alive once they have
 * been created.
 */
package com.welsafen.billabonghighbhopal.fragment;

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
import com.welsafen.billabonghighbhopal.adapter.LibraryPagerAdapter;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class LibraryFineFragment extends Fragment implements UFControls {

    private CommonActivity act;
    private Bundle bundle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int tabid = 0,subtabid = 0;
    public TextView _marqueeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_library, container, false);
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
        // Maps a tapped tab to the same pager index. Unlike the leave screens, the indicator
        // colour is left unchanged.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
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
        // The marquee is hidden here, so the later setSelected call has no visible effect on this
        // screen.
        _marqueeText.setVisibility(View.GONE);
        getBundleData();
    }

    private void getBundleData() {
        bundle = this.getArguments();
        // The title comes from "name". Tabs are added before setViewPager because it sizes the
        // adapter and the offscreen limit from the tab count.
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
            String subTabName = bundle.getString("name");
            act.setTitle(subTabName);
            bundle.getInt("student_Id");

            _marqueeText.setSelected(true);
            setTabLayout();
            setViewPager();
        } else {
            // Without arguments no tabs or pager are built; the user gets a toast and the activity
            // is asked to finish.
            Toast.makeText(act, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
            act.finish();
        }
    }

    /**
     * Each tab gets its own inflated TextView as a custom view, bolded through act.
     */
    private void setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Fine"));
        tabLayout.addTab(tabLayout.newTab().setText("Issued Books"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv= (TextView)LayoutInflater.from(act).inflate(R.layout.customtab,null);
            act.changeBoldTypeFace(tv);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }

    private void setViewPager() {
        // With the three tabs from setTabLayout, tabCount is 3. The log shows "3", and an
        // offscreen limit of 3 keeps both other pages in memory whichever page is on screen.
        int tabCount = tabLayout.getTabCount();
        act.printLogE("Tab Count >>> ",tabCount+"");
        viewPager.setOffscreenPageLimit(tabCount);
        // The stored arguments bundle is passed as a whole, so the adapter sees every key the
        // caller supplied, such as "student_Id".
        LibraryPagerAdapter employeePagerAdapter = new LibraryPagerAdapter(getChildFragmentManager(), tabCount,bundle);
        viewPager.setAdapter(employeePagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

}
