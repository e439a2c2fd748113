/*
 * Lists meal transactions from MealTokenActivity's mealTokenTransactions field, read directly on
 * every count and bind so the rows follow the activity's list. Each recycled row shows the date,
 * amount and meal name of one MealDetail. Rows are inflated once and their views are cached in a
 * ViewHolder kept in the tag.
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
import com.welsafen.billabonghighbhopal.model.MealDetail;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;

import java.util.ArrayList;

public class MealTransactionAdapter extends BaseAdapter {
    private CommonActivity act;
    private ArrayList<MealToken> mealTokens;
    private MealTokenActivity mAct;
    public MealTransactionAdapter(CommonActivity act,MealTokenActivity mAct)
    {
        this.act=act;
        this.mAct=mAct;

    }

    @Override
    public int getCount() {
        // The count is read live from the activity, so mAct must be non-null.
        return mAct.mealTokenTransactions.size();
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
        // The inflater comes from act, so act must be non-null as well.
        LayoutInflater inflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder=null;
        // A new row inflates the transaction layout and caches its four views. Recycled rows take
        // them from the tag.
        if(view==null){
            view=inflater.inflate(R.layout.layout_meal_transaction_detail,null);
            viewHolder = new ViewHolder();
            viewHolder.textViewMealDate = (TextView) view.findViewById(R.id.textViewMealDate);
            viewHolder.textViewStudentToken = (TextView) view.findViewById(R.id.textViewStudentToken);
            viewHolder.textViewMealName = (TextView) view.findViewById(R.id.textViewMealName);
            viewHolder.textViewMealAmount = (TextView) view.findViewById(R.id.textViewMealAmount);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each entry is a MealDetail, fetched by position from the activity's list.
        MealDetail mealToken=mAct.mealTokenTransactions.get(i);
        // Values are shown as returned, with no prefix or typeface change, unlike the token
        // adapter.
        viewHolder.textViewMealDate.setText(mealToken.getDate());
        viewHolder.textViewMealAmount.setText(mealToken.getAmount());
        viewHolder.textViewMealName.setText(mealToken.getName());
 return view;
    }
    private class ViewHolder{
        TextView textViewMealName,textViewStudentToken,textViewMealAmount,textViewMealDate;

    }
}
