/*
 * Binds a list of Homework entries to homework card rows and recycles inflated rows through a
 * ViewHolder kept in the view tag. Each row shows subject, teacher, topic, in-class topic,
 * assignment, dates and remarks. Each section's container LinearLayout is set to GONE when its
 * source field is empty and set back to VISIBLE otherwise. This matters because a recycled row
 * keeps the visibility left by an earlier item. On every bind, each text view is passed to the
 * activity's changeBoldTypeFace.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Homework;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class HomeworkAdapter extends BaseAdapter {
    private CommonActivity act;
    /**
     * The list is kept by reference, and getCount and getView read it live.
     */
    private ArrayList<Homework> hws;


    public HomeworkAdapter(CommonActivity act,ArrayList<Homework> hws)
    {
        this.act=act;
        this.hws=hws;
    }
    @Override
    public int getCount() {
        return hws.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Homework at that position. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return hws.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from act, so act must be non-null even when a recycled view is passed
        // in.
        LayoutInflater inflator = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // On first use the homework layout is inflated and seven text views plus seven section
        // containers are looked up once. Recycled views get them back from the tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.layout_homework, null);

            holder = new ViewHolder();

            holder.ttSubject = (TextView) convertView.findViewById(R.id.ttSubject);
            holder.ttTeacher = (TextView) convertView.findViewById(R.id.ttTeacher);
            holder.ttTopic = (TextView) convertView.findViewById(R.id.ttTopic);
            holder.ttTopicDesc = (TextView) convertView.findViewById(R.id.ttTopicDesc);
            holder.homeAssign = (TextView) convertView.findViewById(R.id.homeAssign);
            holder.dates = (TextView) convertView.findViewById(R.id.dates);
            holder.remarks=(TextView)convertView.findViewById(R.id.remarks);
            holder.ttSubjectL=(LinearLayout)convertView.findViewById(R.id.ttSubjectL);
            holder.ttTeacherL=(LinearLayout)convertView.findViewById(R.id.ttTeacherL);
            holder.ttTopicL=(LinearLayout)convertView.findViewById(R.id.ttTopicL);
            holder.ttTopicDescL=(LinearLayout)convertView.findViewById(R.id.ttTopicDescL);
            holder.tthomeAssignL=(LinearLayout)convertView.findViewById(R.id.tthomeAssignL);
            holder.ttdatesL=(LinearLayout)convertView.findViewById(R.id.ttdatesL);
            holder.ttremarksL=(LinearLayout)convertView.findViewById(R.id.ttremarksL);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes straight into the list, so it must be below getCount.
        Homework hw1=hws.get(position);
        String covered_date=hw1.getCovered_date();
        String due_date=hw1.getHw_due_date();
        // Both dates are joined even when one is missing. Covered "12-03" and due "15-03" give
        // "Covered on : 12-03 Due on : 15-03", and a null date appears as the text "null".
        String datesKey="Covered on : "+covered_date + " Due on : "+due_date;
        String remarksKey=hw1.getRemarks();
        // The unclosed bold tag makes the whole subject name bold.
        String subjectKey="<b>"+hw1.getSubject_name();
        holder.ttSubject.setText(Html.fromHtml(subjectKey));
        holder.ttTeacher.setText(hw1.getTeacher_name());
        holder.ttTopic.setText(hw1.getTopics_name());
        // The in-class topic is wrapped in bold parentheses, so "Fractions" shows as "( Fractions
        // )".
        String prtcTopic="<b>( "+hw1.getPrt_c_in_cls()+" )";

        holder.ttTopicDesc.setText(Html.fromHtml(prtcTopic));
        holder.homeAssign.setText(hw1.getHome_assign());
        holder.dates.setText(datesKey);
        // Each check sets both GONE and VISIBLE so that a recycled row cannot keep a hidden
        // section. isEmpty does not trim, so a whitespace-only value still shows its section, and
        // a null getter result throws.
        if(hw1.getSubject_name().isEmpty())
            holder.ttSubjectL.setVisibility(View.GONE);
        else
            holder.ttSubjectL.setVisibility(View.VISIBLE);
        if(hw1.getTeacher_name().isEmpty())
            holder.ttTeacherL.setVisibility(View.GONE);
        else holder.ttTeacherL.setVisibility(View.VISIBLE);
        if(hw1.getTopics_name().isEmpty())
            holder.ttTopicL.setVisibility(View.GONE);
        else holder.ttTopicL.setVisibility(View.VISIBLE);
        if(hw1.getPrt_c_in_cls().isEmpty())
            holder.ttTopicDescL.setVisibility(View.GONE);
        else holder.ttTopicDescL.setVisibility(View.VISIBLE);
        if(hw1.getHome_assign().isEmpty())
            holder.tthomeAssignL.setVisibility(View.GONE);
        else
            holder.tthomeAssignL.setVisibility(View.VISIBLE);
        // Remarks text is written only when present. When remarks are empty the container is
        // hidden, so any text left from a previous item is not seen.
        if(remarksKey.isEmpty())
            holder.ttremarksL.setVisibility(View.GONE);
        else {
            holder.remarks.setText("Remarks : " +remarksKey);
            holder.ttremarksL.setVisibility(View.VISIBLE);
        }
        // The fonts are reapplied on every bind, including for recycled rows.
        act.changeBoldTypeFace(holder.ttSubject);
        act.changeBoldTypeFace(holder.ttTeacher);
        act.changeBoldTypeFace(holder.ttTopic);
        act.changeBoldTypeFace(holder.ttTopicDesc);
        act.changeBoldTypeFace(holder.homeAssign);
        act.changeBoldTypeFace(holder.dates);
        act.changeBoldTypeFace(holder.remarks);


        return convertView;
    }

    /**
     * Cached views for one row: each text view plus the LinearLayout that wraps its section,
     * paired by name.
     */
    private class ViewHolder{
        public TextView ttSubject;
        public TextView ttTeacher;
        public TextView ttTopic;
        public TextView ttTopicDesc;
        public TextView homeAssign;
        public TextView remarks;
        public TextView dates;
        public LinearLayout ttSubjectL;
        public LinearLayout ttTeacherL;
        public LinearLayout ttTopicL;
        public LinearLayout ttTopicDescL;
        public LinearLayout tthomeAssignL;
        public LinearLayout ttdatesL;
        public LinearLayout ttremarksL;

    }
}
