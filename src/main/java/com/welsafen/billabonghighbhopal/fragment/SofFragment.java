/*
 * A fragment that shows a student's fee entries in a table, lets the user tick unpaid entries,
 * keeps a running total of the ticked prices and starts a payment screen for them. onViewCreated
 * reads the arguments and styles the views. Each onResume then asks PostController for the list
 * through getDetails(this). handleResponse rebuilds the table from a JSON list. Checkbox changes
 * update the selected-id list shared by displayButtonView and payment. The payment button hands
 * the ids and total to PostPaymentController. handleResponse3 turns the returned encrypted data
 * into a PaymentOptions launch through getPaymentPara2.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Sof;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SofFragment extends Fragment implements UFControls, View.OnClickListener {


    private CommonActivity act;
    private LinearLayout mLinearLayout;
    private Bundle bundle;
    public String apikey;
    public int pid;
    public int sid;
    public String ayId;
    public int tab;
    public int cid;
    /**
     * Entries from the last successful list response, in server order; handleResponse clears and
     * refills it.
     */
    private ArrayList<Sof> sofs = new ArrayList<>();
    /**
     * Ids of the ticked, unpaid entries as strings. Each id is held at most once, and the list is
     * cleared whenever the table is rebuilt.
     */
    private ArrayList<String> sofids = new ArrayList<>();


    private Button buttonPayment;
    private Button buttonTrans;

    private RelativeLayout relTotalView;
    private TextView txt11, txt12, txt13;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_sof, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View v) {
        mLinearLayout = v.findViewById(R.id.linearLayout);
        buttonPayment = v.findViewById(R.id.buttonPayment);
        buttonTrans = v.findViewById(R.id.buttonTrans);

        relTotalView = v.findViewById(R.id.relTotalView);
        txt11 = v.findViewById(R.id.txt11);
        txt12 = v.findViewById(R.id.txt12);
        txt13 = v.findViewById(R.id.txt13);

    }

    @Override
    public void initControls() {
        buttonPayment.setOnClickListener(this);
        buttonTrans.setOnClickListener(this);
    }

    /**
     * Needs the fragment arguments and a CommonActivity host; a missing arguments bundle throws a
     * NullPointerException at the first getString.
     */
    @Override
    public void initData() {
        act = (CommonActivity) getActivity();
        bundle = getArguments();

        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");

        String mTitle = bundle.getString("name");


        act.setTitle(mTitle);


        // The total row and payment button stay hidden until displayButtonView finds a positive
        // total. The message text stays hidden until a failed response.
        relTotalView.setVisibility(View.GONE);
        buttonPayment.setVisibility(View.GONE);
        act.changeBoldTypeFace(txt11);
        act.changeBoldTypeFace(txt12);
        act.changeBoldTypeFace(txt13);
        act.changeBoldTypeFace(buttonPayment);
        act.changeBoldTypeFace(buttonTrans);

        txt13.setVisibility(View.GONE);
    }

    /**
     * Refetches on every resume, so the table is rebuilt after returning from the payment or
     * history screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // showSearchMenu throws if the host is not a MainActivity or is detached; the failure is
        // only logged, and the fetch still runs.
        try {
            showSearchMenu(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getData();
    }

    private void showSearchMenu(boolean flag) throws Exception {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.menuSearch.setVisible(flag);
    }

    /**
     * Adds the coloured title row. The checkbox and first column are set invisible rather than
     * gone, so the row keeps the same column widths as the entry rows.
     */
    private void addHeader() {
        View childLayoutViewLayout = LayoutInflater.from(act).inflate(R.layout.layout_four_column_header, mLinearLayout, false);

        CheckBox check1 = childLayoutViewLayout.findViewById(R.id.check1);
        TextView txt1 = childLayoutViewLayout.findViewById(R.id.txt1);
        TextView txt2 = childLayoutViewLayout.findViewById(R.id.txt2);
        TextView txt3 = childLayoutViewLayout.findViewById(R.id.txt3);
        TextView txt4 = childLayoutViewLayout.findViewById(R.id.txt4);

        RelativeLayout ll1 = childLayoutViewLayout.findViewById(R.id.ll1);


        check1.setVisibility(View.INVISIBLE);
        txt1.setVisibility(View.INVISIBLE);
        ll1.setBackgroundColor(act.getResources().getColor(R.color.buttonDown));

        if (act != null) {
            txt2.setText(Html.fromHtml(act.createHTMLBOLD("Sno")));
            txt3.setText(Html.fromHtml(act.createHTMLBOLD("Name")));
            txt4.setText(Html.fromHtml(act.createHTMLBOLD("Fees")));
            act.changeBoldTypeFace(txt2);
            act.changeBoldTypeFace(txt3);
            act.changeBoldTypeFace(txt4);
        }
        txt2.setTextColor(act.getResources().getColor(R.color.white));
        txt3.setTextColor(act.getResources().getColor(R.color.white));
        txt4.setTextColor(act.getResources().getColor(R.color.white));

        mLinearLayout.addView(childLayoutViewLayout);

    }

    /**
     * Adds one table row for an entry, numbered by position starting at 1. A row shows a checkbox
     * only when its id is absent from its own comma-separated ids string.
     */
    private void addLayoutChild(final Sof sof, int position) {
        View childLayoutViewLayout = LayoutInflater.from(act).inflate(R.layout.layout_four_column, mLinearLayout, false);

        CheckBox check1 = childLayoutViewLayout.findViewById(R.id.check1);
        TextView txt1 = childLayoutViewLayout.findViewById(R.id.txt1);
        TextView txt2 = childLayoutViewLayout.findViewById(R.id.txt2);
        TextView txt3 = childLayoutViewLayout.findViewById(R.id.txt3);
        TextView txt4 = childLayoutViewLayout.findViewById(R.id.txt4);

        txt2.setText(position + "");
        txt3.setText(sof.getText().trim());

        if (act != null) {
            txt4.setText(Html.fromHtml(act.createHTMLBOLD("₹" + sof.getPrice().trim())));
            act.changeBoldTypeFace(txt1);
            act.changeBoldTypeFace(txt2);
            act.changeBoldTypeFace(txt3);
            act.changeBoldTypeFace(txt4);

        }

        // Both controls start invisible, so a row that fails to parse shows neither of them.
        check1.setVisibility(View.INVISIBLE);
        txt1.setVisibility(View.INVISIBLE);
        try {

            boolean flag = false;

            // A non-numeric id throws here. The catch below then leaves the row with no checkbox
            // and no paid marker.
            int sofId = Integer.parseInt(sof.getId().trim());

            // An already paid entry lists its own id among the ids.
            String[] allids = sof.getIds().split(",");

            // Each part is compared as an integer, so "7" and "07" both match id 7. A part that
            // does not parse is logged and skipped without ending the loop.
            for (String id : allids) {

                try {
                    int idd = Integer.parseInt(id);
                    if (sofId == idd) {
                        flag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Paid rows show the first text column in place of a checkbox and get no listener, so
            // they can never enter sofids.
            if (flag) {
                txt1.setVisibility(View.VISIBLE);
                check1.setVisibility(View.INVISIBLE);
            } else {
                txt1.setVisibility(View.INVISIBLE);
                check1.setVisibility(View.VISIBLE);
                // The listener is attached only here. Ticking or unticking an unpaid row is the
                // only way sofids changes outside a rebuild.
                check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        act.printLogE("Id ==> ", sof.getId() + " boolean value ==> " + isChecked);

                        calculateAmt(sof.getId().trim(), isChecked);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            check1.setVisibility(View.INVISIBLE);
            txt1.setVisibility(View.INVISIBLE);
        }

        // Add the childLayoutViewLayout to the parent mLinearLayout
        mLinearLayout.addView(childLayoutViewLayout);

    }

    /**
     * The duplicate check keeps an id from being added twice, so an entry's price is never counted
     * twice in the total. Unticking removes the matching string, if present.
     */
    private void calculateAmt(String id, boolean isChecked) {
        // Add or remove the id from the selected list.

        if (isChecked) {
            if (sofids.isEmpty()) {
                sofids.add(id);
            } else {
                if (!sofids.contains(id.trim())) {
                    sofids.add(id);
                }
            }

        } else {
            sofids.remove(id);
        }

        displayButtonView();

    }

    /**
     * Sums the prices of the entries whose ids are in sofids by comparing them as integers. For
     * example, entries 3 priced 500 and 5 priced 200 with sofids ["5"] give 200. A non-numeric
     * price or id throws NumberFormatException out of this method.
     */
    private void displayButtonView() {

        int totalAmount = 0;


        for (Sof mSof : sofs) {
            int id = Integer.parseInt(mSof.getId().trim());
            for (String value : sofids) {
                int aid = Integer.parseInt(value);

                if (id == aid) {

                    totalAmount += Integer.parseInt(mSof.getPrice().trim());

                }
            }
        }

        // A zero total also covers an empty selection, which hides the total row and the payment
        // button.
        if (totalAmount > 0) {

            txt11.setText(Html.fromHtml(act.createHTMLBOLD("₹ " + totalAmount)));
            relTotalView.setVisibility(View.VISIBLE);
            buttonPayment.setVisibility(View.VISIBLE);
        } else {
            relTotalView.setVisibility(View.GONE);
            buttonPayment.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new controller on each call and passes this fragment to getDetails.
     */
    private void getData() {
        PostController mPostController = new PostController(act);
        mPostController.getDetails(this);

    }

    /**
     * Handles a list response keyed by lowercase "response", "sof_list" and "message". Missing
     * keys throw JSONException to the caller.
     */
    public final void handleResponse(JSONObject response) throws JSONException {

        boolean res = response.getBoolean("response");
        if (res) {
            // The selection is cleared along with the entries, since the rebuilt rows start
            // unticked.
            sofs.clear();
            sofids.clear();


            JSONArray array = response.getJSONArray("sof_list");
            Parse mParse = new Parse(act);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Sof sof = mParse.getSof(object);
                sofs.add(sof);
            }

            // Old rows are removed before the header goes in, so repeated fetches do not stack
            // tables.
            mLinearLayout.removeAllViews();

            addHeader();

            int position = 1;
            for (Sof sof : sofs) {
                addLayoutChild(sof, position);
                position = position + 1;
            }

            // With sofids just cleared, this call always hides the total row and payment button.
            displayButtonView();

            mLinearLayout.setVisibility(View.VISIBLE);
            buttonTrans.setVisibility(View.VISIBLE);
            txt13.setVisibility(View.GONE);

        } else {
            // On failure, the server's message replaces the whole table, and both buttons are
            // hidden.
            String msg = response.getString("message");
            txt13.setText(msg);

            relTotalView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            buttonPayment.setVisibility(View.GONE);
            buttonTrans.setVisibility(View.GONE);
            txt13.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Reads capitalised "Response" and "Message" keys, unlike the other handlers. The message is
     * shown whether or not the call succeeded, and the list is refetched only on success.
     */
    public final void handleResponse2(JSONObject response) throws JSONException {
        boolean res = response.getBoolean("Response");
        if (res) {
            getData();
        }

        String message = response.getString("Message");
        act.showAlertDailog(message);

    }


    /**
     * Recomputes the same total as displayButtonView and then sends the sorted ids, joined with
     * commas, along with that total as a string.
     */
    private void payment() {

        int totalAmount = 0;
        for (Sof mSof : sofs) {
            int id = Integer.parseInt(mSof.getId().trim());
            for (String value : sofids) {
                int aid = Integer.parseInt(value);
                if (id == aid) {
                    totalAmount += Integer.parseInt(mSof.getPrice().trim());
                }
            }
        }
        // The sort is on strings, so it is lexicographic: ["9","10"] becomes ["10","9"] and is
        // joined as "10,9".
        Collections.sort(sofids);

        String result = TextUtils.join(",", sofids);

        // Without a network, only an alert is shown and no request is sent.
        boolean isConnected = act.isNetworkAvailable(act);
        if (isConnected) {
            PostPaymentController mPostPaymentController = new PostPaymentController(act);
            mPostPaymentController.getPaymentParametersSB(this, result, totalAmount + "");

        } else {
            act.showAlertDailog("No Internet Available.");
        }


    }

    /**
     * On success, the encrypted payment message, the token message and the return URL are passed
     * straight to getPaymentPara2. Otherwise the server message is shown.
     */
    public final void handleResponse3(JSONObject response) throws JSONException {

        boolean res = response.getBoolean("response");
        if (res) {

            String strPGMsg = response.getString("encrypted_data");
            String strTokenMsg = response.getString("encrypted_Tokendata");
            String returnUrl = response.getString("return_url");
            getPaymentPara2(strPGMsg, strTokenMsg, returnUrl);


        } else {
            String msg = response.getString("message");
            act.showAlertDailog(msg);

        }

    }


    /**
     * Builds a pipe-separated payment message with the given amount in its fourth field. It then
     * launches the payment screen with an empty token and return URL.
     */
    private void startPayment(String strAmount) {
        String pmParaMap = "MERCHANT_ID|61305|NA|" + strAmount + "|NA|NA|NA|INR|NA|R|SECURITY_ID|NA|NA|F|Test Parent|NA|Sample City|Sample State|000000|India|parent@mail.example|http://payments.example/androidApiV3/student_accounts_api/ccavResponseHandler_Billdesk/14/784/1022/1701/61305/URL_TOKEN|CHECKSUM";

        getPaymentPara2(pmParaMap, "", "");

    }

    /**
     * Starts the PaymentOptions activity from the given messages. The user's email and mobile come
     * from the host activity's user object.
     */
    public final void getPaymentPara2(String strPGMsg, String strTokenMsg, String returnUrl) {
        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", strTokenMsg);
        act.printLogE("returnUrl: ", returnUrl);

        String strEmail = act.getUserObject().getEmail();
        String strMob = act.getUserObject().getMobile();

        // The callback is given to PaymentOptions as an intent extra, carrying the host activity
        // and return URL for handling the payment result.
        PaymentCallback paymentCallback = new PaymentCallback();
        paymentCallback.setCommonActivity(act);
        paymentCallback.setReturnUrl(returnUrl);

        Intent intent = new Intent(act, PaymentOptions.class);
        intent.putExtra("msg", strPGMsg);

        // The token message is only passed on when it is longer than the payment message.
        if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length()) {
            intent.putExtra("token", strTokenMsg);
        }

        intent.putExtra("user-email", strEmail);
        intent.putExtra("user-mobile", strMob);

        intent.putExtra("callback", paymentCallback);
        startActivity(intent);

    }


    /**
     * Buttons are told apart by reference, since initControls registers this fragment as the
     * listener for both.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonPayment) {
            payment();
        } else if (v == buttonTrans) {
            checkInternetTH();
        }
    }


    /**
     * Opens the transaction history with the same ids this fragment received.
     */
    private void checkInternetTH() {
        boolean isConnected = act.isNetworkAvailable(act);
        if (isConnected) {
            Intent mIntent = new Intent(act, TransHistoryActivity.class);

            mIntent.putExtra("api_key", apikey);
            mIntent.putExtra("parent_Id", pid);
            mIntent.putExtra("student_Id", sid);
            mIntent.putExtra("classId", cid);

            // The academic year is passed as an int. If ayId does not parse, the extra is left out
            // and the screen still opens.
            try {
                int aid = Integer.parseInt(ayId);
                mIntent.putExtra("ay_id", aid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mIntent.putExtra("Response", 3);
            act.startActivity(mIntent);
        } else {
            act.showAlertDailog("No Internet Available.");
        }
    }
}
