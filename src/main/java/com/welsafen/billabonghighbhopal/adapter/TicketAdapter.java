/*
 * Lists tickets as cards, each showing the ticket text in white beside an icon tinted white, with
 * the card background chosen from the ticket's consume flag. getView inflates layout_ticket only
 * for new rows and caches the text, icon and card views in a ViewHolder tag for recycled ones. The
 * hosting CommonActivity supplies the system services, colours and bold typeface.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model2.Ticket;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class TicketAdapter extends BaseAdapter {

    // consumed tickets are shown on a red card

    private CommonActivity act;
    private ArrayList<Ticket> tickets;

    public TicketAdapter(CommonActivity act, ArrayList<Ticket> tickets) {
        super();
        this.act = act;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int pos) {
        return tickets.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Only a new view gets a holder; a recycled view brings its holder along in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_ticket, null);
            holder = new ViewHolder();
            holder.txtTic1 = view.findViewById(R.id.txtTic1);
            holder.imageView = view.findViewById(R.id.imageView);
            holder.card_view = view.findViewById(R.id.card_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Ticket ticket = tickets.get(position);

        // The match is on the exact string "1", so "01" or " 1" gets the normal background.
        // getConsume must not return null. Both branches set a colour so a recycled card does not
        // keep the previous ticket's colour.
        if (ticket.getConsume().equals("1")){
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(act, R.color.red));
        }else {
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(act, R.color.bgcolor2));
        }

        // The tint and text colour are the same for every row but are reapplied on each bind.
        holder.imageView.setColorFilter(ContextCompat.getColor(act, R.color.white));
        holder.txtTic1.setTextColor(ContextCompat.getColor(act, R.color.white));
        holder.txtTic1.setText(ticket.getTicketTxt());

        if (act!=null) {
            act.changeBoldTypeFace(holder.txtTic1);
        }
        return view;
    }

    private class ViewHolder {
        TextView txtTic1;
        CardView card_view;
        ImageView imageView;
    }


}
