/*
 * A leave pager in which every position, up to the constructor's tab count, gets a new
 * MyLeaveFragment carrying the same tab_Id and subtabid. The pages differ only in where they sit
 * in the pager.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.MyLeaveFragment;

public class LeavePagerAdapter2 extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    int tabid;
    int subtabid;


    public LeavePagerAdapter2(FragmentManager fm,int NumOfTabs,int tab_id,int sub_tab_id) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.tabid=tab_id;
        this.subtabid=sub_tab_id;
    }

    @Override
    public Fragment getItem(int position) {
        // A new instance is made on each call, and the state adapter saves and restores it.
        Fragment MyLeaveFragment = new MyLeaveFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("tab_Id",tabid);
        bundle1.putInt("subtabid",subtabid);
        MyLeaveFragment.setArguments(bundle1);
        return MyLeaveFragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
