/*
 * Shows a student's profile as five fixed section tabs (student, father, mother, guardian, school)
 * over a swipeable pager. It reuses the fee pager layout and follows the same start-up order: look
 * up the views, read the arguments, set the title, then fill the header through the activity. Each
 * resume asks GetStudentFeeController for the profile details with this fragment. Unlike the fee
 * screen, the tab list in createTab is built from hard-coded sections rather than from fetched
 * data, so the tab count stays the same on every call.
 */
package com.welsafen.billabonghighbhopal.fragment;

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

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.StudentProfilePagerAdapter;
import com.welsafen.billabonghighbhopal.controller.GetStudentFeeController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.StudentProfile;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class StudentProfilePagerFragment extends Fragment implements UFControls, View.OnClickListener {

    /**
     * Found in initUI, so they are null until onViewCreated has run.
     */
    public TabLayout sftabLayout;
    public ViewPager sfviewPager;
    private TextView _title;

    public int cid, pid, sid, tab;
    private Bundle bundle;
    private CommonActivity act;
    public String apikey;
    /**
     * Refilled with the fixed sections on each createTab call.
     */
    public ArrayList<StudentProfile> studentProfiles = new ArrayList<StudentProfile>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the fee pager layout, so it uses the same view ids as the fee screen.
        View fragView = inflater.inflate(R.layout.fragment_studentfeepager, container, false);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run before initData, which uses act and _title.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        _title = (TextView) v.findViewById(R.id.studentFeeDetails);
        sftabLayout = v.findViewById(R.id.sfTabLayout);
        sfviewPager = v.findViewById(R.id.sfPager);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        _title.setSelected(true);
        setData();
    }

    public void onResume() {
        super.onResume();
        // Fetches the profile again on every resume.
        getData();
    }

    // Read the fragment arguments, set the title and show the student's header.
    private void setData() {
        // Arguments are required here; a missing int key reads as 0 and a missing boolean reads as
        // false.
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        String name = bundle.getString("name");
        act.setTitle(name);
        boolean previousSession = bundle.getBoolean("previousSession");

        // The previous-session flag selects the header source; errors from that path are only
        // printed.
        if (previousSession){
            try {
                act.getStudentDataPre(act, sid, _title);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            act.getStudentData(act, sid, _title);
        }

    }

    private void getData() {
        GetStudentFeeController gsfp = new GetStudentFeeController(act);
        // Asks for profile details rather than fee details, passing this fragment to the
        // controller.
        gsfp.getStudentProfileDetails(this);
    }

    /**
     * Fills the header from the kid whose id equals sid; if none matches, the text is unchanged,
     * and if several match, the last one wins.
     */
    public void getStudentData(int sid, TextView txtStudent) {
        ArrayList<Kid> links = act.getUserObject().getKidList();
        for (Kid k : links) {
            if (k.getId() == sid) {
                txtStudent.setText(Html.fromHtml("Name: <b><font color=#646464>" + k.getName() + "</font>  </b> Standard: <b><font color=#070707>" + k.getClassName() + "</font> <font color=#646464>(" + k.getSectionName() + ")" + "</font><font color=#070707></b>" + "   Session" + ":" + "<b>" + "</font>" + "<font color=#646464>" + k.getSessionName() + "</font></b>"));
                act.changeBoldTypeFace(txtStudent);
            }
        }
    }

    private void getPaymentPara() {
        PostPaymentController postPaymentController = new PostPaymentController(act);
    }

    public void createTab() {
        // Clearing first means repeated calls still leave exactly five sections, with ids 1 to 5
        // at tab positions 0 to 4.
        studentProfiles.clear();
        studentProfiles.add(new StudentProfile(1, "Student Details"));
        studentProfiles.add(new StudentProfile(2, "Father's Information"));
        studentProfiles.add(new StudentProfile(3, "Mother's Information"));
        studentProfiles.add(new StudentProfile(4, "Guardian's Information"));
        studentProfiles.add(new StudentProfile(5, "School Information"));
        // Removes old tabs so a second call does not double the strip to ten.
        if(sftabLayout!= null)
            sftabLayout.removeAllTabs();
        for (int i = 0; i < studentProfiles.size(); i++) {
            StudentProfile studentProfile = studentProfiles.get(i);
            String ttName = studentProfile.getName();
            sftabLayout.addTab(sftabLayout.newTab().setText(ttName));
        }
        // Replaces each tab's view with a bold TextView inflated from customtab.
        for (int i = 0; i < sftabLayout.getTabCount(); i++) {
            TextView tabOne = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tabOne);
            sftabLayout.getTabAt(i).setCustomView(tabOne);
        }

        // set the adapter
        StudentProfilePagerAdapter stdAdapter = new StudentProfilePagerAdapter(getChildFragmentManager(), studentProfiles);
        // The adapter is given only the section list; unlike the fee pager, no ids or API key are
        // passed.
        sfviewPager.setAdapter(stdAdapter);
        // Swiping the pager moves the tab indicator, and tapping a tab moves the pager below.
        sfviewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(sftabLayout));
        sftabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sfviewPager.setCurrentItem(tab.getPosition());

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
    public void onClick(View view) {

    }

    public void checking() {
        // Only writes a log entry through the activity.
        act.printLogE("From Child Frag", "Its called.");
    }
}
