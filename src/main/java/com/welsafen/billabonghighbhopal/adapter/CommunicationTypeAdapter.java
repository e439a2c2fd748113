/*
 * Supplies rows for CommunicationType entries, each showing only the type name in a single
 * TextView inflated from layoutspinner. Rows are recycled through a ViewHolder tag.
 * getDropDownView is not overridden, so BaseAdapter uses this same row for the drop-down list too.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.CommunicationType;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class CommunicationTypeAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, so the rows reflect the caller's list as it stands
     * whenever the adapter is queried.
     */
    private ArrayList<CommunicationType> commTypes;
    private CommonActivity act;
    private AQuery aQuery;


    public CommunicationTypeAdapter(CommonActivity act, ArrayList<CommunicationType> commTypes) {
        this.act = act;
        this.commTypes = commTypes;
        this.aQuery = new AQuery(this.act);
    }

    @Override
    public int getCount() {
        return commTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return commTypes.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // Inflates only when no recycled row is given. Otherwise the cached holder comes back from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layoutspinner, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.layoutTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunicationType commType = commTypes.get(position);
        // Both getItem and getView index commTypes by position, so a selection listener can turn a
        // selected position back into the same CommunicationType.
        holder.textView.setText(commType.getCommTypeName());

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }


}
