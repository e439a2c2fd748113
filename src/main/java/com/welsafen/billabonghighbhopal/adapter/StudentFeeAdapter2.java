/*
 * Builds a fee list of mixed rows from one layout. Each Fee wraps either an Account ledger entry
 * (id 1) or a Paid payment prompt (id 2). getView inflates a row once, caches its child views in a
 * ViewHolder tag, and then shows either the card or the payment button with its hint, hiding the
 * other part. Ledger rows get credit/debit formatting and a tap that opens the print slip. The
 * payment button calls back into the owning StudentFeeFragment2 through getPaymentBf, passing the
 * row's Paid data.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.model2.Fee;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class StudentFeeAdapter2 extends BaseAdapter {
	// fee entries (id 1) and the pay button with its hint (id 2)
	private CommonActivity act;
	private ArrayList<Fee> fees;
    /**
     * Receives payment button taps; the adapter keeps this reference for as long as the adapter
     * itself lives.
     */
    private StudentFeeFragment2 sFrag;

    public StudentFeeAdapter2(CommonActivity act, StudentFeeFragment2 sFrag, ArrayList<Fee> fees) {
		super();
		this.act=act;
        this.sFrag=sFrag;
		this.fees=fees;
	}

	@Override
	public int getCount() {
		return fees.size();
	}

	@Override
	public Object getItem(int pos) {
		return fees.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports the same id 0, so rows can only be told apart by position.
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater=(LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Only a new view is inflated and gets its holder; recycled views reuse the holder from
		// their tag.
		if (view==null) {
			view=inflater.inflate(R.layout.layout_studentfee, null);
			holder=new ViewHolder();
			holder.narration=view.findViewById(R.id.layStuFeeNaration);
			holder.crdbNum=view.findViewById(R.id.layStuFeeCrText);
			holder.crdbTxt=view.findViewById(R.id.layStuFeeCr);
			holder.date=view.findViewById(R.id.layStuFeeDate);
			holder.clickReceipt=view.findViewById(R.id.click);
			holder.cardView=view.findViewById(R.id.card_view);
			holder.print=view.findViewById(R.id.print);
            holder.paymentBtn=view.findViewById(R.id.paymentBtn);
            holder.payment_hint=view.findViewById(R.id.payment_hint);
			view.setTag(holder);
		}else {
			holder=(ViewHolder) view.getTag();	
		}
		final Fee f= fees.get(position);
		// The row kind is decided by Fee.getId(). Any id other than 1 or 2 leaves the recycled
		// view exactly as its previous row left it.
		switch (f.getId()){
            case 1:
                final Account acc = f.getAcc();
                holder.narration.setText(Html.fromHtml(act.createHTMLBOLD(acc.getNarration())));
                if (acc.isPrintResponse()) {
                    holder.print.setVisibility(View.VISIBLE);
                } else {
                    holder.print.setVisibility(View.GONE);
                }

                try {
                    // Commas are removed only for parsing: "1,250.00" becomes 1250.0, while the
                    // shown text keeps its commas. A credit of 0 switches the row to show the
                    // debit.
                    String str = acc.getCredit().replace(",", "");
                    double cr = Double.parseDouble(str);
                    if (cr > 0) {
                        holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("₹ " + acc.getCredit())));
                        holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Cr.")));
                        holder.crdbNum.setTextColor(act.getResources().getColor(R.color.xls));
                        holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.xls));
                    } else {
                        holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("₹ " + acc.getDebit())));
                        holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Dr.")));
                        holder.crdbNum.setTextColor(act.getResources().getColor(R.color.selected_grayDark));
                        holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.selected_grayDark));
                    }

                } catch (Exception e) {
                    // A non-numeric or null credit lands here. The raw debit is shown without bold
                    // HTML, and only the label's colour is changed.
                    e.printStackTrace();
                    holder.crdbNum.setText(acc.getDebit());
                    holder.crdbTxt.setText("Dr.");
                    holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.xls));
                }

                act.changeBoldTypeFace(holder.narration);
                act.changeBoldTypeFace(holder.crdbNum);
                act.changeBoldTypeFace(holder.crdbTxt);
                act.changeBoldTypeFace(holder.date);
                act.changeBoldTypeFace(holder.clickReceipt);
                holder.date.setText(Html.fromHtml(act.createHTMLBOLD(acc.getEntryBy())));
                // The listener is replaced on every bind and captures this row's acc; a tap does
                // nothing unless printing is allowed.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (acc.isPrintResponse()) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(acc.getPrintSlip()));
                            act.startActivity(i);
                        }
                    }
                });

                // Both row kinds share one view type, so each branch sets the visibility of the
                // card, the button and the hint. Otherwise a view recycled from the other kind
                // would show leftover parts.
                holder.cardView.setVisibility(View.VISIBLE);
                holder.paymentBtn.setVisibility(View.GONE);
                holder.payment_hint.setVisibility(View.GONE);
                break;
            case 2:

                final Paid paid= f.getPaid();
                 holder.paymentBtn.setText(paid.getBtn_text());
                 // A disabled prompt gets a grey button that cannot be clicked. Otherwise the
                 // colour string from Paid is parsed, and a colour that does not parse is only
                 // logged.
                 if (paid.isDisable()){
                    holder.paymentBtn.setEnabled(false);
                    holder.paymentBtn.setBackgroundColor(Color.parseColor("#C2C2C2"));
                 }else {
                    holder.paymentBtn.setEnabled(true);
                    try {
                        holder.paymentBtn.setBackgroundColor(Color.parseColor(paid.getBtn_color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                 }

                // getHint_text must not return null, because isEmpty is called on it outside any
                // try. An empty hint hides the hint view.
                if (paid.getHint_text().isEmpty()){
                    holder.payment_hint.setVisibility(View.GONE);
                }else {
                    holder.payment_hint.setVisibility(View.VISIBLE);
                }

                 holder.payment_hint.setText(paid.getHint_text());

                holder.paymentBtn.setTypeface(act.getTypeFace());
                // Disabled buttons do not deliver clicks, so this row's Paid reaches getPaymentBf
                // only when the prompt is enabled.
                holder.paymentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sFrag.getPaymentBf(paid);
                    }
                });
                // The flat colour set above is replaced by a rounded shape of the same colour,
                // with a corner radius of 8 pixels. If the colour fails to parse, setBackground is
                // skipped and the earlier background stays.
                try {
                    GradientDrawable shape = new GradientDrawable();

                    shape.setCornerRadius(8);
                    if (paid.isDisable()){
                        shape.setColor(Color.parseColor("#C2C2C2"));
                    }else {
                        shape.setColor(Color.parseColor(paid.getBtn_color()));
                    }
                    holder.paymentBtn.setBackground(shape);

                }catch (Exception e){
                    e.printStackTrace();
                }
                holder.cardView.setVisibility(View.GONE);
                holder.paymentBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
		return view;
	}
	
	/**
	 * Caches the shared layout's child views, covering both the ledger card and the payment button
	 * with its hint.
	 */
	private class ViewHolder {
		TextView narration, crdbNum, crdbTxt, date,clickReceipt,payment_hint;
		CardView cardView ;
		ImageView print;
		Button paymentBtn;

	}
	
}
