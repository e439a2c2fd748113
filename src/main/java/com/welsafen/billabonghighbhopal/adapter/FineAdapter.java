/*
 * Shows a list of Fine records using the transaction-history row layout, with the print icon
 * hidden. Rows are recycled through a ViewHolder tag. Each bind writes the narration, the amount
 * and a "mode | due date | entry time" line, applies the activity typeface, and hides the upper
 * block of rows flagged as totals.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Fine;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class FineAdapter extends BaseAdapter {
    private CommonActivity act;
    private ArrayList<Fine> fines=new ArrayList<Fine>();

    public FineAdapter(CommonActivity act, ArrayList<Fine> fines) {
        this.act = act;
        this.fines = fines;
    }

    @Override
    public int getCount() {
        return fines.size();
    }

    @Override
    public Object getItem(int position) {
        // This always returns null, so callers must read the Fine from the list they passed in
        // rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if(convertView==null){
            convertView=inflater.inflate(R.layout.layout_txn_history_print,null);
            holder=new ViewHolder();

            holder.cardView=(CardView) convertView.findViewById(R.id.card_view);
            holder.narration=(TextView)convertView.findViewById(R.id.textNarrationStatus);
            holder.dueDateMode=(TextView)convertView.findViewById(R.id.textDueDateMode);
            holder.print=(ImageView) convertView.findViewById(R.id.print);
            holder.txnAmt=(TextView)convertView.findViewById(R.id.textTxnAmt);
            holder.rlView=(RelativeLayout)convertView.findViewById(R.id.rlView);
            holder.llView=(LinearLayout)convertView.findViewById(R.id.llView);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        Fine fine=fines.get(position);
        // Narration and amount are parsed as HTML with a leading bold tag; an amount "500" renders
        // as a bold "₹500".
        holder.narration.setText(Html.fromHtml("<b>"+fine.getNarration()));
        holder.txnAmt.setText(Html.fromHtml("<b>"+"\u20B9"+fine.getFine_amt()));
        // Joins three fields with " | ": the pay mode, then the due date and entry time in
        // whatever format the Fine getters return.
        holder.dueDateMode.setText(fine.getPay_mode()+" | "+fine.getDue_date()+" | "+fine.getEntry_time());

        holder.narration.setTypeface(act.getTypeFace());
        holder.txnAmt.setTypeface(act.getTypeFace());
        holder.dueDateMode.setTypeface(act.getTypeFace());

        // The print icon from the shared layout is never shown in this list.
        holder.print.setVisibility(View.GONE);
        // A total row hides rlView and gives llView the watermark background; other rows only make
        // rlView visible again.
        if(fine.isTotal()){
            holder.rlView.setVisibility(View.GONE);
            holder. llView.setBackgroundColor(act.getResources().getColor(R.color.waterMarkTextColor2));
        }else{
            holder.rlView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    private class ViewHolder {
        TextView narration, dueDateMode, txnAmt;
        CardView cardView;
        RelativeLayout rlView;
        LinearLayout llView;
        ImageView print;

    }
}
