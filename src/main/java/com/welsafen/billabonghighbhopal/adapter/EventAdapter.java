/*
 * Binds Event2 items into event cards for a list hosted by EventFragment. getView recycles rows
 * through the ViewHolder tag. On every bind it sets texts, the bold typeface, visibility and fresh
 * click listeners, so each listener sees the current event and position. Registration status
 * decides whether the action button or a status message appears. The fee string decides whether
 * the button registers for free through the fragment's registerEvent or starts payment through
 * payEvent, both given the row position.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.EventFragment;
import com.welsafen.billabonghighbhopal.model2.Event2;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
    private CommonActivity act;
    private EventFragment frag;

    private ArrayList<Event2> events;

    public EventAdapter(CommonActivity act, EventFragment frag, ArrayList<Event2> events) {
        this.act = act;
        this.frag = frag;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_event, null);
            holder = new ViewHolder();

            holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
            holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
            holder.txt3 = (TextView) convertView.findViewById(R.id.txt3);
            holder.txt4 = (TextView) convertView.findViewById(R.id.txt4);
            holder.txt5 = (TextView) convertView.findViewById(R.id.txt5);
            holder.txt6 = (TextView) convertView.findViewById(R.id.txt6);
            holder.txt7 = (TextView) convertView.findViewById(R.id.txt7);
            holder.btnCardView = (CardView) convertView.findViewById(R.id.btnCardView);
            holder.reltxt2 = (RelativeLayout) convertView.findViewById(R.id.reltxt2);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Event2 ev = events.get(position);


        // The name is wrapped by createHTMLBOLD and then parsed as HTML, so markup in the name is
        // rendered rather than shown as text.
        holder.txt1.setText(Html.fromHtml(act.createHTMLBOLD(ev.getName())));
        holder.txt2.setText(ev.getDesc());
        holder.txt3.setText("End Date : " + ev.geteDate());


        // A description over 20 characters shows txt7 and makes the description area open the full
        // text in an alert dialog. A 25-character description qualifies; a 20-character one does
        // not.
        if (ev.getDesc().length() > 20) {
            holder.txt7.setVisibility(View.VISIBLE);
            holder.txt7.setTextColor(act.getResources().getColor(R.color.forgot));
            holder.reltxt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    act.showAlertDailog(ev.getDesc());
                }
            });

        } else {
            holder.txt7.setVisibility(View.GONE);
        }


        act.changeBoldTypeFace(holder.txt1);
        act.changeBoldTypeFace(holder.txt2);
        act.changeBoldTypeFace(holder.txt3);
        act.changeBoldTypeFace(holder.txt4);
        act.changeBoldTypeFace(holder.txt5);
        act.changeBoldTypeFace(holder.txt6);
        act.changeBoldTypeFace(holder.txt7);

        // A stuReg of "0" shows the action button; any other value hides it and shows getStuRegTxt
        // in bold in txt6 instead.
        if (ev.getStuReg().equalsIgnoreCase("0")) {
            holder.btnCardView.setVisibility(View.VISIBLE);
            holder.txt6.setVisibility(View.GONE);
        } else {
            holder.btnCardView.setVisibility(View.GONE);
            holder.txt6.setVisibility(View.VISIBLE);
            holder.txt6.setTextColor(act.getResources().getColor(R.color.bgcolor2));
            holder.txt6.setText(Html.fromHtml("<b>" + ev.getStuRegTxt() + "</b>"));

        }

        // Only the text "0.00" counts as free. A fee of "150.00", for example, takes the paid
        // branch and shows "Fee ₹150.00" with the label "Register & Pay".
        if (ev.getFees().equalsIgnoreCase("0.00")) {
            //free event
            holder.txt5.setVisibility(View.GONE);
            holder.txt4.setText("Register");
            holder.btnCardView.setCardBackgroundColor(act.getResources().getColor(R.color.blue_btn_bg_color));
            holder.btnCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the position of the getView call that attached it, which
                    // is why the listener is replaced on every bind.
                    frag.registerEvent(position);

                }
            });
        } else {
            //paid event
            holder.txt5.setVisibility(View.VISIBLE);
            holder.txt5.setText("Fee "+"\u20B9"+ev.getFees());
            holder.txt4.setText("Register & Pay");
            holder.btnCardView.setCardBackgroundColor(act.getResources().getColor(R.color.bgcolor2));
            holder.btnCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frag.payEvent(position);
                }
            });

        }

        return convertView;
    }

    /**
     * Holds the card views; txt4 labels the action button and txt5 shows the fee.
     */
    private class ViewHolder {
        TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7;
        CardView btnCardView;
        RelativeLayout reltxt2;


    }


}
