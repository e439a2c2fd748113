/*
 * Feeds an expandable list in which each group is a PTC entry headed by its date. Each child is
 * one of that entry's getPtcData items, shown as a bold gap and a plain suggestion. Group and
 * child views are inflated fresh on every call, ignoring any recycled view. Each group row's arrow
 * is rotated with one of two animations loaded once in the constructor and shared by all rows.
 * animateFAB chooses between them from the expanded flag and the arrow's tag.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.MyPTCD;
import com.welsafen.billabonghighbhopal.model.PTC;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MyPTCAdapter extends BaseExpandableListAdapter {

    private CommonActivity act;
    private ArrayList<PTC> ptclist;
    private AQuery aQuery;
    /**
     * Loaded once here and reused for every group arrow, so all rows share the same two Animation
     * objects.
     */
    private Animation rotate_forward;
    private Animation rotate_backward;


    public MyPTCAdapter(CommonActivity act, ArrayList<PTC> ptclist) {

        this.act = act;
        this.ptclist = ptclist;
        this.aQuery = new AQuery(act);
        this.rotate_forward = AnimationUtils.loadAnimation(act, R.anim.rotate_forward);
        this.rotate_backward = AnimationUtils.loadAnimation(act, R.anim.rotate_backward);

    }

    @Override
    public int getGroupCount() {
        return ptclist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getPtcData must return a non-null list for every group, or counting children throws.
        return ptclist.get(groupPosition).getPtcData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ptclist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ptclist.get(groupPosition).getPtcData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so ids shift whenever the list
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) act
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


        // convertView is never used: each call inflates a new row and builds a new holder, so no
        // view or lookup is reused between calls.
        ViewHolderGroup holder = new ViewHolderGroup();

        View groupview = mInflater.inflate(R.layout.view_ptc_groupview, null);

        holder.ptc_gv = (TextView) groupview.findViewById(R.id.ptc_gv);
        holder.arrow = (ImageView) groupview.findViewById(R.id.ptc_arrow);

        groupview.setTag(holder);
        String name = ptclist.get(groupPosition).getDate();
        holder.ptc_gv.setText(Html.fromHtml(act.createHTMLBOLD(name)));
        act.changeBoldTypeFace(holder.ptc_gv);

        // The arrow's tag must be non-null before animateFAB runs, since its collapsed branch
        // calls toString on it.
        holder.arrow.setTag(groupPosition);
        animateFAB(holder, isExpanded);
        holder.arrow.setVisibility(View.VISIBLE);
        return groupview;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) act
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolderChild holder = new ViewHolderChild();

        View childView = mInflater.inflate(R.layout.view_ptc_childview, null);

        holder.ptc_ch_gap = (TextView) childView.findViewById(R.id.ptc_ch_gap);
        holder.ptc_ch_sug = (TextView) childView.findViewById(R.id.ptc_ch_sug);

        // Each child must be a MyPTCD; any other type makes this cast throw ClassCastException.
        MyPTCD me = (MyPTCD) ptclist.get(groupPosition).getPtcData().get(childPosition);
        String gap = me.getGap();
        String suggest = me.getSuggest();

        act.changeBoldTypeFace(holder.ptc_ch_gap);
        act.changeBoldTypeFace(holder.ptc_ch_sug);

        holder.ptc_ch_gap.setText(Html.fromHtml(act.createHTMLBOLD(gap)));
        // The suggestion is set as plain text, unlike the gap, which goes through createHTMLBOLD
        // and Html.fromHtml.
        holder.ptc_ch_sug.setText(suggest);

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ViewHolderGroup {

        TextView ptc_gv;
        ImageView arrow;

    }

    public class ViewHolderChild {

        TextView ptc_ch_gap;
        TextView ptc_ch_sug;

    }

    /**
     * An expanded group starts the forward rotation and marks its arrow "e". A collapsed group
     * rotates back and marks the arrow "c" only when its tag reads "e", ignoring case. A collapsed
     * arrow with any other tag is left without animation.
     */
    public void animateFAB(ViewHolderGroup holder, boolean isExpanded) {

        if (isExpanded) {
            holder.arrow.startAnimation(rotate_forward);
            holder.arrow.setTag("e");
        } else if (holder.arrow.getTag().toString().equalsIgnoreCase("e")) {
            holder.arrow.setTag("c");
            holder.arrow.startAnimation(rotate_backward);
        }

    }
}
