/*
 * Binds Period objects into layout_period rows of a timetable list. It fills the time range,
 * subject and teacher, and restyles the row depending on whether its period number marks a break.
 * Both branches set every visibility, colour and image, so a recycled row never keeps the look of
 * the row it showed before.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class PeriodAdapter extends BaseAdapter {

    private ArrayList<Period> periods;
    private CommonActivity act;

    public PeriodAdapter(CommonActivity act, ArrayList<Period> periods) {

        this.act = act;
        this.periods = periods;

    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int i) {
        return periods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_period, null);
            holder = new ViewHolder();
            holder.ttSubjectImg = view.findViewById(R.id.ttSubjectImg);
            holder.ttTeacherL = view.findViewById(R.id.ttTeacherL);
            holder.ttSubjectL = view.findViewById(R.id.ttSubjectL);
            holder.ttTime = view.findViewById(R.id.ttTime);
            holder.ttSubject = view.findViewById(R.id.ttSubject);
            holder.ttTeacher = view.findViewById(R.id.ttTeacher);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Period period = periods.get(i);

        // Start and end times are joined with " to ". For example, "09:00" and "09:40" give "09:00
        // to 09:40".
        holder.ttTime.setText(period.getStartTime() + " to " + period.getEndTime());
        holder.ttSubject.setText(period.getSubject());
        holder.ttTeacher.setText(period.getTeacherName());

        act.changeBoldTypeFace(holder.ttTime);
        act.changeBoldTypeFace(holder.ttSubject);
        act.changeBoldTypeFace(holder.ttTeacher);

        // Period number 99 marks a break row without a teacher
        if (period.getPeriodno() == 99) {
            // This hides the teacher text and its layout, and swaps in the period98 image on a
            // gray5 background. Subject colour is set twice, and the last call,
            // myTextPrimaryColor, is what shows.
            holder.ttTeacher.setVisibility(View.GONE);
            holder.ttSubject.setTextColor(act.getResources().getColor(R.color.red));
            holder.ttTeacherL.setVisibility(View.GONE);
            holder.ttSubjectImg.setImageDrawable(act.getResources().getDrawable(R.drawable.period98));
            holder.ttSubjectL.setBackgroundColor(act.getResources().getColor(R.color.gray5));
            holder.ttSubject.setTextColor(act.getResources().getColor(R.color.myTextPrimaryColor));
        } else {
            // Every property hidden or changed by the break branch is restored here, because a
            // view that just showed a break may be reused for a normal period. As in the break
            // branch, the later colour call (heading) wins over colorAccent3.
            holder.ttSubject.setTextColor(act.getResources().getColor(R.color.colorAccent3));
            holder.ttTeacher.setVisibility(View.VISIBLE);
            holder.ttTeacherL.setVisibility(View.VISIBLE);
            holder.ttSubjectImg.setImageDrawable(act.getResources().getDrawable(R.drawable.curriculum24));
            holder.ttSubjectL.setBackgroundColor(act.getResources().getColor(R.color.myTextPrimaryColor));
            holder.ttSubject.setTextColor(act.getResources().getColor(R.color.heading));

        }
        return view;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView ttSubject, ttTeacher, ttTime;
        ImageView ttSubjectImg;
        LinearLayout ttTeacherL, ttSubjectL;


    }
}
