/*
 * Feeds an expandable list where each group row is a Day and each child row is one of that day's
 * Period objects, both read by position from the shared days list. Group rows show the day name,
 * either an arrow or a day-off label, a background colour chosen by position, and an arrow
 * rotation driven by the expanded state. Child rows show either full period details or, for period
 * number 99, a single-line break row, and setVisibility picks which of the two layouts is visible.
 * Every row is inflated anew on each call, so no view state carries over between bindings.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Day;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseExpandableListAdapter {

    private CommonActivity act;
    /**
     * Held by reference, so group and child counts follow whatever the caller's list holds at the
     * moment the list view asks.
     */
    private ArrayList<Day> days;
    private AQuery aQuery;
    private Animation rotate_forward, rotate_backward;

    public TimeTableAdapter(CommonActivity act, ArrayList<Day> days) {
        this.act = act;
        this.days = days;
        aQuery = new AQuery(this.act);
        // Both animations are loaded once here and the same instances are reused by animateFAB for
        // every group row.
        rotate_forward = AnimationUtils.loadAnimation(act, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(act, R.anim.rotate_backward);

    }

    @Override
    public int getGroupCount() {
        // Header Count
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children Count
        return days.get(groupPosition).getPeriods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are addressed through the day first, so groupPosition must be valid before
        // childPosition is looked up.
        return days.get(groupPosition).getPeriods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so the first period of every day gets id 0;
        // hasStableIds reports false alongside this.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each holder field
        // points at freshly created views.
        LayoutInflater inflater = (LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE); ViewHolderGroup holder = new ViewHolderGroup();
        convertView = inflater.inflate(R.layout.layout_day_title, null);
        holder.dayname = (TextView) convertView.findViewById(R.id.day_name);
        holder.arrow = (ImageView) convertView.findViewById(R.id.day_arrow);
        holder.dayoff = (TextView) convertView.findViewById(R.id.day_off);
        holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.dayRel);
        // Both markers are hidden first so that the status check below makes exactly one of them
        // visible.
        holder.arrow.setVisibility(View.GONE);
        holder.dayoff.setVisibility(View.GONE);
        convertView.setTag(holder);
        Day day = days.get(groupPosition);
        String name = day.getName();

        holder.dayname.setText(name);
        holder.arrow.setTag(Integer.valueOf(groupPosition));

        // A true status shows the expand arrow and a false status shows the day-off label instead.
        boolean status = day.isStatus();
        if (status){
            holder.arrow.setVisibility(View.VISIBLE);
        }else {
            holder.dayoff.setVisibility(View.VISIBLE);
        }
        // Positions 0 to 6 each get their own colour; any later position keeps the layout's
        // default background.
        switch (groupPosition) {
            case 0:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day1));
                break;
            case 1:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day2));
                break;
            case 2:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day3));
                break;
            case 3:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day4));
                break;
            case 4:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day5));
                break;
            case 5:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day6));
                break;
            case 6:
                holder.relativeLayout.setBackgroundColor(act.getResources().getColor(R.color.day7));
                break;
        }
        // Runs last so the arrow's rotation reflects the isExpanded flag passed in for this
        // binding.
        animateFAB(holder, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolderChild holder = new ViewHolderChild();
        convertView = inflater.inflate(R.layout.layout_period_subject, null);

        holder.sideView = (View) convertView.findViewById(R.id.ttSideView);

        holder.periodName = (TextView) convertView.findViewById(R.id.periodName);
        holder.periodNo = (TextView) convertView.findViewById(R.id.periodNo);
        holder.teachername = (TextView) convertView.findViewById(R.id.teacherName);
        holder.timing = (TextView) convertView.findViewById(R.id.periodtiming);
        holder._showDetails=(LinearLayout)convertView.findViewById(R.id.tt_showDetails_l);
        holder._noperiod=(RelativeLayout)convertView.findViewById(R.id.tt_rel);

        // Reads the same period getChild returns, cast from the day's periods list.
        Period period = (Period) days.get(groupPosition).getPeriods().get(childPosition);
        String subjectName = period.getSubject();
        int pno = period.getPeriodno();
        String pTeacherName = period.getTeacherName();
        String startTIme = period.getStartTime();
        String endTime = period.getEndTime();
        // Joins the two times with a dash, for example "09:00" and "09:40" give "09:00 - 09:40".
        String time = startTIme + " - " + endTime;
        // Every case from 0 to 8 applies the same side colour and border drawable; other numbers,
        // including 99, keep the layout defaults.
        switch (pno) {
            case 0:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 1:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 2:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 3:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 4:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 5:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 6:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 7:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            case 8:
                holder.sideView.setBackgroundColor(act.getResources().getColor(R.color.colorPrimaryDark));
                holder._showDetails.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bordercolorprimarydark));
                break;
            default:
                break;
        }

        // Period number 99 marks a break row shown without period details
        if (pno == 99) {
            // The break row shows its name in periodName2 inside the no-period layout, so the
            // holder is pointed at that view before the text is set.
            holder.periodName = (TextView) convertView.findViewById(R.id.periodName2);

            if (subjectName.trim().equalsIgnoreCase("Snack")){
                holder._noperiod.setBackgroundColor(act.getResources().getColor(R.color.snacksBG));
            }else {
                holder._noperiod.setBackgroundColor(act.getResources().getColor(R.color.snacksBG));
            }
            holder.periodName.setText(subjectName);
            // Hides the detail layout and shows the break layout, then returns early so none of
            // the period fields below are filled.
            setVisibility(false, holder);
            return convertView;
        }

        // The number is turned into text by string concatenation, so period 3 shows as "3".
        holder.periodNo.setText(pno + "");
        holder.periodName.setText(subjectName);
        holder.teachername.setText(pTeacherName);
        holder.timing.setText(time);
        setVisibility(true, holder);

        return convertView;
    }

    /**
     * Switches between the detail layout and the no-period layout so that exactly one of them is
     * visible.
     */
    private void setVisibility(boolean status, ViewHolderChild holder) {
        if (status) {
            holder._showDetails.setVisibility(View.VISIBLE);
            holder._noperiod.setVisibility(View.GONE);
        } else {
            holder._showDetails.setVisibility(View.GONE);
            holder._noperiod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * When the group is expanded, the arrow rotates forward and is tagged "e"; when it is
     * collapsed, it rotates back only if its tag reads "e", and the tag then becomes "c".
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

    /**
     * Holds the views of one day header row so getGroupView and animateFAB can reach them.
     */
    public class ViewHolderGroup {
        TextView dayname, dayoff;
        ImageView arrow;
        RelativeLayout relativeLayout;
    }

    /**
     * Holds the views of one period row, including both the detail layout and the break layout.
     */
    public class ViewHolderChild {
        View sideView;
        TextView periodNo, periodName, teachername, timing;
        LinearLayout _showDetails;
        RelativeLayout _noperiod;
    }

}
