/*
 * Feeds a spinner with the names of the bookings held in a NutrizoneFragment's public bookings
 * list. It reads that list on every call and keeps no copy of its own. getView inflates
 * spinner_list_item only when no recycled row is passed in, and caches the row's TextView in a
 * ViewHolder stored as the view tag. It then writes the booking name and applies the activity's
 * typeface.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.NutrizoneFragment;
import com.welsafen.billabonghighbhopal.model.Booking;
import com.welsafen.billabonghighbhopal.model.Month;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class BookingAdapter extends BaseAdapter {
    private CommonActivity act;
    private NutrizoneFragment nFrag;
    private ArrayList<Month> months;


    public BookingAdapter(CommonActivity act, NutrizoneFragment nFrag) {
        this.act = act;
        this.nFrag = nFrag;
    }

    @Override
    public int getCount() {
        // The count comes straight from the fragment's list, so that list must be non-null
        // whenever the spinner asks; after it changes, notifyDataSetChanged is needed to redraw.
        return nFrag.bookings.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder vh;

        LayoutInflater vi =
                (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If holder not exist then locate all view from UI file.
        if (view == null) {
            // inflate UI from XML file
            view = vi.inflate(R.layout.spinner_list_item, null);

            // get all UI view
            vh = new ViewHolder();
            vh.textViewSpinner = (TextView) view.findViewById(R.id.textViewSpinner);


            // set tag for holder
            view.setTag(vh);
        } else {
            // if holder created, get tag from view
            vh = (ViewHolder) view.getTag();
        }
        // Position i is bounded by getCount, so it is valid as long as bookings has not shrunk
        // since the spinner last read the count.
        Booking b=nFrag.bookings.get(i);

        vh.textViewSpinner.setText(b.getName());
        // The typeface is set on every bind, so recycled rows get it as well.
        act.changeTypeFace(vh.textViewSpinner);

        return view;
    }

    /**
     * Holds a row's child views as its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView textViewSpinner;
        CheckBox checkBox;

    }
}
