/*
 * Shows a student's fee schedule and lets the payer pick an amount and start an online payment.
 * Each resume hands this fragment to PostController.getDetails, and handleResponse rebuilds the
 * screen from a JSON reply: collapsible quarter rows, a session total row, a payment panel and a
 * transaction-history button, in that order. The panel keeps the payable amount as a string tag on
 * its pay button, written by the defaults, the radio group and the text watcher. A click checks
 * that tag against the option-2 amount, confirms, and passes a Paid object to
 * PostPaymentController. getPaymentPara2 then opens the BillDesk PaymentOptions screen.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.FeeDebit;
import com.welsafen.billabonghighbhopal.model.QtrHead;
import com.welsafen.billabonghighbhopal.model2.FlexiOption;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.model2.PayOption;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.ShowPaymentDialog;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its whole screen in code inside llView, so every rebuild starts by clearing that
 * container.
 */
public class StudentFeeExFlexiPayFragment extends Fragment implements UFControls, View.OnClickListener {
    private Bundle bundle;
    private CommonActivity act;
    private ScrollView scrollView;
    private TextView txtNoFound;
    private LinearLayout llView;
    public String apikey;
    /**
     * Filled from the fragment arguments in initData; pid, sid, cid and apikey are later sent on
     * to the history screen.
     */
    public int pid, sid, cid, tab;
    public String ayId;
    /**
     * Read from each successful reply and stored on the Paid object at pay time; if a reply lacks
     * them, they keep their earlier values, which start at 0.
     */
    private int fp_prev_year_ay_id = 0, total_prev_year_fee_amount = 0;
    /**
     * Sent as "ay_id" to the history screen, read when the button is tapped, so it reflects the
     * latest reply.
     */
    public int fp_ay_id = 0;
    /**
     * Trimmed text of the last reply that was handled; an identical later reply is skipped, so
     * repeated resumes don't rebuild an unchanged screen.
     */
    private String prevResponse = "";
    /**
     * Shown instead of the confirm dialog when the chosen amount exceeds the option-2 amount.
     */
    private String fee_max_over_msg = "";
    /**
     * Kept from the latest reply so the flexi radio choice can show it again later.
     */
    public JSONObject popup_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_studentfeeflexi,
                container, false);
    }

    /**
     * The three init steps run in this order because initData calls act.setTitle, and act is only
     * set in initUI.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        llView=  (LinearLayout) v.findViewById(R.id.llView);
        scrollView = (ScrollView)v.findViewById(R.id.scrollView);
        txtNoFound=(TextView)v.findViewById(R.id.txtNoFound);

    }

    @Override
    public void initControls() {
    }

    /**
     * The argument keys must match what the creator of this fragment puts in; the title comes from
     * "name".
     */
    @Override
    public void initData() {
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");
        String name = bundle.getString("name");
        act.setTitle(name);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The menu call is wrapped because it casts the host to MainActivity; any failure there is
     * only logged, and the data request still runs on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            showSearchMenu(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        getData();
    }
    private void showSearchMenu(boolean visible)throws Exception{
        ((MainActivity)getActivity()).menuSearch.setVisible(visible);
    }
    private void getData(){
        PostController postController = new PostController(act);
        postController.getDetails(this);
    }

    /**
     * On success, appends the rows in a fixed order: quarters, then the total, then the payment
     * panel, then the history button. On failure, hides the list and shows the reply's "Message".
     */
    public void handleResponse(JSONObject jsonObject)throws JSONException{
        // The first reply is always handled, because a JSONObject's text is never empty. The
        // comparison ignores case.
        if(prevResponse.trim().equalsIgnoreCase(jsonObject.toString().trim())) return;
        // Stored before any parsing, so if a parse step below throws, the same reply arriving
        // again is still skipped.
        prevResponse = jsonObject.toString().trim();
        boolean success = jsonObject.getBoolean("Response");
        llView.removeAllViews();
        if(success){
            fee_max_over_msg = jsonObject.getString("fee_max_over_msg");
            JSONObject jsonObjectQ = jsonObject.getJSONObject("fp_stu_fee_data");
            JSONArray jsonArrayQ = jsonObjectQ.getJSONArray("fee_debit_list");
            JSONObject jsonObjectButton = jsonObjectQ.getJSONObject("pay_button");
            Parse parse = new Parse(act);
            for(int i=0; i<jsonArrayQ.length(); i++){
                FeeDebit feeDebit = parse.getFeeDebit((JSONObject) jsonArrayQ.get(i));
                addLayoutParentExpand(feeDebit);
            }
            // Only a title and a sum are set, which is all addLayoutParent reads; for example
            // 48000 is shown through currencyFormatInt with a rupee sign.
            FeeDebit feeDebitT = new FeeDebit();
            feeDebitT.setQtr_title("Total Session Fee");
            int utS = jsonObjectQ.getInt("total_yearly_fee_amount");
            feeDebitT.setQtr_total_sum(act.currencyFormatInt(""+utS));
            addLayoutParent(feeDebitT);
            JSONArray jsonArrayPO = jsonObjectQ.getJSONArray("pay_option_list");
            // The panel's listeners read fp_prev_year_ay_id, total_prev_year_fee_amount and
            // popup_msg when they fire, not here, so assigning them after this call still reaches
            // those listeners.
            addLayoutPaymentView(jsonArrayPO, jsonObjectButton);
            addLayoutTH();
            // These three keys are optional; a missing one throws, is logged, and the rest of the
            // reply is still processed.
            try {
                fp_prev_year_ay_id = jsonObjectQ.getInt("fp_prev_year_ay_id");
                total_prev_year_fee_amount = jsonObjectQ.getInt("total_prev_year_fee_amount");
                fp_ay_id = jsonObjectQ.getInt("fp_ay_id");
            }catch(Exception e){
                e.printStackTrace();
            }
            popup_msg = jsonObjectQ.getJSONObject("popup_msg");
            // Shows the popup right away when its is_display is 1.
            showMessageDialog(popup_msg);
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);

        }else{
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String message = jsonObject.getString("Message");
            txtNoFound.setText(message);
            txtNoFound.setTypeface(act.getTypeFace());
        }
        // Waits half a second so the newly added rows are laid out before scrolling to the bottom,
        // where the pay button sits.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 500);
    }

    /**
     * Adds one quarter row whose children start hidden; the tag on the header holds 0 for
     * collapsed and 1 for expanded.
     */
    private void addLayoutParentExpand(FeeDebit feeDebit) {
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_debit_fee_parent2, llView, false);
        final TextView textQtrTitle = (TextView)rowView.findViewById(R.id.textQtrTitle);
        final TextView textQtrTotalSum = (TextView)rowView.findViewById(R.id.textQtrTotalSum);
        final LinearLayout llChildView = (LinearLayout) rowView.findViewById(R.id.llChildView);
        final RelativeLayout relParentView = (RelativeLayout) rowView.findViewById(R.id.relParentView);
        final ImageView imgArrow = (ImageView) rowView.findViewById(R.id.imgArrow);

        textQtrTitle.setText(Html.fromHtml("<b>"+feeDebit.getQtr_title()));
        textQtrTotalSum.setText(Html.fromHtml("<b>"+"\u20B9"+feeDebit.getQtr_total_sum()));
        textQtrTitle.setTypeface(act.getTypeFace());
        textQtrTotalSum.setTypeface(act.getTypeFace());
        // Each child row goes into this row's own llChildView through the two-argument
        // addLayoutChild, not into llView.
        llChildView.removeAllViews();
        for(int i=0; i<feeDebit.getQtr_head_list().size(); i++){
            addLayoutChild(feeDebit.getQtr_head_list().get(i), llChildView);
        }
        llChildView.setVisibility(View.GONE);
        relParentView.setTag(0);

        relParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is stored as an Integer and read back through toString, so any value
                // other than 0 counts as expanded.
                int tagCtr = Integer.parseInt(relParentView.getTag().toString());
                if(tagCtr==0){
                    relParentView.setTag(1);
                    llChildView.setVisibility(View.VISIBLE);
                    imgArrow.setImageDrawable(getResources().getDrawable(R.drawable.arroweu));

                }else{
                    relParentView.setTag(0);
                    llChildView.setVisibility(View.GONE);
                    imgArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrowed));
                }
            }
        });
        llView.addView(rowView);
    }
    /**
     * The llView parameter shadows the field, so the row lands in the container passed in.
     */
    private void addLayoutChild(QtrHead qtrHead, LinearLayout llView) {
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_debit_fee_child, llView, false);
        TextView textNarration = (TextView)rowView.findViewById(R.id.textNarration);
        TextView textDebitAmt = (TextView)rowView.findViewById(R.id.textDebitAmt);
        TextView textDueDate = (TextView)rowView.findViewById(R.id.textDueDate);

        textNarration.setText(qtrHead.getNarration());
        textDebitAmt.setText("\u20B9"+qtrHead.getDebit_amt());
        textDueDate.setText(qtrHead.getDue_date());
        // Any colour code containing lowercase "ffffff" anywhere is shown as gray #a3a3a3 instead.
        // Other values go to Color.parseColor, which throws IllegalArgumentException on text it
        // can't read.
        String colorCode = qtrHead.getColor_code().trim();
        if(colorCode.contains("ffffff")) textDueDate.setTextColor(Color.parseColor("#a3a3a3"));
        else textDueDate.setTextColor(Color.parseColor(colorCode));
        textNarration.setTypeface(act.getTypeFace());
        textDebitAmt.setTypeface(act.getTypeFace());
        textDueDate.setTypeface(act.getTypeFace());
        llView.addView(rowView);
    }
    /**
     * Adds a row that doesn't expand, shown with white text on gray2. It is used here for the
     * session total.
     */
    private void addLayoutParent(FeeDebit feeDebit) {
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_debit_fee_parent, llView, false);
        final RelativeLayout relView = (RelativeLayout)rowView.findViewById(R.id.relView);
        final TextView textQtrTitle = (TextView)rowView.findViewById(R.id.textQtrTitle);
        final TextView textQtrTotalSum = (TextView)rowView.findViewById(R.id.textQtrTotalSum);
        textQtrTitle.setText(Html.fromHtml("<b>"+feeDebit.getQtr_title()));
        textQtrTotalSum.setText(Html.fromHtml("<b>"+"\u20B9"+feeDebit.getQtr_total_sum()));
        textQtrTitle.setTypeface(act.getTypeFace());
        textQtrTotalSum.setTypeface(act.getTypeFace());
        relView.setBackgroundColor(getResources().getColor(R.color.gray2));
        textQtrTitle.setTextColor(getResources().getColor(R.color.white));
        textQtrTotalSum.setTextColor(getResources().getColor(R.color.white));
        llView.addView(rowView);
    }
    /**
     * Same as the other overload, but appends straight to the fragment's llView.
     */
    private void addLayoutChild(QtrHead qtrHead) {
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_debit_fee_child, llView, false);
        TextView textNarration = (TextView)rowView.findViewById(R.id.textNarration);
        TextView textDebitAmt = (TextView)rowView.findViewById(R.id.textDebitAmt);
        TextView textDueDate = (TextView)rowView.findViewById(R.id.textDueDate);

        textNarration.setText(qtrHead.getNarration());
        textDebitAmt.setText("\u20B9"+qtrHead.getDebit_amt());
        textDueDate.setText(qtrHead.getDue_date());
        String colorCode = qtrHead.getColor_code().trim();
        if(colorCode.contains("ffffff")) textDueDate.setTextColor(Color.parseColor("#a3a3a3"));
        else textDueDate.setTextColor(Color.parseColor(colorCode));
        textNarration.setTypeface(act.getTypeFace());
        textDebitAmt.setTypeface(act.getTypeFace());
        textDueDate.setTypeface(act.getTypeFace());
        llView.addView(rowView);
    }
    /**
     * Adds a white button that opens TransHistoryActivity with the ids copied into the intent when
     * it is tapped.
     */
    private void addLayoutTH() {
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_button, llView, false);
        Button Btnbutton=(Button)rowView.findViewById(R.id.Btnbutton);

        Btnbutton.setBackgroundColor(act.getResources().getColor(R.color.white));
        Btnbutton.setTextColor(act.getResources().getColor(R.color.black));
        Btnbutton.setTypeface(act.getTypeFace());
        Btnbutton.setText(act.getResources().getString(R.string.transHistory));
        Btnbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(act, TransHistoryActivity.class);
                i.putExtra("api_key",apikey);
                i.putExtra("parent_Id",pid);
                i.putExtra("student_Id", sid);
                i.putExtra("classId", cid);
                i.putExtra("ay_id", fp_ay_id);
                act.startActivity(i);
            }
        });

        llView.addView(rowView);
    }
    /**
     * Builds the payment panel from the option list. A local holds each amount per option value,
     * and listeners attached after the loop read final copies of them. Because those listeners are
     * attached last, the defaults set in the loop trigger neither of them.
     */
    private void addLayoutPaymentView(JSONArray jsonArrayPO, JSONObject jsonObjectButton)throws JSONException{
        View rowView = LayoutInflater.from(act).inflate(R.layout.layout_fees, llView, false);
        final RadioGroup rgPayment = (RadioGroup) rowView.findViewById(R.id.rgPayment);
        final TextView txtCurrentPay = (TextView) rowView.findViewById(R.id.txtCurrentPay);
        final TextView txtPlus = (TextView) rowView.findViewById(R.id.txtPlus);
        final TextView txtAdvance = (TextView) rowView.findViewById(R.id.txtAdvance);
        final EditText advancEt = (EditText) rowView.findViewById(R.id.advancEt);
        final LinearLayout llPayment = (LinearLayout) rowView.findViewById(R.id.llPayment);
        final Button paymentBtn = (Button) rowView.findViewById(R.id.paymentBtn);

        llPayment.setVisibility(View.GONE);
        String payBtnStr = jsonObjectButton.getString("label")+" ";
        // The label gets a trailing space first, so trim() is needed to spot an empty label.
        if(payBtnStr.trim().isEmpty()) payBtnStr = "Total Payable Fees ";
        paymentBtn.setText(payBtnStr+"\u20B9"+act.currencyFormatInt("0"));
        // The tag holds the payable amount as a plain integer string, which the click handler
        // parses; it starts at "0".
        paymentBtn.setTag("0");
        int is_button_display = jsonObjectButton.getInt("is_display");
        if(is_button_display==1) paymentBtn.setVisibility(View.VISIBLE);
        else paymentBtn.setVisibility(View.GONE);

        Parse parse = new Parse(act);
        // radio button ids, matched in the checked-change listener below
        int[] ids = {101, 102, 103};
        // Each starts at 0 and stays 0 if the list has no matching option. With no option 2, TO
        // stays 0, so any positive amount is refused at click time.
        int CD = 0, TO = 0, PA = 0, FT = 0;
        for(int i=0; i<jsonArrayPO.length(); i++){
            PayOption po = parse.getPayOption(jsonArrayPO.getJSONObject(i));
            RadioButton rdbtn = new RadioButton(act);
            rdbtn.setText(po.getLabel());
            rdbtn.setTypeface(act.getTypeFace());
            rdbtn.setTextSize(15);
            int option = po.getOption();
            // Options outside 1 to 3 keep the button's own id, which matches no case in the
            // listener, so checking them leaves the amount unchanged.
            switch(option){
                case 1:
                    rdbtn.setId(ids[0]);
                    CD = po.getAmount();
                    break;
                case 2:
                    rdbtn.setId(ids[1]);
                    TO = po.getAmount();
                    break;
                case 3:
                    rdbtn.setId(ids[2]);
                    PA = po.getAmount();
                    break;
            }
            // A default is set before the button joins the group and before the listener exists,
            // so only the code here updates the pay button. If several are marked default, the
            // last one fixes the amount.
            if(po.getDefault_selected()==1){
                rdbtn.setChecked(true);
                paymentBtn.setText(payBtnStr+"\u20B9"+act.currencyFormatInt(""+po.getAmount()));
                paymentBtn.setTag(""+po.getAmount());
            }
            // A hidden option is never added to the group, yet its amount and default state above
            // still apply.
            if(po.getIs_display()==1){
                rgPayment.addView(rdbtn);
            }
            // Only the input-box entry and the visible non-input entries add to FT. FT is summed
            // across every flexi option in the list, so two flexi options would add up.
            if(po.getIs_flexi_pay()==1){
                for(int j=0; j<po.getFlexi_options().size(); j++){
                    FlexiOption fo = po.getFlexi_options().get(j);
                    if(fo.getIs_inputbox()==0){
                        txtCurrentPay.setText(fo.getLablel());
                        if(fo.getIs_display()==0){
                            txtCurrentPay.setVisibility(View.GONE);
                            txtPlus.setVisibility(View.GONE);
                        }else{
                            txtCurrentPay.setVisibility(View.VISIBLE);
                            txtPlus.setVisibility(View.VISIBLE);
                            FT += fo.getAmount();
                        }
                    }else if(fo.getIs_inputbox()==1){
                        txtAdvance.setText(fo.getInput_label());
                        // PA is replaced by the input box amount, which overrides any amount taken
                        // from option 3 earlier in the loop; the text watcher relies on this
                        // value.
                        PA = fo.getAmount();
                        // This setText runs before the watcher is attached below, so it leaves the
                        // pay button alone.
                        advancEt.setText(""+PA);
                        if(fo.getIs_display()==0) {
                            advancEt.setVisibility(View.GONE);
                        }
                        else {
                            advancEt.setVisibility(View.VISIBLE);
                            FT+=fo.getAmount();
                        }
                    }
                }
            }
        }
        final String finalPayBtnStr = payBtnStr;
        final int finalTOAmount = TO;
        final int finalFlexiAmt = FT;
        final int finalCAmount = CD;
        final int finalAdAmt = PA;
        final LinearLayout llPayment2 = llPayment;
        rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case 101:
                        llPayment2.setVisibility(View.GONE);
                        // Setting the field fires the text watcher, which writes a flexi total onto
                        // the button. The button lines below run afterwards and override it, so
                        // keep this order.
                        advancEt.setText("0");
                        act.printLogE("Rdio Btn >>> ", "Current Due ");
                        paymentBtn.setText(finalPayBtnStr+"\u20B9"+act.currencyFormatInt(""+finalCAmount));
                        paymentBtn.setTag(""+finalCAmount);
                        break;
                    case 102:
                        llPayment2.setVisibility(View.GONE);
                        advancEt.setText("0");
                        act.printLogE("Rdio Btn >>> ", "total outstanding");
                        paymentBtn.setText(finalPayBtnStr + "\u20B9"+act.currencyFormatInt(""+finalTOAmount));
                        paymentBtn.setTag(""+finalTOAmount);
                        break;
                    case 103:
                        llPayment2.setVisibility(View.VISIBLE);
                        // As above, the watcher shows the flexi total, then the next lines set it
                        // again.
                        advancEt.setText(""+finalAdAmt);
                        act.printLogE("Rdio Btn >>> ", "flexi pay");
                        paymentBtn.setText(finalPayBtnStr+"\u20B9"+act.currencyFormatInt(""+finalFlexiAmt));
                        paymentBtn.setTag(""+finalFlexiAmt);
                        try {
                            // A missing is_flexi_display key throws JSONException, which is
                            // swallowed, so the popup is simply not shown.
                            if(popup_msg.getInt("is_flexi_display") == 1)
                                showMessageDialog(popup_msg);
                        }catch (JSONException e){}
                        break;
                }
            }
        });
        final int finalFlexiAmt1 = finalFlexiAmt;
        txtCurrentPay.setTypeface(act.getTypeFace());
        txtPlus.setTypeface(act.getTypeFace());
        txtAdvance.setTypeface(act.getTypeFace());
        advancEt.setTypeface(act.getTypeFace());
        paymentBtn.setTypeface(act.getTypeFace());
        paymentBtn.setTextColor(act.getResources().getColor(R.color.white));
        paymentBtn.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bgcolorgradienty));
        // Recomputes the amount on each change to the advance field, including the programmatic
        // setText calls made in the radio listener.
        advancEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int adva = 0;
                String av = s.toString().trim();
                // Empty input counts as 0. The typed amount takes the input part's place in the
                // flexi total, so 6200 - 1200 + 800 makes 5800.
                if(av.length()>0) {
                    try {
                        adva = Integer.parseInt(av);
                    } catch (NumberFormatException e) {
                        // A value Integer.parseInt rejects, such as letters or a number too large
                        // for an int, returns early and leaves the button at its last amount.
                        return;
                    }
                }
                else adva = 0;
                paymentBtn.setText(finalPayBtnStr+"\u20B9"+act.currencyFormatInt(""+(finalFlexiAmt1-finalAdAmt+adva)));
                paymentBtn.setTag(""+(finalFlexiAmt1-finalAdAmt+adva));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        paymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the only source of the amount, so whatever last wrote it decides what
                // is charged.
                int payableAmt = 0;
                payableAmt = Integer.parseInt(v.getTag().toString());
                act.printLogE("Payable amount >>> ", ""+payableAmt);
                act.printLogE("Payable amountT>>> ", ""+finalTOAmount);
                // The amount may not exceed the option-2 amount: with TO at 15000, a tag of "5800"
                // reaches the confirm dialog, while "16000" shows fee_max_over_msg.
                if(payableAmt<=finalTOAmount){
                    Paid paid = new Paid();
                    paid.setBalance(payableAmt);
                    // The previous-session values come from the latest reply, read at click time.
                    paid.setBtn_parameter(0);
                    paid.setPrev_sess_ay_id(fp_prev_year_ay_id);
                    paid.setPrev_sess_balance(total_prev_year_fee_amount);
                    showConfirmDialog(paid);
                }
                else act.showAlertDailog(fee_max_over_msg);
            }
        });
        llView.addView(rowView);
    }

    /**
     * Only OK starts the payment request; cancel just closes the dialog.
     */
    private void showConfirmDialog(final Paid paid) {
        new CustomDialog(act)
                .setTitleText(act.getResources().getString(R.string.app_name))
                .setContentText("We are redirecting to the payment gateway. Click Ok to continue")
                .setConfirmText("OK",1)
                .setCancelBool(true)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog) {
                        act.printLogE("Custom Dialog2","Confirm");
                        customDialog.dismiss();
                        getPaymentDetailsBf(paid);
                    }
                }).setCancelClickListener(new CustomDialog.OnSweetClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                act.printLogE("Custom Dialog2","Cancel");
                customDialog.dismiss();

            }
        }).setCancelText("CANCEL").show();
    }
    /**
     * All keys are read before is_display is checked, so a missing key throws JSONException even
     * when nothing would be shown. In handleResponse, that exception reaches the caller.
     */
    private void showMessageDialog(JSONObject mObj)throws JSONException{
        int is_display = mObj.getInt("is_display");
        String msg_title = mObj.getString("msg_title");
        ArrayList<String> msgList = new ArrayList<>();
        JSONArray jsonArray = mObj.getJSONArray("msg_list");
        for(int i=0; i<jsonArray.length(); i++){
            String msgStr = jsonArray.getString(i);
            msgList.add(msgStr);
        }
        // The message list is built in the reply's order and shown only when is_display is 1.
        if(is_display==1) {
            new ShowPaymentDialog(act)
                    .setCommonActivity(act)
                    .setTitle(msg_title)
                    .setContents(msgList)
                    .setConfirmListener(new ShowPaymentDialog.onShowClickListener() {
                        @Override
                        public void onClick(ShowPaymentDialog showPaymentDialog) {
                            showPaymentDialog.dismiss();
                        }
                    })
                    .show();
        }
    }
    /**
     * PostPaymentController gets this fragment along with the Paid data.
     */
    private void getPaymentDetailsBf(final Paid paid){
        final PostPaymentController postPaymentController = new PostPaymentController(act);
        postPaymentController.getPaymentParametersSB(this, paid);
    }
    /**
     * Launches the BillDesk PaymentOptions activity with the gateway message and a PaymentCallback
     * that holds the host activity and the return URL.
     */
    public void getPaymentPara2(String strPGMsg, String strTokenMsg, String returnUrl){
        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", strTokenMsg);
        act.printLogE("returnUrl: ", returnUrl);
        PaymentCallback callback = new PaymentCallback();
        callback.setCommonActivity(act);
        callback.setReturnUrl(returnUrl);
        Intent intent = new Intent(act, PaymentOptions.class);
        intent.putExtra("msg", strPGMsg);
        // The token is attached only when it is non-null and longer than the message; otherwise
        // only "msg" is sent.
        if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length()) {
            intent.putExtra("token", strTokenMsg);
        }
        // The user's email and mobile come from the host activity's user object.
        intent.putExtra("user-email", act.getUserObject().getEmail());
        intent.putExtra("user-mobile", act.getUserObject().getMobile());
        intent.putExtra("callback", callback);
        startActivity(intent);
    }
}
