/*
 * Supplies homework pages to a pager with a fixed tab count. Each page is a new HomeWorkFragment1
 * that receives the student id, the class id and its own position under "Response". One fragment
 * class serves every tab and tells the tabs apart by that value.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.HomeWorkFragment1;

public class Homeworkpageradapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    int sid;
    int cid;
    public Homeworkpageradapter(FragmentManager fm,int NumOfTabs,int sid,int cid) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.sid=sid;
        this.cid=cid;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment=new HomeWorkFragment1();
        Bundle bundle=new Bundle();
        bundle.putInt("student_Id",sid);
        bundle.putInt("classId",cid);
        // Position 0 becomes Response 0, position 1 becomes Response 1, and so on.
        bundle.putInt("Response",position);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
