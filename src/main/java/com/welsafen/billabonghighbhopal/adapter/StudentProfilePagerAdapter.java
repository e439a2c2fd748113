/*
 * Serves one ViewPager page per StudentProfile, each a StudentProfileFragment. The only argument
 * each fragment receives is the profile's id.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.StudentProfileFragment;
import com.welsafen.billabonghighbhopal.model.StudentProfile;

import java.util.ArrayList;

public class StudentProfilePagerAdapter extends FragmentStatePagerAdapter {

	// one profile page per student
	private String apikey;
	ArrayList<StudentProfile> studentProfiles;
	public StudentProfilePagerAdapter(FragmentManager fm, ArrayList<StudentProfile> studentProfiles) {
		super(fm);
		this.studentProfiles = studentProfiles;
	}

	@Override
	public Fragment getItem(int position) {
		final StudentProfile s = studentProfiles.get(position);
		Bundle bundle = new Bundle();
		// This key is the only input the page receives.
		bundle.putInt("id", s.getId());
		
		//create a fragment object
		StudentProfileFragment spf = new StudentProfileFragment();
		spf.setArguments(bundle);
		//returns the fragment
		return spf;

	}
	@Override
	public int getCount() {
		// The page count tracks the list passed to the constructor, which is held by reference.
		return studentProfiles.size();
	}
}
