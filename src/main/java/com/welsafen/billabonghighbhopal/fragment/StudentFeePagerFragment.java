/*
 * Shows a student's fee records as one tab per fee entry, with a swipeable pager beneath the tab
 * strip. When the view is created, the views are looked up first, then the arguments are read, the
 * activity title is set and the activity is asked to fill the header text. Each time the fragment
 * resumes, a GetStudentFeeController is handed this fragment to fetch the fee details. The public
 * createTab rebuilds the tabs and pager from the public studentFees list and then selects the last
 * entry.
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
import com.welsafen.billabonghighbhopal.adapter.StudentFeePagerAdapter;
import com.welsafen.billabonghighbhopal.controller.GetStudentFeeController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.StudentFee;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class StudentFeePagerFragment extends Fragment implements UFControls, View.OnClickListener {

    /**
     * Found in initUI, so they are null until onViewCreated has run.
     */
    public TabLayout sftabLayout;
    public ViewPager sfviewPager;
    private TextView _title;

    /**
     * Read from the arguments in setData and passed unchanged to the pager adapter.
     */
    public int cid, pid, sid, tab;
    private Bundle bundle;
    private CommonActivity act;
    public String apikey;
    /**
     * Starts empty, so calling createTab before any data arrives adds no tabs and selects no page.
     */
    public ArrayList<StudentFee> studentFees = new ArrayList<StudentFee>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_studentfeepager, container, false);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initUI sets act and _title, and initData dereferences both.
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
        // Marking the header selected lets it scroll as a marquee if its layout enables that.
        _title.setSelected(true);
        setData();
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the fee details again.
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

        // The previous-session flag picks which activity method fills the header; any exception
        // from the previous-session variant is printed and the screen still opens.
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
        gsfp.getStudentFeeDetails(this);
    }

    /**
     * Writes the header for the kid whose id matches sid in the signed-in user's kid list; with no
     * match the text is left as is, and if several kids match, the last one wins.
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
        if(sftabLayout!= null)
            sftabLayout.removeAllTabs();
        for (int i = 0; i < studentFees.size(); i++) {
            StudentFee studentFee = studentFees.get(i);
            // Tab label is "Account ( X )", where X is the entry's academic-year display name.
            String ttName = "Account" + " ( " + studentFee.getAcYrData().getDispName() + " )";
            sftabLayout.addTab(sftabLayout.newTab().setText(ttName));
        }
        // Each tab gets a TextView from the customtab layout with the bold typeface applied.
        for (int i = 0; i < sftabLayout.getTabCount(); i++) {
            TextView tabOne = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tabOne);
            sftabLayout.getTabAt(i).setCustomView(tabOne);
        }
        // set the adapter

        StudentFeePagerAdapter stdAdapter = new StudentFeePagerAdapter(getChildFragmentManager(), studentFees, apikey, pid, sid, cid, tab);
        // The adapter receives the fee list and the ids so each page can show one fee entry.
        sfviewPager.setAdapter(stdAdapter);
        // This listener moves the tab indicator when the pager is swiped, and the tab listener
        // below moves the pager when a tab is tapped, which keeps the two in step.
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

        // Opens on the last entry; with three entries the pager moves to index 2, and the size
        // check avoids index -1 on an empty list.
        if (studentFees.size() > 0){
            sfviewPager.setCurrentItem(studentFees.size() - 1);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void checking() {
        // Only writes a log entry through the activity.
        act.printLogE("From Child Frag", "Its called.");
    }
}
