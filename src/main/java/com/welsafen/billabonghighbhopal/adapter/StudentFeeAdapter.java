/*
 * Fills a list of fee ledger rows from Account entries, one card per entry, showing the narration,
 * an amount marked as credit or debit, the entry text and a print icon. getView reuses recycled
 * row views through a ViewHolder stored as the view's tag, so child lookups happen only when a row
 * is first inflated. Bold HTML and typeface styling come from the hosting CommonActivity. Tapping
 * a card passes the entry's print slip address to an ACTION_VIEW intent, but only when the entry
 * allows printing.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class StudentFeeAdapter extends BaseAdapter {

	private CommonActivity act;
	private ArrayList<Account> accounts;
	
	public StudentFeeAdapter(CommonActivity act,ArrayList<Account> accounts) {
		super();
		this.act=act;
		this.accounts=accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int pos) {
		return accounts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports the same id 0, so ids cannot tell rows apart and callers have to work
		// by position.
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater=(LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Only a freshly inflated view builds a holder; a recycled view already carries its holder
		// in its tag.
		if (view==null) {
			// The layout is inflated with a null parent, so the layout_ attributes on its root are
			// not applied by the list.
			view=inflater.inflate(R.layout.layout_studentfee, null);
			holder=new ViewHolder();
			holder.narration=view.findViewById(R.id.layStuFeeNaration);
			holder.crdbNum=view.findViewById(R.id.layStuFeeCrText);
			holder.crdbTxt=view.findViewById(R.id.layStuFeeCr);
			holder.date=view.findViewById(R.id.layStuFeeDate);
			holder.clickReceipt=view.findViewById(R.id.click);
			holder.cardView=view.findViewById(R.id.card_view);
			holder.print=view.findViewById(R.id.print);
			view.setTag(holder);
		}else {
			holder=(ViewHolder) view.getTag();	
		}
		final Account acc= accounts.get(position);
		holder.narration.setText(Html.fromHtml(act.createHTMLBOLD(acc.getNarration())));
		// Visibility is set in both branches because a recycled view may still show the previous
		// row's state.
		if (acc.isPrintResponse()){
			holder.print.setVisibility(View.VISIBLE);
		}else {
			holder.print.setVisibility(View.GONE);
		}
		
		try {
			// Commas are stripped before parsing, so "1,250.00" parses as 1250.0, while the
			// display keeps the original text with its commas. A credit of "0.00" parses to 0 and
			// falls to the debit branch, which shows getDebit instead.
			String str=acc.getCredit().replace(",", "");
			double cr = Double.parseDouble(str);
			if (cr>0){
				holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("₹ "+acc.getCredit())));
				holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Cr.")));
				holder.crdbNum.setTextColor(act.getResources().getColor(R.color.xls));
				holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.xls));
			}else{
				holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("₹ "+acc.getDebit())));
				holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Dr.")));
				holder.crdbNum.setTextColor(act.getResources().getColor(R.color.selected_grayDark));
				holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.selected_grayDark));
			}

		} catch (Exception e) {
			// A credit that is not numeric or is null ends up here. The raw debit text is shown
			// without the bold HTML wrap, and only the label's colour is set.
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
		// Each bind installs a new listener that captures this row's acc, so a recycled card opens
		// the slip for its current entry.
		holder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (acc.isPrintResponse()){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(acc.getPrintSlip()));
				act.startActivity(i);
				}
			}
		});
		
		return view;
	}
	
	private class ViewHolder {
		TextView narration, crdbNum, crdbTxt, date,clickReceipt;
		CardView cardView ;
		ImageView print;
	}

}
