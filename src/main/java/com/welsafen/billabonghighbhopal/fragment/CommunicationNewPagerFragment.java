/*
 * Shows one student's communications in a two-tab pager labelled OPEN and ARCHIVE. When its view
 * is created, the fragment binds its views, wires the floating button and the tab listener, and
 * reads its arguments into fields. It then fills the student header through the host
 * CommonActivity and asks CommunicationController to load communications. Each resume asks the
 * controller again through getCommunicationResume. setTabLayout builds the tabs and setViewPager
 * sizes its adapter from their count and passes it the stored arguments, so setData and
 * setTabLayout must run before setViewPager.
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
import com.welsafen.billabonghighbhopal.adapter.CommPagerAdapter;
import com.welsafen.billabonghighbhopal.controller.CommunicationController;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;

public class CommunicationNewPagerFragment extends Fragment implements UFControls, View.OnClickListener{

    private CommonActivity act;
    private TextView _title;
    private FloatingActionButton fab;
    /**
     * Set in setData and handed unchanged to the pager adapter in setViewPager, so it is null
     * until setData has run.
     */
    private Bundle bundle;

    /**
     * Filled in setData from the argument keys parent_Id, student_Id, classId and tab_Id. A
     * missing key reads as 0.
     */
    public int pid, sid, cid, tab;
    private int come = 0;
    public int ayId = 0;
    public String apikey;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public CommunicationNewPagerFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comm2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must come first: initControls and initData use the views it finds, and setData
        // uses the activity reference it stores.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        _title = (TextView) v.findViewById(R.id.commMarqueeTxt);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        tabLayout = (TabLayout) v.findViewById(R.id.commTabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.pagerComm);
    }

    @Override
    public void initControls() {
        fab.setOnClickListener(this);
        // Tab taps move the pager here; setViewPager wires the other direction, so page swipes
        // update the selected tab.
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
        // Selecting the TextView lets marquee text scroll, but the header is hidden on the next
        // line.
        _title.setSelected(true);
        _title.setVisibility(View.GONE);
        // The fields are filled before the controller is given this fragment.
        setData();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onViewCreated, so on first display both getData
        // and getDataResume send a request.
        getDataResume();
    }

    private void setData(){
        // The fragment must be created with an arguments Bundle, because every following line
        // reads from it.
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        come = bundle.getInt("key");
        String fullName = bundle.getString("name");
        act.setTitle(fullName);

        // A missing previousSession flag reads false, which selects the current-session header.
        if(bundle.getBoolean("previousSession")){
            // Any exception from the previous-session lookup is only printed, and the header text
            // stays as it was.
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
        communicationController.getCommunication(this);
    }

    public void getDataResume(){
        CommunicationController communicationController = new CommunicationController(act);
        communicationController.getCommunicationResume(this);
    }

    /**
     * Scans the user's kid list for the matching id and renders name, class (section) and session
     * in bold blue HTML. If no kid matches, tv is left unchanged. If several match, the last one's
     * text stays.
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
        // Only the floating button is handled; it asks PostController for communication types with
        // this fragment as the receiver.
        if(v==fab){
            PostController postController = new PostController(act);
            postController.getCommunicationType(this);
        }
    }

    public void setTabLayout() {
        // Clearing first lets this run more than once and still end with exactly two tabs: OPEN at
        // position 0 and ARCHIVE at position 1.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        tabLayout.addTab(tabLayout.newTab().setText("OPEN"));
        tabLayout.addTab(tabLayout.newTab().setText("ARCHIVE"));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets its own inflated custom TextView, made bold by the activity.
            TextView tabOne = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tabOne);
            tabLayout.getTabAt(i).setCustomView(tabOne);
        }
    }

    public void setViewPager() {
        // The page count comes from the current tab count, which is 2 after setTabLayout and 0 if
        // setTabLayout has not run yet.
        CommPagerAdapter adapter = new CommPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(),bundle);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

}
