/*
 * Binds a flat list of Curriculum periods into one row layout that holds both a break section
 * (cBreak) and a period section (cPeriod). getView recycles rows through the ViewHolder stored as
 * the view's tag, so each branch must set the visibility of every section it relies on. A recycled
 * row may still carry the state of a different kind of period. pNo picks the branch: 98 and 99
 * show only the break text, 1000 shows the subject and an HTML topic with the detail blocks
 * hidden, and any other value shows all fields with "NA" for empty ones.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Curriculum;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class CurriculumlAdapter extends BaseAdapter {
    private CommonActivity act;
    private ArrayList<Curriculum> curriculs;

    public CurriculumlAdapter(CommonActivity act, ArrayList<Curriculum> curriculs) {
        this.act = act;
        this.curriculs = curriculs;
    }

    @Override
    public int getCount() {
        return curriculs.size();
    }

    @Override
    public Object getItem(int position) {
        return curriculs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;


        // The findViewById lookups run only when a new row is inflated; a recycled row gets its
        // views back from the tag set at the end of this block.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_curriculum, null);
            holder = new ViewHolder();

            holder.cBreak = (LinearLayout) convertView.findViewById(R.id.cBreak);
            holder.cPeriod = (LinearLayout) convertView.findViewById(R.id.cPeriod);

            holder.cBreakText = (TextView) convertView.findViewById(R.id.cBreakText);
            holder.cSubject = (TextView) convertView.findViewById(R.id.cSubject);
            holder.cTopicName = (TextView) convertView.findViewById(R.id.cTopicName);
            holder.cPartNo = (TextView) convertView.findViewById(R.id.cPartNo);
            holder.cTeacher = (TextView) convertView.findViewById(R.id.cTeacher);
            holder.cTeacherL = (TextView) convertView.findViewById(R.id.cTeacherL);
            holder.cHomeAssign = (TextView) convertView.findViewById(R.id.cHomeAssign);
            holder.cHomeAssignL = (TextView) convertView.findViewById(R.id.cHomeAssignL);
            holder.chwDueDate = (TextView) convertView.findViewById(R.id.chwDueDate);
            holder.chwDueDateL = (TextView) convertView.findViewById(R.id.chwDueDateL);
            holder.cRemarks = (TextView) convertView.findViewById(R.id.cRemarks);
            holder.cRemarksL = (TextView) convertView.findViewById(R.id.cRemarksL);

            holder.cLTeacher=(LinearLayout)convertView.findViewById(R.id.cLTeacher);
            holder.cLHomeWork=(LinearLayout)convertView.findViewById(R.id.cLHomeWork);
            holder.cLDueDate=(LinearLayout)convertView.findViewById(R.id.cLDueDate);
            holder.cLRemarks=(LinearLayout)convertView.findViewById(R.id.cLRemarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Curriculum curricul = curriculs.get(position);

        // The activity's bold typeface is applied on every bind, including to recycled rows, for
        // both the value and the label TextViews.
        act.changeBoldTypeFace(holder.cBreakText);
        act.changeBoldTypeFace(holder.cSubject);
        act.changeBoldTypeFace(holder.cTopicName);
        act.changeBoldTypeFace(holder.cPartNo);
        act.changeBoldTypeFace(holder.cTeacherL);
        act.changeBoldTypeFace(holder.cTeacher);
        act.changeBoldTypeFace(holder.cHomeAssignL);
        act.changeBoldTypeFace(holder.cHomeAssign);
        act.changeBoldTypeFace(holder.chwDueDateL);
        act.changeBoldTypeFace(holder.chwDueDate);
        act.changeBoldTypeFace(holder.cRemarksL);
        act.changeBoldTypeFace(holder.cRemarks);



        //for break Time
        if (curricul.getpNo() == 99||curricul.getpNo() == 98) {
            // Break rows only toggle the two sections and set cBreakText; none of the other fields
            // are reset here.
            holder.cBreak.setVisibility(View.VISIBLE);
            holder.cPeriod.setVisibility(View.GONE);
            holder.cBreakText.setText(curricul.getSubject());

    } else if (curricul.getpNo() == 1000) {
            holder.cBreak.setVisibility(View.GONE);
            // The 1000 branch hides the part number and the teacher, homework, due date and
            // remarks blocks. The last branch turns them back on when the row is recycled for a
            // normal period.
            holder.cPartNo.setVisibility(View.GONE);
            holder.cLTeacher.setVisibility(View.GONE);
            holder.cLHomeWork.setVisibility(View.GONE);
            holder.cLDueDate.setVisibility(View.GONE);
            holder.cLRemarks.setVisibility(View.GONE);
            holder.cPeriod.setVisibility(View.VISIBLE);
            holder.cTopicName.setVisibility(View.VISIBLE);
            holder.cSubject.setText(curricul.getSubject());
            // The topic is parsed as HTML only in this branch. For an empty topic, the "NA" check
            // below replaces the parsed result.
            holder.cTopicName.setText(Html.fromHtml(curricul.getTopicsname()));
            if(curricul.getTopicsname().length()<=0){
                holder.cTopicName.setText("NA");
            }
            // Linkify runs after the final setText, because setting new text would drop the link
            // spans it adds; web URLs in the topic become tappable.
            Linkify.addLinks(holder.cTopicName, Linkify.WEB_URLS);

        }else {
            holder.cBreak.setVisibility(View.GONE);
            holder.cPeriod.setVisibility(View.VISIBLE);
            holder.cLTeacher.setVisibility(View.VISIBLE);
            holder.cLHomeWork.setVisibility(View.VISIBLE);
            holder.cLDueDate.setVisibility(View.VISIBLE);
            holder.cLRemarks.setVisibility(View.VISIBLE);

            // For example, pNo 4 and subject "English" display "4. English".
            holder.cSubject.setText(curricul.getpNo() + ". " + curricul.getSubject());
            holder.cTopicName.setText(curricul.getTopicsname());
            holder.cPartNo.setText(curricul.getPartNo());
            holder.cTeacher.setText(curricul.getTeacher());
            holder.cHomeAssign.setText(curricul.getHomeassign());
            holder.chwDueDate.setText(curricul.getHwDueDate());
            holder.cRemarks.setText(curricul.getRemarks());

            // Topic and part number are hidden when empty, while the four labelled blocks below
            // stay visible and show "NA" instead; an empty teacher string shows "NA".
            if(curricul.getTopicsname().length()<=0) {
                holder.cTopicName.setVisibility(View.GONE);
            }else{
                holder.cTopicName.setVisibility(View.VISIBLE);
            }

            if(curricul.getPartNo().length()<=0) {
                holder.cPartNo.setVisibility(View.GONE);
            }else{
                holder.cPartNo.setVisibility(View.VISIBLE);
            }

            if(curricul.getTeacher().length()<=0){
                holder.cTeacher.setText("NA");
            }
            if(curricul.getHomeassign().length()<=0){
                holder.cHomeAssign.setText("NA");
            }
            if(curricul.getHwDueDate().length()<=0){
                holder.chwDueDate.setText("NA");
            }
            if(curricul.getRemarks().length()<=0){
                holder.cRemarks.setText("NA");
            }

            // Linkify is applied after the "NA" substitution, so it scans the final text of
            // remarks, teacher and home assignment; due date and topic get no links in this
            // branch.
            Linkify.addLinks(holder.cRemarks, Linkify.WEB_URLS);
            Linkify.addLinks(holder.cTeacher, Linkify.WEB_URLS);
            Linkify.addLinks(holder.cHomeAssign, Linkify.WEB_URLS);
        }

        return convertView;
    }


    /**
     * Caches the row's views so recycled rows skip findViewById. The cL LinearLayouts are the
     * blocks toggled together, while the L-suffixed TextViews only receive the typeface.
     */
    private class ViewHolder {
        LinearLayout cBreak, cPeriod,cLTeacher,cLHomeWork,cLDueDate,cLRemarks;
        ImageView fileImg;
        TextView cBreakText, cSubject, cTopicName, cPartNo, cTeacher, cHomeAssign, chwDueDate, cRemarks;
        TextView cTeacherL,cHomeAssignL,chwDueDateL,cRemarksL;

    }

}
