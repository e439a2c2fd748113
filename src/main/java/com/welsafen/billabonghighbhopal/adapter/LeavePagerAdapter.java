/*
 * Builds the leave screen's pages. Position 0 is an ApplyLeaveFragment and position 1 is a
 * MyLeaveFragment, and each gets tab_Id and subtabid in a fresh Bundle. The tab count comes from
 * the constructor. FragmentStatePagerAdapter calls getItem only when a page has to be created.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.ApplyLeaveFragment;
import com.welsafen.billabonghighbhopal.fragment.MyLeaveFragment;

public class LeavePagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    int tabid;
    int subtabid;
    public LeavePagerAdapter(FragmentManager fm,int NumOfTabs,int tab_id,int sub_tab_id) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.tabid=tab_id;
        this.subtabid=sub_tab_id;

    }

    @Override
    public Fragment getItem(int position) {

        // The position alone picks the fragment class. Both pages receive identical arguments, so
        // the class is the only difference between them.
        switch (position) {
            case 0:
                Fragment ApplyLeaveFragment = new ApplyLeaveFragment();
                Bundle bundle=new Bundle();
                bundle.putInt("tab_Id",tabid);
                bundle.putInt("subtabid",subtabid);
                ApplyLeaveFragment.setArguments(bundle);

                return ApplyLeaveFragment;
            case 1:
                Fragment MyLeaveFragment = new MyLeaveFragment();
                Bundle bundle1=new Bundle();
                bundle1.putInt("tab_Id",tabid);
                bundle1.putInt("subtabid",subtabid);
                MyLeaveFragment.setArguments(bundle1);
                return MyLeaveFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Reports the tab count passed to the constructor, not the number of cases handled above.
        return mNumOfTabs;
    }
}
