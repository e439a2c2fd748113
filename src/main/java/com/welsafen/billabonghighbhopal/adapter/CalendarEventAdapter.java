/*
 * Lists a day's events as colored rows built from the menu row layout. Each row shows the event
 * name in white on a background of the event's own color code. The menu icon, arrow and
 * notification count are hidden on every bind. Rows are inflated only when none is recycled, and
 * their child views are cached in a ViewHolder tag.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Event;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class CalendarEventAdapter extends BaseAdapter {
    private CommonActivity act;
    private ArrayList<Event> events;

    public CalendarEventAdapter(CommonActivity act, ArrayList<Event> events) {
        this.act = act;
        // The caller's list is kept by reference, so changes to it appear after
        // notifyDataSetChanged.
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int i) {
        return events.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;

        LayoutInflater vi =
                (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If holder not exist then locate all view from UI file.
        if (view == null) {
            // inflate UI from XML file
            view = vi.inflate(R.layout.layout_menu, null);

            // get all UI view
            vh = new ViewHolder();
            vh.eventname = (TextView) view.findViewById(R.id.menu_name);
            vh.eventRel = (RelativeLayout) view.findViewById(R.id.menu_rel);
            vh.menu_img = (ImageView) view.findViewById(R.id.menu_img);
            vh.menu_arrow = (ImageView) view.findViewById(R.id.menu_arrow);
            vh.menu_notiCount = (TextView) view.findViewById(R.id.menu_notiCount);
            // set tag for holder
            view.setTag(vh);
        } else {
            // if holder created, get tag from view
            vh = (ViewHolder) view.getTag();
        }

        // The index comes from the adapter and stays within events.size() as long as the list has
        // not shrunk.
        Event event=events.get(i);
        String eventName=event.getName();
        String colorCode=event.getColorCode();
        vh.eventname.setText(eventName);
        vh.eventname.setTextColor(Color.parseColor("#ffffff"));
        // colorCode must be a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        vh.eventRel.setBackgroundColor(Color.parseColor(colorCode));
        // The menu extras are hidden again on every bind, so a recycled row always stays
        // text-only.
        vh.menu_img.setVisibility(View.GONE);
        vh.menu_notiCount.setVisibility(View.GONE);
        vh.menu_arrow.setVisibility(View.GONE);

        return view;
    }

    /**
     * Caches a row's child views as its tag, avoiding repeated findViewById calls on reuse.
     */
    private class ViewHolder {
        TextView eventname,menu_notiCount;
        RelativeLayout eventRel;
        ImageView menu_img,menu_arrow;
    }
}
