/*
 * Creates library pages. Each position gets a new LibraryInnerFragment whose arguments copy
 * api_key, parent_Id, student_Id and classId from the constructor's Bundle and add the page
 * position as "action".
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.LibraryInnerFragment;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    int tabid=0;
    int subtabid=0;
Bundle bundle;



    public LibraryPagerAdapter(FragmentManager fm, int NumOfTabs, Bundle bundle) {
        super(fm);
        this.bundle=bundle;
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new LibraryInnerFragment();
        Bundle bundle1=new Bundle();
        // Position 0 gives action 0, position 1 gives action 1, and so on.
        bundle1.putInt("action",position);
        // A key missing from the source Bundle comes through as null for the string and 0 for the
        // ints.
        bundle1.putString("api_key",bundle.getString("api_key"));
        bundle1.putInt("parent_Id",bundle.getInt("parent_Id"));
        bundle1.putInt("student_Id",bundle.getInt("student_Id"));
        bundle1.putInt("classId",bundle.getInt("classId"));
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
