/*
 * Renders each meal transaction in the token activity's mealDetails list as a row showing date,
 * name and amount. The list is read straight from the activity on every count and bind, so the
 * rows follow whatever the activity has loaded once it notifies the adapter. Rows are recycled
 * through a ViewHolder kept in the view tag. On each bind the date field gets a typeface loaded
 * from the app's assets.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.MealDetail;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;

public class MealTransactionDetailAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so a recycled row skips the lookups; only date, name and amount
     * are looked up when a row is inflated.
     */
    private class ViewHolder {
        TextView date, name, amount, day;
    }

    private final MealTokenActivity mealAct;

    public MealTransactionDetailAdapter(final MealTokenActivity context) {
        this.mealAct = context;
    }

    @Override
    public int getCount() {
        // The count comes from the activity's own list rather than a copy, so changes to it show
        // only after notifyDataSetChanged.
        return mealAct.mealDetails.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater li =
                (LayoutInflater) mealAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            v = li.inflate(R.layout.layout_meal_transaction_detail, null);
            viewHolder = new ViewHolder();

            viewHolder.date = v.findViewById(R.id.textViewMealDate);
            viewHolder.name = v.findViewById(R.id.textViewMealName);
            viewHolder.amount = v.findViewById(R.id.textViewMealAmount);

            // Store the holder with the view.
            v.setTag(viewHolder);
        } else {
            // re-use
            viewHolder = (ViewHolder) v.getTag();
        }
        final MealDetail md = mealAct.mealDetails.get(pos);

        viewHolder.date.setText(md.getDate());
        viewHolder.name.setText(md.getName());
        viewHolder.amount.setText(" \u20B9 "+md.getAmount());
        changeTypeFace(viewHolder.date);
        return v;
    }

    private void changeTypeFace(TextView txt) {
        // The font file is read from assets again on every call, and only the date view receives
        // it.
        Typeface tf = Typeface.createFromAsset(mealAct.getAssets(), "AlightyNesia.ttf");
        txt.setTypeface(tf);
    }
}
