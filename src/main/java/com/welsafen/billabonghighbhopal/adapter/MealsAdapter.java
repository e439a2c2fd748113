/*
 * Lists the fragment's meals as checkable rows and lets a tap toggle a meal's selected flag, but
 * only when the activity reports a network connection; otherwise an alert is shown. Both the count
 * and each row's data are read from the fragment's meals list. After a toggle, the fragment
 * refreshes its visible days and prices before the rows redraw. It reuses the month list row
 * layout, with that layout's text view holding the meal name.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.NutrizoneFragment;
import com.welsafen.billabonghighbhopal.model.Meal;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MealsAdapter extends BaseAdapter {

    private CommonActivity act;
    private NutrizoneFragment nFrag;
    private ArrayList<Meal> meals;

    public MealsAdapter(CommonActivity act, NutrizoneFragment pBActivity){
        this.act = act;
        this.nFrag = pBActivity;
    }

    @Override
    public int getCount() {
        // The size is read from the fragment's list, not a copy, so changes there show after the
        // next notifyDataSetChanged.
        return nFrag.meals.size();
    }

    private class ViewHolder{
        TextView mealType;
        CheckBox checkBox;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup arg2) {

        ViewHolder viewHolder;
        LayoutInflater li = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(v == null) {
            v = li.inflate(R.layout.layout_month_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mealType =  v.findViewById(R.id.textViewMonthList);

            viewHolder.checkBox = v.findViewById(R.id.checkBox);
            v.setTag(viewHolder);

        }
        else
            viewHolder = (ViewHolder) v.getTag();

        final Meal meal = nFrag.meals.get(pos);
        viewHolder.mealType.setText(meal.getName());
        // The checkbox only mirrors the model's flag; selection changes happen through the row
        // click below.
        viewHolder.checkBox.setChecked(meal.isSelected());
        act.changeBoldTypeFace(viewHolder.mealType);
        // A fresh listener replaces the old one on every bind, so a recycled row acts on the meal
        // at its current position.
        v.setOnClickListener(v1 -> {
            if (act.isNetworkAvailable(act)) {
                meal.setSelected(!meal.isSelected());
                // Writes the same object back at pos; the toggle above has already changed it in
                // place.
                nFrag.meals.set(pos, meal);
                // The fragment recomputes days and prices only after the flag is flipped, so it
                // sees the new selection.
                nFrag.visibleDaysPrice();
                nFrag.getDatePrice();

            } else {
                act.showAlertDailog("No Internet Available.");
            }
            // Runs on both branches, redrawing the rows so the checkboxes match the model.
            notifyDataSetChanged();
        });

        return v;
    }
}
