/*
 * Supplies the pages of a tabbed pager. Position 0 builds a MyPTCFragment and position 1 a
 * FeedBackFragment, and each gets the same Bundle as its arguments. The page count comes from the
 * constructor, and only positions 0 and 1 produce a fragment.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.FeedBackFragment;
import com.welsafen.billabonghighbhopal.fragment.MyPTCFragment;

public class PTCPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Bundle bundle;

    public PTCPagerAdapter(FragmentManager fm, int NumOfTabs, Bundle bundle) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is created on each call. Any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                MyPTCFragment f1 = new MyPTCFragment();
                f1.setArguments(this.bundle);
                return f1;
            case 1:
                FeedBackFragment f2 = new FeedBackFragment();
                f2.setArguments(this.bundle);
                return f2;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
