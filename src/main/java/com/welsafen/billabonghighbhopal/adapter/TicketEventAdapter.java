/*
 * Adapts a list of TicketEvent objects to a BaseAdapter and reuses row views through a ViewHolder
 * kept as the view's tag. The constructor keeps the caller's list by reference rather than copying
 * it, so edits to it show after notifyDataSetChanged. The CommonActivity supplies the inflater,
 * the bold HTML wrapper and both typefaces.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model2.TicketEvent;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

/**
 * One layout_ticket_event row per TicketEvent: bold title and description. Taps are handled by the
 * fragment's list.
 */
public class TicketEventAdapter extends BaseAdapter {
    private CommonActivity act;
    private ArrayList<TicketEvent> ticketEvents;

    public TicketEventAdapter(CommonActivity act, ArrayList<TicketEvent> ticketEvents) {
        this.act = act;
        this.ticketEvents = ticketEvents;
    }

    @Override
    public int getCount() {
        return ticketEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart; BaseAdapter's hasStableIds stays
        // false.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ticket_event, null);
            holder = new ViewHolder();
            holder.txt1 = convertView.findViewById(R.id.txt1);
            holder.txt2 = convertView.findViewById(R.id.txt2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and typefaces are set on every call, new or recycled, so a reused row never keeps
        // another position's content.
        TicketEvent ticketEvent = ticketEvents.get(position);
        // The activity wraps the title as bold HTML, and Html.fromHtml parses it back into styled
        // text.
        holder.txt1.setText(Html.fromHtml(act.createHTMLBOLD(ticketEvent.getTitle())));
        holder.txt2.setText(ticketEvent.getDesc());
        act.changeBoldTypeFace(holder.txt1);
        act.changeTypeFace(holder.txt2);
        return convertView;
    }

    private class ViewHolder {
        TextView txt1, txt2;
    }
}
