/*
 * Shows the fee accounts of one student as tabs over a ViewPager, one tab and page per StudentFee
 * in studentFees. onViewCreated reads the arguments, sets the activity title and fills the student
 * header. onResume asks GetStudentFeeController for the fee details each time the fragment
 * resumes. createTab rebuilds the tabs and the pager from studentFees, so that list must be filled
 * before it runs. It links tabs and pages in both directions and opens on the last account.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.StudentFeePagerAdAdapter;
import com.welsafen.billabonghighbhopal.controller.GetStudentFeeController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.StudentFee;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class StudentFeePagerAdFragment extends Fragment implements UFControls,
        View.OnClickListener {

    private CommonActivity act;
    private Bundle bundle;
    private TextView _title;
    public String apikey;
    public int pid;
    public int sid;
    public int tab;
    public int cid;

    /**
     * createTab only reads this list, and nothing in this class adds to it.
     */
    public ArrayList<StudentFee> studentFees=new ArrayList<>();

    public TabLayout sftabLayout;
    public ViewPager sfviewPager;

    public StudentFeePagerAdFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_studentfeepager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        _title = (TextView) view.findViewById(R.id.studentFeeDetails);

        sftabLayout=(TabLayout)view.findViewById(R.id.sfTabLayout);
        sfviewPager=(ViewPager)view.findViewById(R.id.sfPager);

    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        _title.setSelected(true);

        setData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The fee details are fetched on every resume, including when the user comes back from another
     * activity, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();

        getData();
    }

    /**
     * The arguments must be present. "name" becomes the activity title, and the header is filled
     * by the activity's own getStudentData, not the method below.
     */
    private void setData() {
        bundle = getArguments();

        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        String blankTitle = bundle.getString("name");
        act.setTitle(blankTitle);

        act.getStudentData(act, sid, _title);
    }


    private void getData() {
        GetStudentFeeController gsfc = new GetStudentFeeController(act);
        gsfc.getStudentFeeAdDetails(StudentFeePagerAdFragment.this);
    }
    /**
     * Writes the header for the kid with the matching id. With no match nothing changes, and with
     * duplicate ids the last one wins.
     */
    public void getStudentData(int id, TextView _feeStudentName) {
        for (Kid k : act.getUserObject().getKidList()) {
            if (k.getId() == id) {
                _feeStudentName.setText(Html.fromHtml
                        ("Name: <b><font color=#646464>" + k.getName() +
                                "</font>  </b> Standard: <b><font color=#070707>" + k.getClassName() +
                                "</font> <font color=#646464>(" + k.getSectionName() +
                                ")</font><font color=#070707></b>   Session:<b></font><font color=#646464>" +
                                k.getSessionName() + "</font></b>"));

                act.changeBoldTypeFace(_feeStudentName);
            }
        }
    }

    private void getPaymentPara() {
        new PostPaymentController(act);
    }

    /**
     * Clears the old tabs, so calling this again after a new fetch does not leave the earlier tabs
     * in place.
     */
    public void createTab() {
        if(sftabLayout!=null)
            sftabLayout.removeAllTabs();
        for(int i=0;i<studentFees.size();i++) {
            // For example, a display name of "Term A" gives the label "Account ( Term A )".
            String x="Account ( "+studentFees.get(i).getAcYrData().getDispName()+" )";
            sftabLayout.addTab(sftabLayout.newTab().setText(x));
        }
        for (int i = 0; i < sftabLayout.getTabCount(); i++) {
            // Each tab gets an inflated custom TextView so it can take the bold typeface.
            TextView tab = (TextView) LayoutInflater.from(act).inflate(R.layout.customtab, null);
            act.changeBoldTypeFace(tab);
            sftabLayout.getTabAt(i).setCustomView(tab);
        }
        // Pages come from the same list in the same order as the tabs, so tab i and page i
        // describe the same account.
        StudentFeePagerAdAdapter pagerAdapter = new StudentFeePagerAdAdapter(getChildFragmentManager(),
                studentFees,apikey,pid,sid,cid,tab);
        sfviewPager.setAdapter(pagerAdapter);
        // Swiping a page moves the tab selection.
        sfviewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(sftabLayout));

       // Selecting a tab moves the pager to the matching page.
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


        // Opens on the last account. An empty list leaves the pager on its default page.
        if(studentFees.size()>0)
            sfviewPager.setCurrentItem(studentFees.size()-1);
    }

    /**
     * Only writes a log line.
     */
    public void checking(){
        act.printLogE("From Child Frag","Its called.");
    }
}
