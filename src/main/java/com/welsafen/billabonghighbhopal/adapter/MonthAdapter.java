/*
 * Lists the fragment's months as checkable rows and lets a tap toggle a month's selection when the
 * activity reports a network connection; otherwise it shows an alert. The count and row data are
 * read from the fragment's months list on every call. After a toggle the fragment refreshes its
 * month views and then runs setDefault, and the rows redraw afterward.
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
import com.welsafen.billabonghighbhopal.model.Month;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MonthAdapter extends BaseAdapter {

    private CommonActivity act;
    private NutrizoneFragment nFrag;
    private ArrayList<Month> months;

    public MonthAdapter(CommonActivity act, NutrizoneFragment pBActivity){
        this.act = act;
        this.nFrag = pBActivity;
    }

    @Override
    public int getCount() {
        // The size is read from the fragment's live list, so changes show after
        // notifyDataSetChanged.
        return nFrag.months.size();
    }

    private class ViewHolder{
        TextView textMonth;
        CheckBox checkBox;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup arg2) {

        ViewHolder viewHolder;
        LayoutInflater li = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(v == null) {
            v = li.inflate(R.layout.layout_month_list, null);
            viewHolder = new ViewHolder();
            viewHolder.textMonth =  v.findViewById(R.id.textViewMonthList);

            viewHolder.checkBox = v.findViewById(R.id.checkBox);
            v.setTag(viewHolder);

        }
        else
            viewHolder = (ViewHolder) v.getTag();

        // The month comes from the fragment's list at bind time; the listener below keeps this
        // same object and position.
        final Month month = nFrag.months.get(pos);
        viewHolder.textMonth.setText(month.getName());
        viewHolder.checkBox.setChecked(month.isSelected());
        act.changeBoldTypeFace(viewHolder.textMonth);
        // A new listener is set on each bind, so a recycled row toggles the month it currently
        // shows.
        v.setOnClickListener(v1 -> {
            if (act.isNetworkAvailable(act)) {
                month.setSelected(!month.isSelected());
                nFrag.months.set(pos, month);
                // The fragment refreshes only after the flag flips, with visibleMonthsView running
                // before setDefault.
                nFrag.visibleMonthsView();
                nFrag.setDefault();

            } else {
                // This alert call passes the activity along with the message, unlike the
                // single-argument call in the meal list.
                act.showAlertDailog(act, "No Internet Available.");
            }
            // Runs on both branches so the checkboxes are redrawn from the model.
            notifyDataSetChanged();
        });

        return v;
    }
}
