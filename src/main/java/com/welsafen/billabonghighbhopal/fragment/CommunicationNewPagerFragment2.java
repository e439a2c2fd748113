/*
 * Shows one student's communications in a two-tab pager whose labels come from the arguments
 * tabName2 and tabName1. The floating button is hidden, and the student header stays visible. When
 * its view is created, the fragment binds its views, wires the tab listener and reads its
 * arguments into fields. It loads data only from onResume, calling
 * CommunicationController.getCommunication2 with itself, so every return to the screen reloads.
 * setTabLayout builds the two tabs, and setViewPager sizes CommPagerAdapter2 from the tab count
 * and passes it the stored arguments, so setData and setTabLayout must run before setViewPager.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CommPagerAdapter2;
import com.welsafen.billabonghighbhopal.controller.CommunicationController;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;

public class CommunicationNewPagerFragment2 extends Fragment implements UFControls, View.OnClickListener{

    private CommonActivity act;
    private TextView _title;
    private FloatingActionButton fab;
    private Bundle bundle;

    /**
     * tab and tabcs come from the keys tab_Id and tab_Id2. tabName1 and tabName2 are the tab
     * labels used in setTabLayout.
     */
    public int pid, sid, cid, tab, tabcs;
    private int come = 0;
    public int ayId = 0;
    public String apikey, tabName1, tabName2;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public CommunicationNewPagerFragment2() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comm3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first, because initControls, initData and setData depend on the views
        // and the activity it stores.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        _title = (TextView) v.findViewById(R.id.commMarqueeTxt);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        // This layout uses its own tab and pager ids, different from those of activity_comm3's
        // sibling layouts.
        tabLayout = (TabLayout) v.findViewById(R.id.commTabLayout22);
        viewPager = (ViewPager) v.findViewById(R.id.pagerComm22);
    }

    @Override
    public void initControls() {
        fab.setOnClickListener(this);
        // Tab taps drive the pager here, and setViewPager adds the swipe-to-tab direction.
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
        // With the button gone, it cannot be tapped.
        fab.setVisibility(View.GONE);
        // Unlike the first pager, the header is left visible, and selecting it lets marquee text
        // scroll.
        _title.setSelected(true);
        // No load is started here, because onResume always follows onViewCreated and loads then.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void setData(){
        // An arguments Bundle is required, because every field below is read from it.
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        tabcs = bundle.getInt("tab_Id2");
        // Both names must be present: setTabLayout calls toUpperCase on them, and getString
        // returns null for a missing key.
        tabName1 = bundle.getString("tabName1");
        tabName2 = bundle.getString("tabName2");
        come = bundle.getInt("key");
        String fullName = bundle.getString("name");
        act.setTitle(fullName);

        // previousSession picks which activity method fills the header; a missing flag reads
        // false.
        if(bundle.getBoolean("previousSession")){
            // Exceptions from the previous-session lookup are printed and swallowed, so the header
            // stays unchanged.
            try {
                act.getStudentDataPre(act, sid, _title);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else
            act.getStudentData(act, sid, _title);
    }

    public void getData(){
        CommunicationController communicationController = new CommunicationController(act);
        communicationController.getCommunication2(this);
    }

    /**
     * Renders the kid whose id matches as bold blue HTML with name, class (section) and session.
     * If nothing matches, tv is unchanged; with duplicates, the last match wins.
     */
    public void getStudentData(int sid, TextView tv){
        for (Kid std : act.getUserObject().getKidList()) {
            if (std.getId() == sid){
                String txt = "Name: <b><font color=#286090>" + std.getName() + "</font></b>" + " Standard: <b><font color=#286090>" + std.getClassName() + " (" + std.getSectionName() + ")</font></b>" + " Session:<b><font color=#286090>" + std.getSessionName() + "</font></b>";
                tv.setText(Html.fromHtml(txt));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v==fab){
            PostController postController = new PostController(act);
        }
    }

    public void setTabLayout() {
        // Clearing first means repeated calls always end with exactly two tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // tabName2 goes first and tabName1 second; for example, names "notice" and "circular" give
        // tabs NOTICE at 0 and CIRCULAR at 1.
        tabLayout.addTab(tabLayout.newTab().setText(tabName2.toUpperCase()));
        tabLayout.addTab(tabLayout.newTab().setText(tabName1.toUpperCase()));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tabOne = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tabOne);
            tabLayout.getTabAt(i).setCustomView(tabOne);
        }
    }

    public void setViewPager() {
        // The adapter gets one page per tab, so it has 2 pages after setTabLayout and 0 before it.
        CommPagerAdapter2 adapter = new CommPagerAdapter2(getChildFragmentManager(), tabLayout.getTabCount(),bundle);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
