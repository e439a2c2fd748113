/*
 * Shows a student's fee debits grouped by quarter, a yearly total, a set of payment choices and a
 * transaction-history button, and starts a card payment for the chosen amount. When the view is
 * created, initUI and then initData read the views and the arguments bundle. getData runs on every
 * resume and passes this fragment to PostController, and handleResponse rebuilds every row in
 * llView from a fee JSON reply. The payment button's tag holds the amount to pay as a plain
 * integer string. A confirmed click sends a Paid object to PostPaymentController, and
 * getPaymentPara2 opens the gateway screen with the returned message and token.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UFControls, whose initUI, initControls and initData hooks are called in that order
 * from onViewCreated; the View.OnClickListener method is left empty.
 */
public class StudentFeeFlexiPayFragment extends Fragment implements UFControls, View.OnClickListener {

    /**
     * The host activity, set in initUI; initData and every row builder use it for the typeface,
     * currency formatting, logging and dialogs.
     */
    private CommonActivity act;
    private LinearLayout llView;
    private ScrollView scrollView;
    private Bundle bundle;
    public String apikey, ayId;
    public int pid, sid, cid, tab;
    private TextView txtNoFound;
    /**
     * Previous-year session id and balance from the last rendered reply, default 0. They are
     * copied into Paid when the pay button is clicked. If a later reply lacks them, they keep
     * their earlier values.
     */
    private int fp_prev_year_ay_id = 0, total_prev_year_fee_amount = 0;
    /**
     * Sent as the int extra "ay_id" to TransHistoryActivity, whereas initData reads the incoming
     * "ay_id" argument as a String into ayId.
     */
    public int fp_ay_id = 0;
    /**
     * prevResponse holds the trimmed text of the last rendered reply. It starts empty, and a
     * JSONObject always serialises to at least "{}", so the first reply always renders.
     * fee_max_over_msg is the alert shown when the payable amount exceeds the total outstanding.
     */
    private String prevResponse = "", fee_max_over_msg = "";
    /**
     * Kept from the last reply so that choosing the flexi option can show the same popup again.
     */
    public JSONObject popup_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_studentfeeflexi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData calls act.setTitle, and act is only assigned in initUI.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // a CommonActivity.
        act = (CommonActivity) getActivity();
        llView = (LinearLayout) view.findViewById(R.id.llView);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        txtNoFound = (TextView) view.findViewById(R.id.txtNoFound);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        // getArguments must not be null, or the next line throws. Missing int keys read as 0, and
        // missing string keys read as null.
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");
        String display_name = bundle.getString("name");
        act.setTitle(display_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, for example on returning from the gateway or the history
        // screen. The duplicate check in handleResponse keeps the screen as it is when nothing
        // changed.
        getData();
    }

    private void getData() {
        /**  Student Fee Related API Implementation in Controller **/
        new PostController(act).getDetails(this);
    }

    public void handleResponse(JSONObject jsonObject) throws JSONException {
        /**   Skip re-rendering when the response is unchanged   **/
        if (prevResponse.trim().equalsIgnoreCase(jsonObject.toString().trim())) {
            return;
        }
        prevResponse = jsonObject.toString().trim();

        boolean response = jsonObject.getBoolean("Response");
        // Clears old rows before either branch, so a failed reply never leaves stale fees under
        // the message.
        llView.removeAllViews();
        if (response) {
            fee_max_over_msg = jsonObject.getString("fee_max_over_msg");
            JSONObject fpStuReqData = jsonObject.getJSONObject("fp_stu_fee_data");
            JSONArray JArray = fpStuReqData.getJSONArray("fee_debit_list");
            JSONObject jsonObject2 = fpStuReqData.getJSONObject("pay_button");

            Parse parse = new Parse(act);

            // Rows are added in display order: each debit's header, then its quarter heads, then
            // the session total, the payment block and the history button.
            for (int i = 0; i < JArray.length(); i++) {
                FeeDebit feeDebit = parse.getFeeDebit((JSONObject) JArray.get(i));
                addLayoutParent(feeDebit);

                for (int j = 0; j < feeDebit.getQtr_head_list().size(); j++) {
                    addLayoutChild((QtrHead) feeDebit.getQtr_head_list().get(j));
                }
            }
            FeeDebit feeDebit2 = new FeeDebit();
            feeDebit2.setQtr_title("Total Session Fee");
            int totalFee = fpStuReqData.getInt("total_yearly_fee_amount");
            // The yearly total goes into a synthetic FeeDebit so it reuses the bold header row
            // layout.
            feeDebit2.setQtr_total_sum(act.currencyFormatInt("" + totalFee));
            addLayoutParent(feeDebit2);

            addLayoutPaymentView(fpStuReqData.getJSONArray("pay_option_list"), jsonObject2);
            addLayoutTH();

            // getInt throws JSONException on a missing key. Any assignment made before the failure
            // keeps its new value, and any after it keeps the old one.
            try {
                    fp_prev_year_ay_id = fpStuReqData.getInt("fp_prev_year_ay_id");
                    total_prev_year_fee_amount = fpStuReqData.getInt("total_prev_year_fee_amount");
                    fp_ay_id = fpStuReqData.getInt("fp_ay_id");
            }catch (Exception e){
                e.printStackTrace();
            }

            // A missing popup_msg throws out of handleResponse after the rows were added, so the
            // visibility switch below is skipped.
            popup_msg = fpStuReqData.getJSONObject("popup_msg");
            showMessageDialog(popup_msg);//Calling Popup Dialog Visible or Invisible
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);
        } else {
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String msg = jsonObject.getString("Message");
            txtNoFound.setText(msg);
            txtNoFound.setTypeface(act.getTypeFace());
        }

        // Delayed by 500 ms so the new rows are laid out before scrolling, leaving the payment
        // block and history button in view.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 500);

    }

    private void addLayoutParent(FeeDebit feeDebit) {
        LayoutInflater li = LayoutInflater.from(act);
        View view = li.inflate(R.layout.layout_debit_fee_parent, llView, false);

        TextView txtQtrTitle = (TextView) view.findViewById(R.id.textQtrTitle);
        TextView txtQtrTotalSum = (TextView) view.findViewById(R.id.textQtrTotalSum);

        // The unclosed <b> tag still bolds the whole string, and the server's title text is parsed
        // as HTML.
        txtQtrTitle.setText(Html.fromHtml("<b>" + feeDebit.getQtr_title()));
        txtQtrTotalSum.setText(Html.fromHtml("<b>" + "\u20b9" + feeDebit.getQtr_total_sum()));
        txtQtrTitle.setTypeface(act.getTypeFace());
        txtQtrTotalSum.setTypeface(act.getTypeFace());
        llView.addView(view);
    }

    private void addLayoutChild(QtrHead qtrHead) {
        LayoutInflater li = LayoutInflater.from(act);
        View itemView = li.inflate(R.layout.layout_debit_fee_child, llView, false);

        TextView txtNarration = (TextView) itemView.findViewById(R.id.textNarration);
        TextView txtDebitAmt = (TextView) itemView.findViewById(R.id.textDebitAmt);
        TextView txtDueDate = (TextView) itemView.findViewById(R.id.textDueDate);

        txtNarration.setText(qtrHead.getNarration());
        txtDebitAmt.setText("\u20b9" + qtrHead.getDebit_amt());
        txtDueDate.setText(qtrHead.getDue_date());
        // White due-date color is replaced with grey
        String cCode = qtrHead.getColor_code().trim();
        if (cCode.contains("ffffff")) {
            cCode = "#a3a3a3";
        }
        txtDueDate.setTextColor(Color.parseColor(cCode));
        txtNarration.setTypeface(act.getTypeFace());
        txtDebitAmt.setTypeface(act.getTypeFace());
        txtDueDate.setTypeface(act.getTypeFace());
        llView.addView(itemView);
    }


    /**
     * Appends the button that opens TransHistoryActivity with the parent, student and class ids
     * from the arguments.
     */
    private void addLayoutTH() {
        LayoutInflater li = LayoutInflater.from(act);
        View itemView = li.inflate(R.layout.layout_button, llView, false);

        Button btn = (Button) itemView.findViewById(R.id.Btnbutton);
        btn.setBackgroundColor(act.getResources().getColor(R.color.white));
        btn.setTextColor(act.getResources().getColor(R.color.black));
        btn.setTypeface(act.getTypeFace());
        btn.setText(act.getResources().getString(R.string.transHistory));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(act, TransHistoryActivity.class);
                i.putExtra("api_key", apikey);
                i.putExtra("parent_Id", pid);
                i.putExtra("student_Id", sid);
                i.putExtra("classId", cid);
                // Read when the button is clicked, so it carries the fp_ay_id of the latest
                // rendered reply.
                i.putExtra("ay_id", fp_ay_id);
                act.startActivity(i);
            }
        });

        llView.addView(itemView);
    }

    /**
     * Builds the payment block: one radio button per pay option, flexi parts that are summed, an
     * advance box, and a pay button whose text and tag follow the selection. Amounts are gathered
     * in one pass, then frozen into final copies that the listeners capture.
     */
    private void addLayoutPaymentView(JSONArray payOptionArray, JSONObject jsonObject2) throws JSONException {
        LayoutInflater li = LayoutInflater.from(act);
        View itemView = li.inflate(R.layout.layout_fees, llView, false);

        RadioGroup rgPayment = (RadioGroup) itemView.findViewById(R.id.rgPayment);
        TextView txtCurrentPay = (TextView) itemView.findViewById(R.id.txtCurrentPay);
        TextView txtPlus = (TextView) itemView.findViewById(R.id.txtPlus);
        TextView txtAdvance = (TextView) itemView.findViewById(R.id.txtAdvance);
        EditText advancEt = (EditText) itemView.findViewById(R.id.advancEt);
        LinearLayout llPayment = (LinearLayout) itemView.findViewById(R.id.llPayment);
        Button paymentBtn = (Button) itemView.findViewById(R.id.paymentBtn);
        // The flexi part stays hidden until option 103 is picked in the listener below.
        llPayment.setVisibility(View.GONE);
        // The appended space lets a blank or empty label fall back to the default; getString
        // throws if "label" is absent.
        String payBtnStr = jsonObject2.getString("label") + " ";
        if (payBtnStr.trim().isEmpty()) {
            payBtnStr = "Total Payable Fees ";
        }

        // The text carries the formatted amount, and the tag carries the raw integer that the
        // click handler parses.
        paymentBtn.setText(payBtnStr + "" + "\u20b9" + act.currencyFormatInt("0"));
        paymentBtn.setTag("0");

        if (jsonObject2.getInt("is_display") == 1) {
            paymentBtn.setVisibility(View.VISIBLE);
        } else {
            paymentBtn.setVisibility(View.GONE);
        }
        final String payBtnStr2 = payBtnStr;

        // Option codes 1, 2 and 3 map to fixed ids 101, 102 and 103, which the change listener
        // switches on. Any other code gets no fixed id, so selecting it leaves the button
        // unchanged. If a code repeats, the last one's amount wins.
        int[] ids = {101, 102, 103};
        int cAmount = 0;
        int tOAmount = 0;
        int fAmount = 0;
        int fAmount2 = 0;
        Parse parse = new Parse(act);

        for (int k = 0; k < payOptionArray.length(); k++) {
            PayOption payOption = parse.getPayOption(payOptionArray.getJSONObject(k));
            RadioButton rdbtn = new RadioButton(act);
            rdbtn.setText(payOption.getLabel());
            rdbtn.setTypeface(act.getTypeFace());
            rdbtn.setTextSize(15);
            switch (payOption.getOption()) {
                case 1:
                    rdbtn.setId(ids[0]);
                    cAmount = payOption.getAmount();
                    break;
                case 2:
                    rdbtn.setId(ids[1]);
                    tOAmount = payOption.getAmount();
                    break;
                case 3:
                    rdbtn.setId(ids[2]);
                    fAmount = payOption.getAmount();
                    break;
            }
            // The default is checked before the change listener is registered, so the button is
            // set directly here and llPayment stays hidden.
            if (payOption.getDefault_selected() == 1) {
                rdbtn.setChecked(true);
                paymentBtn.setText(payBtnStr2 + "" + "\u20b9" + act.currencyFormatInt("" + payOption.getAmount()));
                paymentBtn.setTag("" + payOption.getAmount());
            }

            // A hidden option still sets its amount and can still be the default.
            if (payOption.getIs_display() == 1) {
                rgPayment.addView(rdbtn);
            }

            /**   flexi_options **/
            if (payOption.getIs_flexi_pay() == 1) {
                for (int p = 0; p < payOption.getFlexi_options().size(); p++) {
                    FlexiOption flexiOption = (FlexiOption) payOption.getFlexi_options().get(p);
                    // Only one current-pay label and one advance box exist, so with several flexi
                    // parts of the same kind the last one's label wins. For example, a shown fixed
                    // part of 7000 and a shown prefilled advance of 2000 give fAmount2 = 9000 and
                    // fAmount = 2000.
                    if (flexiOption.getIs_inputbox() == 0) { //0 Not input box, 1 is input box
                        txtCurrentPay.setText(flexiOption.getLablel());
                        if (flexiOption.getIs_display() == 0) { //0 hidden, 1 shown and counted
                            txtCurrentPay.setVisibility(View.GONE);
                            txtPlus.setVisibility(View.GONE);
                        } else {
                            txtCurrentPay.setVisibility(View.VISIBLE);
                            txtPlus.setVisibility(View.VISIBLE);
                            fAmount2 = fAmount2 + flexiOption.getAmount();
                        }
                    } else if (flexiOption.getIs_inputbox() == 1) {
                        txtAdvance.setText(flexiOption.getInput_label());
                        // An input-box part replaces option 3's own amount in fAmount, so the
                        // prefilled advance becomes the value the watcher subtracts.
                        fAmount = flexiOption.getAmount();
                        advancEt.setText("" + fAmount);
                        if (flexiOption.getIs_display() == 0) { //0 hidden, 1 shown and counted
                            advancEt.setVisibility(View.GONE);
                        } else {
                            advancEt.setVisibility(View.VISIBLE);
                            fAmount2 = fAmount2 + flexiOption.getAmount();
                        }
                    }
                }
            }

        }

        //--------------------
        //-- Radio Button --//
        //--------------------
        final int tOAmount2 = tOAmount;
        final int fAmount3 = fAmount2;
        final String payBtnStr3 = payBtnStr;
        final int cAmount2 = cAmount;
        final int fAmount4 = fAmount;


        rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 101:
                        llPayment.setVisibility(View.GONE);
                        // Setting "0" fires the TextWatcher, which rewrites the button with the
                        // flexi total minus the advance. Setting the button after it keeps the
                        // current-due amount.
                        advancEt.setText("0");
                        act.printLogE("Rdio Btn >>> ", "Current Due ");
                        paymentBtn.setText(payBtnStr3 + "" + "\u20b9" + act.currencyFormatInt("" + cAmount2));
                        paymentBtn.setTag("" + cAmount2);
                        break;
                    case 102:
                        llPayment.setVisibility(View.GONE);
                        // Same order as case 101, so the total outstanding overwrites the
                        // watcher's value.
                        advancEt.setText("0");
                        act.printLogE("Rdio Btn >>> ", "total outstanding");
                        paymentBtn.setText(payBtnStr3 + "" + "\u20b9" + act.currencyFormatInt("" + tOAmount2));
                        paymentBtn.setTag("" + tOAmount2);
                        break;
                    case 103:
                        llPayment.setVisibility(View.VISIBLE);
                        // This fires the TextWatcher, which shows the flexi total; the two lines
                        // below set the same total again.
                        advancEt.setText("" + fAmount4);
                        act.printLogE("Rdio Btn >>> ", "flexi pay");
                        paymentBtn.setText(payBtnStr3 + "" + "\u20b9" + act.currencyFormatInt("" + fAmount3));
                        paymentBtn.setTag("" + fAmount3);
                        try {
                            //Showing msg dialog
                            boolean flexiBool = popup_msg.getInt("is_flexi_display") == 1 ? true : false;
                            if (flexiBool) {
                                showMessageDialog(popup_msg);
                            }
                        } catch (JSONException e) {
                        }
                        break;
                }
            }
        });


        txtCurrentPay.setTypeface(act.getTypeFace());
        txtPlus.setTypeface(act.getTypeFace());
        txtAdvance.setTypeface(act.getTypeFace());
        advancEt.setTypeface(act.getTypeFace());
        paymentBtn.setTypeface(act.getTypeFace());
        paymentBtn.setTextColor(act.getResources().getColor(R.color.white));
        paymentBtn.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bgcolorgradienty));

        // Captures the flexi total from the option pass as the base the typed advance is added to.
        final int fAmount5 = fAmount3;
        advancEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The typed advance takes the prefilled advance's place in the flexi total. With
                // base 7000 and a prefilled 2000, typing 3000 shows and tags 8000. An empty box
                // counts as 0.
                String advanceStr = s.toString().trim();
                int advanceStrInt;
                if (advanceStr.length() > 0) {
                    try {
                        advanceStrInt = Integer.parseInt(advanceStr);
                    } catch (NumberFormatException e) {
                        // Non-numeric text, or a number too large for an int, leaves the button at
                        // its last amount.
                        return;
                    }
                } else {
                    advanceStrInt = 0;
                }

                // Swaps the prefilled advance for the typed one. For example, with a flexi total
                // of 9000 and a prefilled 2000, typing 500 gives 9000 - 2000 + 500 = 7500.
                int mF = fAmount5 - fAmount4 + advanceStrInt;
                paymentBtn.setText(payBtnStr3 + "" + "\u20b9" + act.currencyFormatInt("" + mF));
                paymentBtn.setTag("" + mF);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        final int tOAmount3 = tOAmount;


        paymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always an integer string written by this method, so parseInt gets a
                // value set by the selection or the watcher.
                int payableAmount = Integer.parseInt(v.getTag().toString());
                act.printLogE("Payable amount >>> ", "" + payableAmount);
                act.printLogE("Payable amountT>>> ", "" + tOAmount3);
                //*** Get Payment Details ***//
                if (payableAmount <= tOAmount3) {
                    Paid paid = new Paid();
                    paid.setBalance(payableAmount);
                    paid.setBtn_parameter(0);
                    paid.setPrev_sess_ay_id(fp_prev_year_ay_id);
                    paid.setPrev_sess_balance(total_prev_year_fee_amount);
                    showConfirmDialog(paid);
                } else {
                    act.showAlertDailog(fee_max_over_msg);
                }
            }
        });

        llView.addView(itemView);
    }

    /**
     * Confirming dismisses the dialog and then requests the gateway parameters; cancelling only
     * dismisses it.
     */
    private void showConfirmDialog(Paid paid) {
        new CustomDialog(act)
                .setTitleText(act.getResources().getString(R.string.app_name))
                .setContentText("We are redirecting to the payment gateway. Click Ok to continue")
                .setConfirmText("OK", 1).setCancelBool(true)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog) {
                        act.printLogE("Custom Dialog2", "Confirm");
                        customDialog.dismiss();
                        /**  Call Payment Details API   **/
                        getPaymentDetailsBf(paid);
                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog) {
                        act.printLogE("Custom Dialog2", "Cancel");
                        customDialog.dismiss();
                    }
                })
                .setCancelText("CANCEL").show();
    }

    /**
     * All keys are read before the display check, so a popup missing any of them throws even when
     * it would stay hidden. The dialog shows only when is_display is 1.
     */
    private void showMessageDialog(JSONObject popupMsgJson) throws JSONException {
        int display = popupMsgJson.getInt("is_display");
        String title = popupMsgJson.getString("msg_title");
        ArrayList<String> msgList = new ArrayList<>();
        JSONArray jsonArradyList = popupMsgJson.getJSONArray("msg_list");
        for (int i = 0; i < jsonArradyList.length(); i++) {
            msgList.add(jsonArradyList.getString(i));
        }

        if (display == 1) {
            new ShowPaymentDialog(act).setCommonActivity(act)
                    .setTitle(title).setContents(msgList)
                    .setConfirmListener(new ShowPaymentDialog.onShowClickListener() {
                        @Override
                        public void onClick(ShowPaymentDialog customDialog) {
                            customDialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hands this fragment and the Paid details to PostPaymentController for the gateway
     * parameters.
     */
    private void getPaymentDetailsBf(Paid paid) {
        /**  Call Payment Details By controller Call **/
        new PostPaymentController(act).getPaymentParametersSB(this, paid);
    }

    /**
     * Opens the gateway's PaymentOptions screen. The extras carry the gateway message, an optional
     * token, the user's email and mobile, and a callback that holds the activity and the return
     * URL.
     */
    public void getPaymentPara2(String strPGMsg, String strTokenMsg, String returnURL) {

        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", strTokenMsg);

        PaymentCallback callback = new PaymentCallback();
        callback.setCommonActivity(act);
        callback.setReturnUrl(returnURL);

        Intent intent2 = new Intent(act, PaymentOptions.class);
        intent2.putExtra("msg", strPGMsg);

        // The token is sent only when it is non-null and strictly longer than the gateway message;
        // otherwise it is left out.
        if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length()) {
            intent2.putExtra("token", strTokenMsg);
        }

        // getUserObject must return a user here, or reading the email throws.
        intent2.putExtra("user-email", act.getUserObject().getEmail());
        intent2.putExtra("user-mobile", act.getUserObject().getMobile());
        intent2.putExtra("callback", callback);
        // Started through the fragment, so it must still be attached to its activity, or
        // startActivity throws IllegalStateException.
        startActivity(intent2);
    }
}
