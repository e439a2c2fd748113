/*
 * Builds the pages of a FragmentStatePagerAdapter, each one a CommunicationTabFragment, from one
 * shared Bundle of session values. For every page, getItem copies the API key, the parent,
 * student, class, tab and subtab ids, the name and the previousSession flag into a fresh Bundle.
 * It then adds the page-specific "full_name" ("open" or "close") and "commIDD" (1 or 2). Any
 * position past 1 returns null, so the tab count given to the constructor is expected to be at
 * most 2.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.CommunicationTabFragment;

public class CommPagerAdapter extends FragmentStatePagerAdapter {
	// Count number of tabs
	int mNumOfTabs;
	/**
	 * Kept by reference and read each time a page is created. Missing keys fall back to "" or 0,
	 * and previousSession falls back to false.
	 */
	Bundle bundle;

	public CommPagerAdapter(FragmentManager fm, int NumOfTabs, Bundle bundle) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
		this.bundle = bundle;

	}

	@Override
	public Fragment getItem(int position) {

		switch (position) {
		case 0:
			// Each page gets a new Bundle so the two fragments' arguments stay independent.
			// Writing into the shared bundle would let one tab's full_name and commIDD overwrite
			// the other's.
			Bundle bundle0 = new Bundle();
			bundle0.putString("api_key", bundle.getString("api_key", ""));
			bundle0.putInt("parent_Id", bundle.getInt("parent_Id", 0));
			bundle0.putInt("student_Id", bundle.getInt("student_Id", 0));
			bundle0.putInt("classId", bundle.getInt("classId", 0));
			bundle0.putInt("tab_Id", bundle.getInt("tab_Id", 0));
			bundle0.putInt("subtabid", bundle.getInt("subtabid", 0));
			bundle0.putString("name", bundle.getString("name", ""));
			bundle0.putBoolean("previousSession",
					bundle.getBoolean("previousSession"));

			// tab parameter
			bundle0.putString("full_name", "open");
			bundle0.putInt("commIDD", 1);

			CommunicationTabFragment tab1 = new CommunicationTabFragment();
			tab1.setArguments(bundle0);
			return tab1;
		case 1:
			Bundle bundle1 = new Bundle();
			bundle1.putString("api_key", bundle.getString("api_key", ""));
			bundle1.putInt("parent_Id", bundle.getInt("parent_Id", 0));
			bundle1.putInt("student_Id", bundle.getInt("student_Id", 0));
			bundle1.putInt("classId", bundle.getInt("classId", 0));
			bundle1.putInt("tab_Id", bundle.getInt("tab_Id", 0));
			bundle1.putInt("subtabid", bundle.getInt("subtabid", 0));
			bundle1.putString("name", bundle.getString("name", ""));
			bundle1.putBoolean("previousSession",
					bundle.getBoolean("previousSession"));

			// tab parameter
			bundle1.putString("full_name", "close");
			bundle1.putInt("commIDD", 2);
			CommunicationTabFragment tab2 = new CommunicationTabFragment();
			tab2.setArguments(bundle1);
			return tab2;
		default:
			return null;
		}
	}

	@Override
	public int getCount() {
		return mNumOfTabs;
	}

}
