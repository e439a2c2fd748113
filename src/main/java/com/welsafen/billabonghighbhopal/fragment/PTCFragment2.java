/*
 * Builds a two-tab screen ("PTC" and "FeedBack") whose pages come from PTCPagerAdapter, which gets
 * the same argument bundle this fragment received. Setup runs in onViewCreated in three steps:
 * views, then listeners, then data. The arguments set the activity title and fill the scrolling
 * student line, from either the previous-session lookup or the current one. Tabs and pager are
 * linked both ways, so tapping a tab moves the pager and swiping the pager selects the tab. With
 * no arguments the fragment shows a message and closes its host activity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.PTCPagerAdapter;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;

public class PTCFragment2 extends Fragment implements UFControls {
    private CommonActivity act;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public TextView _marqueeText;

    /**
     * Kept as a field because setViewPager passes this same bundle on to the pager adapter after
     * getBundleData has read it.
     */
    private Bundle bundle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initControls and initData use the fields that initUI looks up, so
        // initUI must run first.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_leave2, container, false);
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();

        tabLayout = view.findViewById(R.id.leaveTabLayout);
        viewPager = view.findViewById(R.id.pagerLeave);
        _marqueeText = view.findViewById(R.id.leaveMarqueeText);
    }

    @Override
    public void initControls() {
        // This listener handles the tap direction of the tab-pager link; setViewPager adds the
        // swipe direction.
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

    private void getBundleData(){
        bundle = getArguments();
        if (bundle != null) {

            String name = bundle.getString("name");
            act.setTitle(name);

            int studentId = bundle.getInt("student_Id");
            // A TextView only runs its marquee scroll while it is selected, so this starts the
            // student line scrolling.
            _marqueeText.setSelected(true);
            // A missing "previousSession" key reads as false, so the current-session lookup is the
            // default.
            if (bundle.getBoolean("previousSession")) {
                try {
                    act.getStudentDataPre(act, studentId, _marqueeText);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                act.getStudentData(act, studentId, _marqueeText);
            }

            // Tabs must exist before the pager is built, because the adapter is sized from
            // getTabCount(), which is 2 after setTabLayout.
            setTabLayout();
            setViewPager();
        } else {
            Toast.makeText(act, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
            act.finish();
        }
    }

    private void setTabLayout(){
        tabLayout.addTab(tabLayout.newTab().setText("PTC"));
        tabLayout.addTab(tabLayout.newTab().setText("FeedBack"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets its own TextView, inflated with no parent and made bold by the
            // activity, in place of the tab's default view.
            TextView textView = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(textView);
            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    private void setViewPager(){
        PTCPagerAdapter adapter = new PTCPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), bundle);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
