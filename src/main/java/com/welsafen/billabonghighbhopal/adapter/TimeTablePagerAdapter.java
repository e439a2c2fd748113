/*
 * Supplies one TTFragment page per Day, in list order; each page is built fresh and gets only that
 * day's id through its arguments.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsafen.billabonghighbhopal.fragment.TTFragment;
import com.welsafen.billabonghighbhopal.model.Day;

import java.util.ArrayList;

public class TimeTablePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<Day> days;

    public TimeTablePagerAdapter(FragmentManager fm, ArrayList<Day> days) {
        super(fm);
        this.days = days;
    }

    @Override
    public Fragment getItem(int position) {

        Day day = days.get(position);
        Bundle bundle = new Bundle();
        // The fragment reads this "dayId" key to find which day it should show.
        bundle.putInt("dayId", day.getId());
        TTFragment recyclerViewFr = new TTFragment();
        recyclerViewFr.setArguments(bundle);
        return recyclerViewFr;

    }

    @Override
    public int getCount() {
        return days.size();
    }
}
