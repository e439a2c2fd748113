/*
 * Binds Communication objects into layout_comm rows, one reply per row. Each row shows when and by
 * whom the reply was added, and renders the reply text as HTML. The holder is kept in the row's
 * tag for reuse. The review section is hidden on every row.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class ReplyAapter extends BaseAdapter {

    private ArrayList<Communication> comms;
    private CommonActivity act;

    public ReplyAapter(CommonActivity act, ArrayList<Communication> comms) {
        this.act = act;
        this.comms = comms;
    }

    @Override
    public int getCount() {
        return comms.size();
    }

    @Override
    public Object getItem(int i) {
        return comms.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Inflates layout_comm with no parent when no view is given to reuse. Otherwise it takes the
     * cached holder from the view's tag, and then refills the texts for position i.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_comm, null);
            holder = new ViewHolder();
            holder.addedby = view.findViewById(R.id.addedBy);
            holder.addedat = view.findViewById(R.id.addedAt);
            holder.commText = view.findViewById(R.id.commText);
            holder.reviewCount = view.findViewById(R.id.reviewCount);
            holder.reviewLayout = view.findViewById(R.id.reviewLayout);
            holder.reviews = view.findViewById(R.id.reviews);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Communication comm = comms.get(i);
        holder.addedat.setText(comm.getCommAddedAt());
        holder.addedby.setText(comm.getCommAddedBy());
        // Html.fromHtml renders markup in the reply, such as bold tags, as styled text instead of
        // showing the tags.
        holder.commText.setText(Html.fromHtml(comm.getCommText()));
        act.changeBoldTypeFace(holder.addedat);
        act.changeBoldTypeFace(holder.addedby);
        act.changeBoldTypeFace(holder.commText);
        act.changeBoldTypeFace(holder.reviewCount);
        act.changeBoldTypeFace(holder.reviews);

        // The review block is hidden on every bind. reviewCount and reviews get a typeface but are
        // never given text or shown here.
        holder.reviewLayout.setVisibility(View.GONE);

        return view;
    }

    /**
     * Holds the row's looked-up views. fileImg is not assigned in getView.
     */
    private class ViewHolder {
        TextView addedby, commText, addedat, reviewCount, reviews;
        LinearLayout reviewLayout;
        ImageView fileImg;
    }
}
