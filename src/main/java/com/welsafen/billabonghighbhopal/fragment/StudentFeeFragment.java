/*
 * Shows one student's fee details and starts an online fee payment for that student. onViewCreated
 * binds the views, wires the payment button, reads the ids and key from the fragment arguments and
 * writes the student heading. Because the fragment lifecycle runs onViewCreated before onResume,
 * those fields are set before onResume asks GetStudentFeeController for fee data, handing it the
 * list, balance text and payment button. Tapping the payment button shows a warning dialog, and on
 * confirm PostPaymentController is asked for payment parameters and given this fragment.
 * paymentActivityCall then copies the public para object into an Intent for PaymentActivity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetStudentFeeController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.PaymentActivity;

public class StudentFeeFragment extends Fragment implements UFControls, View.OnClickListener {
    private CommonActivity act;
    private ListView _list;
    /**
     * Starts empty and is public so code outside this class can fill it; paymentActivityCall reads
     * every field from it, so it must be filled before that call.
     */
    public PaymentPara para = new PaymentPara();
    private TextView _title;
    private Bundle bundle;
    /**
     * Set once in setData from the arguments and reused by both the fee fetch and the payment
     * parameter request.
     */
    private int pid, sid, cid;
    private String apikey;
    private int come, tab;
    private TextView stufeebalance;
    private Button studentFeemakePayment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_studentfee, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first: initControls and initData both use the views it looks up.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // Assumes the host activity is a CommonActivity; any other host makes this cast throw
        // ClassCastException.
        act = (CommonActivity) getActivity();
        _list = (ListView) view.findViewById(R.id.studentFeeList);
        _title = (TextView) view.findViewById(R.id.studentFeeDetails);
        stufeebalance = (TextView) view.findViewById(R.id.stufeebalance);
        studentFeemakePayment = (Button) view.findViewById(R.id.studentFeemakePayment);
    }

    @Override
    public void initControls() {
        studentFeemakePayment.setOnClickListener(this);
    }

    @Override
    public void initData() {
        _title.setSelected(true);
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once at creation reloads the fees every time the fragment
        // resumes, including on return from PaymentActivity.
        getData();
    }

    private void setData() {
        // The fragment must be created with an arguments bundle, or the next line throws. Missing
        // int keys read as 0 and a missing api_key reads as null.
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        come = bundle.getInt("key");
        getStudentData(sid, _title);
    }

    private void getData() {
        new GetStudentFeeController(act).getStudentFeeDetails(apikey, pid, sid, cid, tab, _list, stufeebalance, studentFeemakePayment);
    }

    /**
     * Writes the heading for the kid whose id equals sid. If no kid matches, the TextView keeps
     * its old text; if several match, the last one wins. For sid 12 with kids 7 and 12, only kid
     * 12's name, class, section and session are shown.
     */
    public void getStudentData(int sid, TextView tv) {
        for (Kid kid : act.getUserObject().getKidList()) {
            if (kid.getId() == sid) {
                tv.setText(Html.fromHtml("Name: <b><font color=#286090>" + kid.getName() + "</font></b> Standard: "
                        + "<b><font color=#286090>" + kid.getClassName() + " (" + kid.getSectionName() + ")</font></b> Session:"
                        + "<b><font color=#286090>" + kid.getSessionName() + "</font></b>"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the payment button is handled; clicks from any other view are ignored.
        if (v == studentFeemakePayment) {
            // The network check comes before the dialog, so with no connection only a toast
            // appears and no payment request is made.
            if (act.isNetworkAvailable(act)) {
                final SweetAlertDialog sd = new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText("BILLABONG");
                sd.setContentText("Transaction charges will be additionally added to this amount subject to the payment option (Credit Card, Net bankinge etc.) you choose");
                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The warning is dismissed before the parameter request starts. Cancel
                        // below only closes the dialog.
                        sd.dismiss();
                        getPaymentPara();
                    }
                });
                sd.showCancelButton(true);
                sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                sd.show();
            } else {
                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void getPaymentPara()
    {
        PostPaymentController ppc = new PostPaymentController(act);
        // Passing this fragment gives the controller access to the public para field and
        // paymentActivityCall; nothing in this class calls paymentActivityCall itself.
        ppc.getPaymentParameters(apikey, pid, sid, cid, tab, this);
    }

    public void paymentActivityCall()
    {
        // Each payment field is logged under the same key it is later put into the Intent with.
        // The one exception is the web URL, logged as WEBURL but sent as return_url.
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
        Intent paymentIntent = new Intent(act, PaymentActivity.class);
        paymentIntent.putExtra("access_code", para.getAccessCode());
        paymentIntent.putExtra("public_key", para.getEncryptedData());
        // Unlike the other extras, Response is sent as a String: a true flag becomes "true".
        paymentIntent.putExtra("Response", "" + para.isResponse());
        paymentIntent.putExtra("pay_id", para.getOrderId());
        paymentIntent.putExtra("merchant_id", para.getMerchantId());
        paymentIntent.putExtra("return_url", para.getWebUrl());
        paymentIntent.putExtra("amount", para.getAmount());
        paymentIntent.putExtra("currency", para.getCurrency());
        paymentIntent.putExtra("billing_name", para.getBillingName());
        paymentIntent.putExtra("billing_state", para.getBillingstate());
        paymentIntent.putExtra("billing_email", para.getBillingEmail());
        paymentIntent.putExtra("billing_country", para.getBillingCountry());
        paymentIntent.putExtra("billing_zip", para.getBillingZip());
        paymentIntent.putExtra("billing_city", para.getBillingCity());
        paymentIntent.putExtra("billing_tel", para.getBillingTel());
        paymentIntent.putExtra("billing_address", para.getBillingAddress());
        // Started from the fragment, so PaymentActivity is launched on top of the host activity.
        startActivity(paymentIntent);
    }
}
