/*
 * Serves one ViewPager page per StudentFee entry, each a StudentFeeAdFragment. Every page gets the
 * same api key and parent, student, class and tab ids, plus the academic-year id of its own entry.
 * FragmentStatePagerAdapter may destroy off-screen pages and rebuild them later, so all page input
 * travels in the arguments Bundle.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.model.StudentFee;

import java.util.ArrayList;

public class StudentFeePagerAdAdapter    extends FragmentStatePagerAdapter {

	// one fee page per academic year
	private String apikey;
	private int  pid;
    private int tab;
	private int sid;
    private int cid;

	ArrayList<StudentFee> studentFees;
	public StudentFeePagerAdAdapter(FragmentManager fm, ArrayList<StudentFee> studentFees,
                                    String apikey, int pid, int sid, int cid, int tab) {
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
		// Position stays below getCount, so this lookup stays within the list; the academic-year
		// id is the only value that differs between pages.
		bundle.putString("ay_id", studentFees.get(position).getAcYrData().getAyId());

		//create a fragment object
		StudentFeeAdFragment studentFeeFragment = new StudentFeeAdFragment();
        //add some argument to this fragment
        studentFeeFragment.setArguments(bundle);


			return studentFeeFragment;
	}
	@Override
	public int getCount() {
		// The page count follows studentFees, which is held by reference, so changes to that list
		// need notifyDataSetChanged.
		return studentFees.size();
	}


}
