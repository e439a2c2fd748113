/*
 * Shows meal-token summaries from the MealTokenActivity's mealTokens list and reads that field
 * directly in getCount and getView. The adapter holds no list of its own and reflects whatever the
 * activity currently stores. Rows are inflated once and recycled through a ViewHolder. Each bind
 * fills start date, end date, meal days, amount and meal name, then applies regular or bold
 * typefaces through the CommonActivity. mealAct supplies the data and the inflater, while act
 * supplies the fonts.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.MealToken;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;

public class MealTokenAdapter extends BaseAdapter {
    private final CommonActivity act;
    private final MealTokenActivity mealAct;
    public MealTokenAdapter(CommonActivity act,MealTokenActivity mealAct)
    {
        this.mealAct=mealAct;
        this.act=act;
    }
    @Override
    public int getCount() {
        // The count is read live from the activity's field, so it follows any change the activity
        // makes to that list.
        return mealAct.mealTokens.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater comes from mealAct, not act, so mealAct must be non-null.
        LayoutInflater inflater=(LayoutInflater) mealAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder=null;
        // The S-prefixed views found below are only given typefaces here and never text, so they
        // keep whatever text the layout defines.
        if(view==null){
            view=inflater.inflate(R.layout.layout_meal_token,null);
            viewHolder = new ViewHolder();
            viewHolder.textsDate = (TextView) view.findViewById(R.id.textViewStartDate);
            viewHolder.eDate = (TextView) view.findViewById(R.id.textViewEndDate);
            viewHolder.tMealDays = (TextView) view.findViewById(R.id.textViewSTotalMealDays);
            viewHolder.tMealAmount = (TextView) view.findViewById(R.id.textViewSTotalMealAmount);
            viewHolder.textViewSDate = (TextView) view.findViewById(R.id.textViewSDate);
            viewHolder.textViewSMealDays = (TextView) view.findViewById(R.id.textViewSMealDays);
            viewHolder.textViewSMealAmount = (TextView) view.findViewById(R.id.textViewSMealAmount);
            viewHolder.textViewMealName=(TextView)view.findViewById(R.id.textViewSTotalMealName);
            viewHolder.textViewSMealName=(TextView)view.findViewById(R.id.textViewSMealName);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The index must be below the size of mealAct.mealTokens at this moment.
        MealToken mealToken=mealAct.mealTokens.get(i);
        viewHolder.textsDate.setText(mealToken.getsDate());
        viewHolder.eDate.setText(mealToken.geteDate());
        viewHolder.tMealDays.setText(mealToken.gettMealDays());
        // The amount gets a rupee sign with spaces around it, so "450" shows as " ₹ 450".
        viewHolder.tMealAmount.setText(" \u20B9 "+mealToken.gettMealAmount());
        viewHolder.textViewMealName.setText(mealToken.gettMealName());

        // Value views get the regular face and caption views get the bold face. Both are reapplied
        // on every bind.
        act.changeTypeFace(viewHolder.textsDate);
        act.changeTypeFace(viewHolder.eDate);
        act.changeTypeFace(viewHolder.tMealDays);
        act.changeTypeFace(viewHolder.tMealAmount);
        act.changeBoldTypeFace(viewHolder.textViewSDate);
        act.changeBoldTypeFace(viewHolder.textViewSMealDays);
        act.changeBoldTypeFace(viewHolder.textViewSMealAmount);
        act.changeTypeFace(viewHolder.textViewMealName);
        act.changeBoldTypeFace(viewHolder.textViewSMealName);

        return view;
    }
    /**
     * Caches the value and caption TextViews of one meal-token row.
     */
    private class ViewHolder{
        TextView textsDate,eDate,tMealDays,tMealAmount,textViewSDate,textViewSMealDays,textViewSMealAmount,textViewMealName,textViewSMealName;
    }
}
