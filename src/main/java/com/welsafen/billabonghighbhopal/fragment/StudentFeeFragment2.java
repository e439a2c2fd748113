/*
 * Shows one student's fee accounts for the single academic year named by the ay_id argument, read
 * from a cached JSON string stored under "studentFeeSPP". onViewCreated runs initUI, initControls
 * and initData in that order, and initData ends in setData, which reads the arguments and passes
 * the cached string to getDataNew. getDataNew rebuilds the shared fees list with one row per
 * Account, shows the bus message and balance, and, when online, asks PostController for further
 * payment records. handleResponse appends those records to the same list and refreshes the
 * adapter. The bus acknowledgement buttons and getPaymentBf each go through a confirmation dialog
 * before calling a controller.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.StudentFeeAdapter2;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.BusOptController;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.AcYrData;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.model.BusData;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.model.StudentFee;
import com.welsafen.billabonghighbhopal.model2.Fee;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.PaymentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also its own click listener, so every button handled here is routed through the
 * single onClick method by comparing the clicked view.
 */
public class StudentFeeFragment2 extends Fragment implements UFControls, View.OnClickListener {

    private CommonActivity act;
    private ListView _list;
    private TextView _title;
    private Button studentFeemakePayment;
    private Bundle bundle;
    public String apikey;
    /**
     * These ids are read from the arguments in setData, and callParentFragment hands them on to
     * the next fragment.
     */
    public int pid;
    public int sid;
    public int tab;
    public int cid;

    public String ayId;
    /**
     * paymentActivityCall copies every extra it sends from this object, and nothing in this class
     * assigns its fields.
     */
    public PaymentPara para = new PaymentPara();
    private TextView stufeebalanceT;
    private TextView stufeebalance;
    private LinearLayout sfacknow;
    private TextView sfacknowYes;
    private TextView sfacknowNo;
    private TextView sfacknowT;
    private LinearLayout footerView;
    private StudentFeeAdapter2 adapter;
    private int come;

    /**
     * Shown by both payment confirmation dialogs, the one from the payment button and the one from
     * showConfirmDialog.
     */
    String warningStr2 = "We are redirecting to the payment gateway. Click Ok to continue";
    /**
     * This is the list the adapter is built over. getDataNew clears it before adding the account
     * rows, and handleResponse only appends to it.
     */
    private ArrayList<Fee> fees = new ArrayList<>();

    public StudentFeeFragment2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_studentfee2, container, false);
    }

    /**
     * initUI must run first, because initControls and initData use act and the views that it looks
     * up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The host activity must be a CommonActivity, or this cast throws ClassCastException.
        act = (CommonActivity) getActivity();
        _list = (ListView) view.findViewById(R.id.studentFeeList);
        _title = (TextView) view.findViewById(R.id.studentFeeDetails);
        stufeebalance = (TextView) view.findViewById(R.id.stufeebalance);
        stufeebalanceT = (TextView) view.findViewById(R.id.stufeebalanceT);
        studentFeemakePayment = (Button) view.findViewById(R.id.studentFeemakePayment);

        sfacknow = (LinearLayout) view.findViewById(R.id.sfacknow);
        sfacknowYes = (TextView) view.findViewById(R.id.sfacknowYes);
        sfacknowNo = (TextView) view.findViewById(R.id.sfacknowNo);
        sfacknowT = (TextView) view.findViewById(R.id.sfacknowT);

        footerView = (LinearLayout) view.findViewById(R.id.footerView);

    }

    @Override
    public void initControls() {
        studentFeemakePayment.setOnClickListener(this);
        sfacknowNo.setOnClickListener(this);
        sfacknowYes.setOnClickListener(this);


    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(studentFeemakePayment);
        act.changeBoldTypeFace(_title);
        act.changeBoldTypeFace(stufeebalanceT);
        act.changeBoldTypeFace(stufeebalance);

        act.changeBoldTypeFace(sfacknowYes);
        act.changeBoldTypeFace(sfacknowNo);
        act.changeBoldTypeFace(sfacknowT);

        stufeebalanceT.setText(Html.fromHtml(act.createHTMLBOLD("Balance")));

        // A TextView only runs a marquee while it is selected, so this lets the bus message scroll
        // if it is too long.
        _title.setSelected(true);
        setData();
    }

    private void setData() {
        // The fragment must be created with arguments, or the getString call below throws. Missing
        // int keys read as 0 and missing string keys read as null, and a null ay_id would throw at
        // trim() once getDataNew finds a fee entry.
        bundle = getArguments();

        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");

        // When no value is stored, the default fails to parse as JSON. getDataNew then returns
        // from its catch block and leaves the list and labels empty.
        String oldString = act.getSetting("studentFeeSPP", "");

        getDataNew(oldString);

        act.printLogE("---------------", "----------------------------------------------------");
        // Only whether the key is present is logged, never its value.
        act.printLogE("Student fee apikey", apikey == null ? "null" : "****");
        act.printLogE("Student fee pid", pid + "");
        act.printLogE("Student fee sid", sid + "");
        act.printLogE("Student fee cid", cid + "");
        act.printLogE("Student fee ayId", ayId + "");
        act.printLogE("---------------", "----------------------------------------------------");
        act.printLogE("---------------", "----------------------------------------------------");

    }

    /**
     * Parses the cached response into StudentFee entries and acts on the first entry whose year id
     * matches ayId. The break means later entries with the same id are ignored, and if no entry
     * matches, nothing on screen changes.
     */
    private void getDataNew(String res) {
        try {
            JSONObject jObj = new JSONObject(res);

            Parse p = new Parse(act);
            ArrayList<StudentFee> studentFees = p.getStudentFee(jObj);


            for (int i = 0; i < studentFees.size(); i++) {

                StudentFee stuFee = studentFees.get(i);
                AcYrData acy = stuFee.getAcYrData();
                // The match ignores case and the surrounding spaces in ayId, so an argument of "
                // 12 " matches a year id of "12".
                if (acy.getAyId().equalsIgnoreCase(ayId.trim())) {
                    ArrayList<Account> accounts = stuFee.getAccounts();

                    // fees is cleared first, so calling this again does not add the same
                    // accounts a second time.
                    fees.clear();
                    for (int j = 0; j < stuFee.getAccounts().size(); j++) {
                        Account ac = stuFee.getAccounts().get(j);
                        Fee f = new Fee();
                        // Id 1 marks a row built from an Account. handleResponse uses id 2 for
                        // rows built from a Paid record.
                        f.setId(1);
                        f.setAcc(ac);
                        fees.add(f);

                    }

                    // The accounts are passed only to place the scroll position. The adapter
                    // itself is built over fees.
                    setListViewData(accounts);

                    BusData bus = stuFee.getBusData();
                    act.printLogE("Bus Status", bus.getMessage());
                    _title.setText(bus.getMessage());

                    // A true bus response shows the message text. A false one hides it and shows
                    // the yes/no acknowledgement bar instead.
                    if (bus.getResponse()) {
                        _title.setVisibility(View.VISIBLE);
                        sfacknow.setVisibility(View.GONE);
                    } else {
                        _title.setVisibility(View.GONE);
                        sfacknow.setVisibility(View.VISIBLE);
                    }

                    // The balance is shown after a rupee sign, for example "₹ 4500" for a balance
                    // of 4500.
                    stufeebalance.setText("\u20B9 " + stuFee.getAccountsBalance());

                    if (stuFee.isPaymentButton())
                        studentFeemakePayment.setVisibility(View.INVISIBLE);
                    else
                        studentFeemakePayment.setVisibility(View.INVISIBLE);

                    // The footer is shown only when the balance is zero or negative.
                    if (stuFee.getAccountsBalance() > 0)
                        footerView.setVisibility(View.GONE);
                    else
                        footerView.setVisibility(View.VISIBLE);

                    // The request for payment records is made only when online. Offline, the list
                    // holds only the account rows.
                    if (act.isNetworkAvailable(act)) {
                        PostController post = new PostController(act);
                        post.getBifucatedPayment(StudentFeeFragment2.this, acy.getAyId());
                    }
                    break;

                }
            }


        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Uses the same year matching as getDataNew, but it does not rebuild fees or request payment
     * records. Here the payment button follows isPaymentButton, shown when that is true and
     * invisible otherwise.
     */
    private void getData(String res) {
        try {
            JSONObject jObj = new JSONObject(res);

            Parse p = new Parse(act);
            ArrayList<StudentFee> studentFees = p.getStudentFee(jObj);


            for (int i = 0; i < studentFees.size(); i++) {

                StudentFee stuFee = studentFees.get(i);
                AcYrData acy = stuFee.getAcYrData();
                if (acy.getAyId().equalsIgnoreCase(ayId.trim())) {

                    setListViewData(stuFee.getAccounts());

                    BusData bus = stuFee.getBusData();
                    act.printLogE("Bus Status", bus.getMessage());
                    _title.setText(bus.getMessage());

                    if (bus.getResponse()) {
                        _title.setVisibility(View.VISIBLE);
                        sfacknow.setVisibility(View.GONE);
                    } else {
                        _title.setVisibility(View.GONE);
                        sfacknow.setVisibility(View.VISIBLE);
                    }

                    stufeebalance.setText("\u20B9 " + stuFee.getAccountsBalance());

                    if (stuFee.isPaymentButton())
                        studentFeemakePayment.setVisibility(View.VISIBLE);
                    else
                        studentFeemakePayment.setVisibility(View.INVISIBLE);
                    break;

                }
            }


        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void setListViewData(ArrayList<Account> accounts) {
        // A new adapter is made on each call over the same fees list, so rows that handleResponse
        // appends later appear through notifyDataSetChanged.
        adapter = new StudentFeeAdapter2(act, StudentFeeFragment2.this, fees);
        _list.setAdapter(adapter);
        _list.setDividerHeight(0);
        _list.setSelector(android.R.color.transparent);
        // The scroll goes to the last account row, not to the last row in fees.
        _list.setSelection(accounts.size() - 1);

    }

    /**
     * Fills the header with the kid whose id matches. With no match the text is left unchanged,
     * and if several kids share the id, the last one written wins.
     */
    public void getStudentData(int id, TextView _feeStudentName) {
        for (Kid k : act.getUserObject().getKidList()) {
            if (k.getId() == id) {
                _feeStudentName.setText(Html.fromHtml
                        ("Name: <b><font color=#646464>" + k.getName() +
                                "</font>  </b> Standard: <b><font color=#070707>" + k.getClassName() +
                                "</font> <font color=#646464>(" + k.getSectionName() +
                                ")</font><font color=#070707></b>   Session:<b></font><font color=#646464>" +
                                k.getSessionName() + "</font></b>"));

                act.changeBoldTypeFace(_feeStudentName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Offline, only a toast is shown. Online, the redirect warning dialog opens.
        if (v == studentFeemakePayment) {
            if (act.isNetworkAvailable(act)) {

                new CustomDialog(act)
                        .setTitleText(act.getResources().getString(R.string.app_name))
                        .setContentText(warningStr2)
                        .setConfirmText("OK", 1)
                        .setCancelBool(true)
                        .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CustomDialog sweetAlertDialog) {
                                act.printLogE("Custom Dialog2", "Confirm");
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CustomDialog sweetAlertDialog) {
                                act.printLogE("Custom Dialog2", "Cancel");
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelText("CANCEL")
                        .show();
            } else {
                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }

        } else if (v == sfacknowYes) {
            facilityYES();
        } else if (v == sfacknowNo) {
            facilityNo();
        }

    }

    /**
     * Confirming calls optionBus(true), and cancelling only closes the dialog.
     */
    private void facilityYES() {
        new CustomDialog(act)
                .setTitleText("Acknowledge Bus Facility")
                .setContentText("Are you sure to enable bus facility?")
                .setConfirmText("Yes (I agree)")
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Confirm");
                        sweetAlertDialog.dismiss();
                        optionBus(true);
                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Cancel");
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelText("Cancel")
                .show();
    }

    /**
     * Confirming calls optionBus(false), and cancelling only closes the dialog.
     */
    private void facilityNo() {
        new CustomDialog(act)
                .setTitleText("Acknowledge Bus Facility")
                .setContentText("Are you sure student don't required school bus faclity?")
                .setConfirmText("Yes (Not needed)", 1)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Confirm");
                        sweetAlertDialog.dismiss();
                        optionBus(false);
                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Cancel");
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelText("Cancel")
                .show();
    }

    /**
     * Builds an Intent for the BillDesk PaymentOptions screen. It carries the gateway message, the
     * user's email and mobile, and a PaymentCallback that holds the activity and the return URL,
     * and then starts it.
     */
    public void getPaymentPara2(String strPGMsg, String tokenMsg, String WEBURL) {
        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", tokenMsg);


        PaymentCallback paymentCallback = new PaymentCallback();
        paymentCallback.setCommonActivity(act);
        paymentCallback.setReturnUrl(WEBURL);

        Intent intent = new Intent(act, PaymentOptions.class);
        intent.putExtra("msg", strPGMsg);
        // the token is only passed when it is longer than the message
        if (tokenMsg != null && tokenMsg.length() > strPGMsg.length())
            intent.putExtra("token", tokenMsg);
        intent.putExtra("user-email", act.getUserObject().getEmail());
        intent.putExtra("user-mobile", act.getUserObject().getMobile());
        intent.putExtra("callback", paymentCallback);

        startActivity(intent);
    }

    private void getPaymentPara() {
        new PostPaymentController(act);
    }

    /**
     * Logs and forwards every field of para to PaymentActivity under the same key names.
     */
    public void paymentActivityCall() {
        System.out.println("------Student Fee Fragment---------");
        act.printLogE("access_code", para.getAccessCode());
        act.printLogE("public_key", para.getEncryptedData());
        act.printLogE("Response", "" + para.isResponse());
        act.printLogE("pay_id", "" + para.getOrderId());
        act.printLogE("merchant_id", "" + para.getMerchantId());
        act.printLogE("amount", "" + para.getAmount());
        act.printLogE("currency", para.getCurrency());
        act.printLogE("WEBURL", para.getWebUrl());

        act.printLogE("billing_name", para.getBillingName());
        act.printLogE("billing_state", para.getBillingstate());
        act.printLogE("billing_email", para.getBillingEmail());
        act.printLogE("billing_country", para.getBillingCountry());
        act.printLogE("billing_zip", para.getBillingZip());
        act.printLogE("billing_city", para.getBillingCity());
        act.printLogE("billing_tel", para.getBillingTel());
        act.printLogE("billing_address", para.getBillingAddress());

        Intent paymentActivity = new Intent(act, PaymentActivity.class);
        paymentActivity.putExtra("access_code", para.getAccessCode());
        paymentActivity.putExtra("public_key", para.getEncryptedData());
        // The boolean is sent as the string "true" or "false", not as a boolean extra.
        paymentActivity.putExtra("Response", "" + para.isResponse());

        paymentActivity.putExtra("pay_id", para.getOrderId());
        paymentActivity.putExtra("merchant_id", para.getMerchantId());
        paymentActivity.putExtra("return_url", para.getWebUrl());
        paymentActivity.putExtra("amount", para.getAmount());
        paymentActivity.putExtra("currency", para.getCurrency());

        paymentActivity.putExtra("billing_name", para.getBillingName());
        paymentActivity.putExtra("billing_state", para.getBillingstate());
        paymentActivity.putExtra("billing_email", para.getBillingEmail());
        paymentActivity.putExtra("billing_country", para.getBillingCountry());
        paymentActivity.putExtra("billing_zip", para.getBillingZip());
        paymentActivity.putExtra("billing_city", para.getBillingCity());
        paymentActivity.putExtra("billing_tel", para.getBillingTel());
        paymentActivity.putExtra("billing_address", para.getBillingAddress());
        startActivity(paymentActivity);


    }

    /**
     * Replaces the content of R.id.container with StudentFeePagerFragment. The arguments are
     * rebuilt without ay_id, and the bundle field is overwritten in the process.
     */
    public void callParentFragment() {
        bundle = new Bundle();
        bundle.putString("api_key", apikey);
        bundle.putInt("parent_Id", pid);
        bundle.putInt("student_Id", sid);
        bundle.putInt("classId", cid);
        bundle.putInt("tab_Id", tab);

        Fragment f = new StudentFeePagerFragment();
        f.setArguments(bundle);
        act.showFragment(R.id.container, f);

    }

    /**
     * Needs a connection. true opts into the bus facility through BusOptController, and false opts
     * out.
     */
    private void optionBus(boolean response) {
        if (act.isNetworkAvailable(act)) {
            BusOptController bus = new BusOptController(act);
            if (response) {
                bus.optBusFacilityYES(StudentFeeFragment2.this);
            } else {
                bus.optBusFacilityNO(StudentFeeFragment2.this);
            }
        } else {
            Toast.makeText(act, "No Internet Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any required key that is missing makes a get call throw JSONException. That stops the loop,
     * but the rows added before it stay in fees. A missing or false "response" adds nothing.
     */
    public final void handleResponse(JSONObject jObj) throws JSONException {
        act.printLogE("SBU RES: ", jObj.toString());
        boolean response = jObj.getBoolean("response");
        if (response) {

            JSONArray jArr = jObj.getJSONArray("all_record");
            for (int k = 0; k < jArr.length(); k++) {
                JSONObject inner = jArr.getJSONObject(k);
                int balance = inner.getInt("balance");
                boolean disable = inner.getBoolean("disable");
                int btn_parameter = inner.getInt("btn_parameter");
                String btn_color = inner.getString("btn_color");
                String btn_text = inner.getString("btn_text");

                String hint_text = inner.getString("hint_text");

                Paid p = new Paid();
                p.setBalance(balance);
                p.setDisable(disable);
                p.setBtn_parameter(btn_parameter);
                p.setBtn_color(btn_color);
                p.setBtn_text(btn_text);
                p.setHint_text(hint_text);

                // The two earlier-session fields are optional. Each is read in its own try, so a
                // missing one leaves the Paid default and the other fields still load.
                try {
                    p.setPrev_sess_ay_id(inner.getInt("prev_sess_ay_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    p.setPrev_sess_balance(inner.getInt("prev_sess_balance"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only records that still owe money become rows. For example, balances of 500, 0
                // and 1200 add two rows, and the list scrolls to the 1200 row.
                if (balance > 0) {
                    Fee f = new Fee();
                    f.setId(2);
                    f.setPaid(p);
                    fees.add(f);
                    // With no adapter yet, the rows stay in fees and show once setListViewData
                    // builds an adapter over the list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if (fees.size() > 0) {
                            if (_list != null)
                                _list.setSelection(fees.size() - 1);
                        }
                    }
                }


            }
        }
    }

    /**
     * Logs the year and button data, then asks for confirmation when online or shows a toast when
     * offline.
     */
    public final void getPaymentBf(Paid p) {

        act.printLogE("SB AYID: ", ayId);
        act.printLogE("SB bp: ", p.getBtn_parameter() + "");
        act.printLogE("SB bpt: ", p.getBtn_text() + "");
        if (act.isNetworkAvailable(act)) {
            showConfirmDialog(p);
        } else {
            Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * p is captured by the confirm listener, so the record chosen when the dialog opened is the
     * one sent to getPaymentDetailsBf.
     */
    private void showConfirmDialog(Paid p) {
        new CustomDialog(act)
                .setTitleText(act.getResources().getString(R.string.app_name))
                .setContentText(warningStr2)
                .setConfirmText("OK", 1)
                .setCancelBool(true)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Confirm");
                        sweetAlertDialog.dismiss();
                        getPaymentDetailsBf(p);
                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        act.printLogE("Custom Dialog2", "Cancel");
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelText("CANCEL")
                .show();
    }

    /**
     * Asks PostPaymentController for the gateway parameters for this record, passing the fragment
     * for the reply.
     */
    private void getPaymentDetailsBf(Paid p) {
        PostPaymentController pc = new PostPaymentController(act);
        pc.getPaymentParametersSB(StudentFeeFragment2.this, p);
    }
}
