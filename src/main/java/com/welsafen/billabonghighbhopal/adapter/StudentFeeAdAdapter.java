/*
 * Shows a student's fee screen as one list whose rows come in three kinds, chosen by each Fee's
 * id. An account row shows narration, a credit or debit amount, the entry-by text and an optional
 * print slip. A payment row shows a styled button that hands its Paid to the fragment. An advance
 * row holds an input whose every change is sent to the fragment's setAdPayment. All kinds share
 * one layout, so each case sets the visibility of every section, and a recycled view never shows
 * parts of another kind.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.model2.Fee;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class StudentFeeAdAdapter extends BaseAdapter {

    private ArrayList<Fee> fees;
    private CommonActivity act;
    /**
     * Receives the payment click and the advance amount typed into the advance row.
     */
    private StudentFeeAdFragment sFrag;

    public StudentFeeAdAdapter(CommonActivity act, StudentFeeAdFragment sFrag, ArrayList<Fee> fees) {
        this.act = act;
        this.sFrag = sFrag;
        this.fees = fees;
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int i) {
        return fees.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StudentFeeAdAdapter.ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_studentfeead, null);
            holder = new StudentFeeAdAdapter.ViewHolder();
            holder.narration = view.findViewById(R.id.layStuFeeNaration);
            holder.crdbNum = view.findViewById(R.id.layStuFeeCrText);
            holder.crdbTxt = view.findViewById(R.id.layStuFeeCr);
            holder.date = view.findViewById(R.id.layStuFeeDate);
            holder.clickReceipt = view.findViewById(R.id.click);
            holder.cardView = view.findViewById(R.id.card_view);
            holder.print = view.findViewById(R.id.print);
            holder.paymentBtn = view.findViewById(R.id.paymentBtn);
            holder.payment_hint = view.findViewById(R.id.payment_hint);
            holder.advancEt = view.findViewById(R.id.advancEt);
            holder.adLinearLayout = view.findViewById(R.id.adLinearLayout);


            view.setTag(holder);
        } else {
            holder = (StudentFeeAdAdapter.ViewHolder) view.getTag();
        }

        Fee fee = fees.get(i);
        // Ids outside 1 to 3 fall to default. The view is then returned as inflated, or with
        // whatever a recycled view last showed.
        int id = fee.getId();

        // 1 = account entry, 2 = payment button, 3 = advance amount input
        switch (id) {
            case 1:
                Account acc = fee.getAcc();

                holder.narration.setText(Html.fromHtml(act.createHTMLBOLD(acc.getNarration())));
                if (acc.isPrintResponse()) {
                    holder.print.setVisibility(View.VISIBLE);
                } else {
                    holder.print.setVisibility(View.GONE);
                }
                try {
                    // Commas are stripped only for parsing, and the original string is still
                    // displayed. For example, "1,250.00" parses to 1250.0, which is above zero, so
                    // the row shows "₹ 1,250.00" and "Cr." in xls colour. A credit of "0" falls to
                    // the debit side and shows "Dr." in selected_grayDark.
                    double amount = Double.parseDouble(acc.getCredit().replace(",", ""));
                    if (amount > 0) {
                        holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("\u20B9 " + acc.getCredit())));
                        holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Cr.")));

                        holder.crdbNum.setTextColor(act.getResources().getColor(R.color.xls));
                        holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.xls));
                    } else {
                        holder.crdbNum.setText(Html.fromHtml(act.createHTMLBOLD("\u20B9 " + acc.getDebit())));
                        holder.crdbTxt.setText(Html.fromHtml(act.createHTMLBOLD("Dr.")));
                        holder.crdbNum.setTextColor(act.getResources().getColor(R.color.selected_grayDark));
                        holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.selected_grayDark));

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    holder.crdbNum.setText(acc.getDebit());
                    holder.crdbTxt.setText("Dr.");
                    holder.crdbTxt.setTextColor(act.getResources().getColor(R.color.xls));
                }

                act.changeBoldTypeFace(holder.narration);
                act.changeBoldTypeFace(holder.crdbNum);
                act.changeBoldTypeFace(holder.crdbTxt);
                act.changeBoldTypeFace(holder.date);
                act.changeBoldTypeFace(holder.clickReceipt);

                // The date view is filled from getEntryBy.
                holder.date.setText(Html.fromHtml(act.createHTMLBOLD(acc.getEntryBy())));
                // A new listener is set on every bind, so a recycled card opens the slip of its
                // current account. Clicking does nothing when the account has no print response.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (acc.isPrintResponse()) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(acc.getPrintSlip()));
                            act.startActivity(browserIntent);
                        }
                    }
                });

                holder.cardView.setVisibility(View.VISIBLE);

                holder.paymentBtn.setVisibility(View.GONE);
                holder.payment_hint.setVisibility(View.GONE);
                holder.adLinearLayout.setVisibility(View.GONE);
                break;
            case 2:
                Paid paid = fee.getPaid();
                // A positive advance extends the label. For example, "Pay Now" with adPay 500 and
                // balance 2000 becomes "Pay Now Ad - 500 TA - 2000".
                if (paid.getAdPay() <= 0) {
                    holder.paymentBtn.setText(paid.getBtn_text());
                } else {
                    holder.paymentBtn.setText(paid.getBtn_text() + " Ad - " + paid.getAdPay() + " TA - " + paid.getBalance());
                }
                // A disabled payment is greyed with #C2C2C2 and cannot be clicked. The enabled
                // colour comes from btn_color; one that Color.parseColor refuses is skipped.
                if (paid.isDisable()) {
                    holder.paymentBtn.setEnabled(false);
                    holder.paymentBtn.setBackgroundColor(Color.parseColor("#C2C2C2"));
                } else {
                    holder.paymentBtn.setEnabled(true);
                    try {
                        holder.paymentBtn.setBackgroundColor(Color.parseColor(paid.getBtn_color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty hint is hidden, but its text is still set so the view never keeps an
                // older hint.
                if (paid.getHint_text().isEmpty()) {
                    holder.payment_hint.setVisibility(View.GONE);
                } else {
                    holder.payment_hint.setVisibility(View.VISIBLE);
                }
                holder.payment_hint.setText(paid.getHint_text());

                holder.paymentBtn.setTypeface(act.getTypeFace());
                holder.paymentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands this row's Paid to the fragment. The button ignores clicks while
                        // setEnabled(false) is in force.
                        sFrag.getPaymentBf(paid);
                    }
                });

               // This replaces the flat colour set above with a rounded shape of 8 px corners in
               // the same colour. If btn_color fails to parse, both attempts fail and the button
               // keeps its earlier background.
               try {
                   GradientDrawable shape = new GradientDrawable();
                   shape.setCornerRadius(8);
                   if (paid.isDisable()) {
                       shape.setColor(Color.parseColor("#C2C2C2"));
                   } else {
                       shape.setColor(Color.parseColor(paid.getBtn_color()));
                   }
                   holder.paymentBtn.setBackground(shape);
               }catch (Exception ex){
                   ex.printStackTrace();
               }


                holder.cardView.setVisibility(View.GONE);

                holder.paymentBtn.setVisibility(View.VISIBLE);
                holder.adLinearLayout.setVisibility(View.GONE);
                break;
            case 3:

                // The advance row shows only the input layout. Card, button and hint are hidden.
                holder.advancEt.setTypeface(act.getTypeFace());
                holder.adLinearLayout.setVisibility(View.VISIBLE);

                holder.cardView.setVisibility(View.GONE);

                holder.paymentBtn.setVisibility(View.GONE);
                holder.payment_hint.setVisibility(View.GONE);

                ViewHolder finalHolder = holder;
                // A recycled EditText still holds the watcher from its previous bind. Removing it
                // first keeps exactly one watcher attached, so each keystroke calls setAdPayment
                // once and not once per past bind.
                if (holder.advWatcher != null) {
                    holder.advancEt.removeTextChangedListener(holder.advWatcher);
                }
                // Each of the three callbacks asks the input method to show the soft keyboard for
                // this field.
                holder.advWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(finalHolder.advancEt, InputMethodManager.SHOW_IMPLICIT);

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        finalHolder.advancEt.requestFocus();
                        String amount = s.toString();
                        act.printLogE("Amount >> ", amount);
                        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(finalHolder.advancEt, InputMethodManager.SHOW_IMPLICIT);
                        // Clearing the field sends "0", so deleting the last digit resets the
                        // advance instead of sending an empty string. Exceptions from setAdPayment
                        // are caught and printed, so typing carries on.
                        if (amount.isEmpty()) {
                            amount = "0";
                        }
                        try {
                            sFrag.setAdPayment(amount);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        act.printLogE("onText ", "second");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        act.printLogE("onText ", "third");
                        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(finalHolder.advancEt, InputMethodManager.SHOW_IMPLICIT);

                    }
                };
                holder.advancEt.addTextChangedListener(holder.advWatcher);

                break;
            default:
                break;
        }


        return view;
    }

    /**
     * advWatcher keeps the watcher currently attached to advancEt, so the next bind of this view
     * can remove it.
     */
    private class ViewHolder {
        TextView narration, clickReceipt, crdbNum, crdbTxt, date, payment_hint;
        Button paymentBtn;
        CardView cardView;
        ImageView print;
        EditText advancEt;
        TextWatcher advWatcher;
        LinearLayout adLinearLayout;
    }
}
