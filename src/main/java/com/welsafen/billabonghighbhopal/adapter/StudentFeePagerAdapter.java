/*
 * Serves one ViewPager page per StudentFee entry, each a StudentFeeFragment2 built from an
 * arguments Bundle. The Bundle holds the shared api key, parent, student, class and tab ids, plus
 * that entry's academic-year id. Because pages can be destroyed and recreated, nothing is passed
 * to a fragment except through these arguments.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.model.StudentFee;

import java.util.ArrayList;

public class StudentFeePagerAdapter extends FragmentStatePagerAdapter {

	private String apikey;
	private int  pid;
    private int tab;
	private int sid;
    private int cid;

	ArrayList<StudentFee> studentFees;
	public StudentFeePagerAdapter(FragmentManager fm, ArrayList<StudentFee> studentFees,
                                  String apikey, int pid, int sid,int cid, int tab) {
		super(fm);
		this.studentFees = studentFees;
		this.apikey = apikey;
		this.pid = pid;
		this.sid = sid;
        this.cid=cid;
        this.tab=tab;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("api_key", apikey);
		bundle.putInt("parent_Id", pid);
		bundle.putInt("student_Id", sid);
        bundle.putInt("classId", cid);
        bundle.putInt("tab_Id", tab);
		// This entry's academic-year id is the only argument that differs from page to page.
		bundle.putString("ay_id", studentFees.get(position).getAcYrData().getAyId());

		//create a fragment object
        StudentFeeFragment2 studentFeeFragment = new StudentFeeFragment2();
        //add some argument to this fragment
        studentFeeFragment.setArguments(bundle);

		return studentFeeFragment;
	}
	@Override
	public int getCount() {
		// The list is held by reference, so edits to it must be followed by notifyDataSetChanged.
		return studentFees.size();
	}


}
