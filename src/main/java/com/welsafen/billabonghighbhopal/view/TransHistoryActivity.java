/*
 * Lists a student's payment records as cards appended to a vertical container; the integer
 * "Response" extra chooses which records are shown. initData copies the ids and key from the
 * intent into public fields. When a network is available, getData hands this activity to the
 * PostController call picked by that mode. Results come back through one of the four
 * handleResponse methods. Each reads a different JSON shape and inflates one card per array
 * element, and the first two also add a total row. A false response flag hides the list and shows
 * the server's message in its place.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Sof;
import com.welsafen.billabonghighbhopal.model2.Card2;
import com.welsafen.billabonghighbhopal.model2.FeeTransaction;
import com.welsafen.billabonghighbhopal.model2.FeeTransaction2;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UIControls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransHistoryActivity extends CommonActivity implements UIControls {

    private Toolbar toolbar;
    /**
     * ayId holds the "ay_id" integer extra stored as text, so a missing extra becomes "0".
     */
    public String apikey, ayId;
    /**
     * hitApi is the mode taken from the "Response" extra; the values 0 through 3 select a request
     * in getData.
     */
    public int pid, sid, cid, hitApi = 0;
    private TextView txtNoFound;
    private LinearLayout llView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_history);

        // Pads the root view by the system bar insets so the toolbar and list are not drawn
        // beneath the status and navigation bars; the insets are returned for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        llView = findViewById(R.id.llView);
        txtNoFound = findViewById(R.id.txtNoFound);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The back action runs first; the superclass result is then returned.
        return super.onSupportNavigateUp();
    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {
        setTitle(getResources().getString(R.string.transHistory));
        setTypeFace();
        Intent i = getIntent();
        apikey = i.getStringExtra("api_key");
        pid = i.getIntExtra("parent_Id", 0);
        sid = i.getIntExtra("student_Id", 0);
        cid = i.getIntExtra("classId", 0);
        ayId = i.getIntExtra("ay_id", 0) + "";
        // Defaults to 0, so a caller that sets no mode gets the request for mode 0 in getData.
        hitApi = i.getIntExtra("Response", 0);
        // Without a network no request is made, and llView and txtNoFound keep the visibility the
        // layout gives them.
        if (isNetworkAvailable(this)) {
            getData();
        } else {
            Toast.makeText(this, "No Internet Available.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Makes every TextView currently in the toolbar bold and ghost-white, which styles the title
     * set just before this call.
     */
    private void setTypeFace() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView txtView = (TextView) view;
                changeBoldTypeFace(txtView);
                txtView.setTextColor(getResources().getColor(R.color.ghostwhite));
            }
        }
    }

    // Picks the history request that matches the screen's mode.
    private void getData() {
        PostController cont = new PostController(this);
        // Values other than 0 to 3 make no request, leaving the screen as laid out.
        if (hitApi == 0) {
            cont.postTransactionHistory(this);
        } else if (hitApi == 1) {
            cont.getLibraryFineHistory(this);
        } else if (hitApi == 2) {
            cont.postTransactionHistory2(this);
        } else if (hitApi == 3) {
            cont.postTransactionHistory3(this);
        }
    }

    /**
     * Reads the shape with a capitalised "Response" flag, a "fee_txn_list" array and an integer
     * "fee_txn_total"; a missing key throws JSONException to the caller. An empty list with a true
     * flag still shows the container, holding only the total row.
     */
    public void handleResponse(JSONObject JOData) throws JSONException {
        if (JOData.getBoolean("Response")) {
            printLogE(" FEE TRANSACTION RESPONSE", JOData.toString());
            Parse parse = new Parse(this);
            FeeTransaction feeTransaction;
            JSONArray ja = JOData.getJSONArray("fee_txn_list");
            // Cards are appended in array order after whatever llView already holds; nothing is
            // cleared first.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                feeTransaction = parse.getFeeTransaction(jo);
                addLayoutChild(feeTransaction);
            }
            addLayoutTotal("Total fees paid", JOData.getInt("fee_txn_total"));
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);

        } else {
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String message = JOData.getString("Message");
            txtNoFound.setText(message);
            txtNoFound.setTypeface(getTypeFace());
        }
    }

    /**
     * Same flow for the shape with a lowercase "response" flag, a "data" array and "total_credit",
     * though its failure branch reads the capitalised "Message" key.
     */
    public void handleResponse2(JSONObject JOData) throws JSONException {
        if (JOData.getBoolean("response")) {
            printLogE(" FEE TRANSACTION RESPONSE 2", JOData.toString());

            Parse parse = new Parse(this);
            FeeTransaction2 feeTransaction;
            JSONArray ja = JOData.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                feeTransaction = parse.getFeeTransaction2(jo);
                addLayoutChild2(feeTransaction);
            }
            addLayoutTotal("Total paid", JOData.getInt("total_credit"));
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);

        } else {
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String message = JOData.getString("Message");
            txtNoFound.setText(message);
            txtNoFound.setTypeface(getTypeFace());
        }
    }

    /**
     * Handles the "all_record" shape; no total row is added, and the failure text comes from the
     * lowercase "message" key.
     */
    public void handleResponse3(JSONObject JOData) throws JSONException {
        if (JOData.getBoolean("response")) {
            printLogE(" FEE TRANSACTION RESPONSE 3", JOData.toString());
            Parse parse = new Parse(this);
            Card2 feeTransaction;
            JSONArray ja = JOData.getJSONArray("all_record");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                feeTransaction = parse.getCard2(jo);
                addLayoutChild3(feeTransaction);
            }
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);

        } else {
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String message = JOData.getString("message");
            txtNoFound.setText(message);
            txtNoFound.setTypeface(getTypeFace());
        }
    }

    /**
     * Handles the "sof_list" shape with one Sof card per element and no total row.
     */
    public void handleResponse4(JSONObject JOData) throws JSONException {
        if (JOData.getBoolean("response")) {
            printLogE("SOF TRANS RESPONSE 3", JOData.toString());
            Parse parse = new Parse(this);
            Sof sof;
            JSONArray ja = JOData.getJSONArray("sof_list");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                sof = parse.getSof2(jo);
                addLayoutChild4(sof);
            }
            llView.setVisibility(View.VISIBLE);
            txtNoFound.setVisibility(View.GONE);

        } else {
            llView.setVisibility(View.GONE);
            txtNoFound.setVisibility(View.VISIBLE);
            String message = JOData.getString("message");
            txtNoFound.setText(message);
            txtNoFound.setTypeface(getTypeFace());
        }
    }

    private void addLayoutChild(final FeeTransaction feeTransaction) {
        // Inflates with attachToRoot false so the card gets llView's layout params but is added
        // only by the explicit addView at the end.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_txn_history_print, llView, false);
        CardView cardView = v.findViewById(R.id.card_view);
        TextView textNarrationStatus = (TextView) v.findViewById(R.id.textNarrationStatus);
        TextView textDueDateMode = (TextView) v.findViewById(R.id.textDueDateMode);
        TextView textTxnAmt = (TextView) v.findViewById(R.id.textTxnAmt);
        ImageView imageView = (ImageView) v.findViewById(R.id.print);
        textNarrationStatus.setText(Html.fromHtml("<b>" + feeTransaction.getNarration()));
        // Html.fromHtml renders the numeric character reference before the amount as its symbol.
        textTxnAmt.setText(Html.fromHtml("<b>&#8377;" + feeTransaction.getCredit()));
        textDueDateMode.setText(feeTransaction.getPay_mode() + " | " + feeTransaction.getCredit_at());
        textNarrationStatus.setTypeface(getTypeFace());
        textTxnAmt.setTypeface(getTypeFace());
        textDueDateMode.setTypeface(getTypeFace());
        // An is_print value of 1 shows the print icon; any other value hides it.
        if (feeTransaction.getIs_print() == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A tap opens the print URL through ACTION_VIEW in whichever app handles it, but only when
        // the row is printable and the URL is neither null nor blank; otherwise the tap does
        // nothing.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeTransaction.getIs_print() == 1) {
                    if (feeTransaction.getApp_print_url() != null && !feeTransaction.getApp_print_url().trim().isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feeTransaction.getApp_print_url()));
                        startActivity(browserIntent);
                    }
                }
            }
        });
        llView.addView(v);
    }

    /**
     * Builds the same card as addLayoutChild for FeeTransaction2, whose print flag is a boolean
     * rather than 1 or 0.
     */
    private void addLayoutChild2(final FeeTransaction2 feeTransaction) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_txn_history_print, llView, false);
        CardView cardView = v.findViewById(R.id.card_view);
        TextView textNarrationStatus = (TextView) v.findViewById(R.id.textNarrationStatus);
        TextView textDueDateMode = (TextView) v.findViewById(R.id.textDueDateMode);
        TextView textTxnAmt = (TextView) v.findViewById(R.id.textTxnAmt);
        ImageView imageView = (ImageView) v.findViewById(R.id.print);
        textNarrationStatus.setText(Html.fromHtml("<b>" + feeTransaction.getNarration()));
        textTxnAmt.setText(Html.fromHtml("<b>&#8377;" + feeTransaction.getCredit()));
        textDueDateMode.setText(feeTransaction.getPay_mode() + " | " + feeTransaction.getCredit_at());
        textNarrationStatus.setTypeface(getTypeFace());
        textTxnAmt.setTypeface(getTypeFace());
        textDueDateMode.setTypeface(getTypeFace());
        if (feeTransaction.getIs_print()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeTransaction.getIs_print()) {
                    if (feeTransaction.getApp_print_url() != null && !feeTransaction.getApp_print_url().trim().isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feeTransaction.getApp_print_url()));
                        startActivity(browserIntent);
                    }
                }
            }
        });
        llView.addView(v);
    }

    /**
     * Bearer card with two lines: the bold payment note, then the date, delivery status, pay mode
     * and amount separated by pipes.
     */
    private void addLayoutChild3(final Card2 feeTransaction) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_txn_history_bearer, llView, false);
        CardView cardView = v.findViewById(R.id.card_view);
        TextView txt1 = (TextView) v.findViewById(R.id.txt1);
        TextView txt2 = (TextView) v.findViewById(R.id.txt2);
        txt1.setText(Html.fromHtml("<b>" + feeTransaction.getPay_note()));
        txt1.setTypeface(getTypeFace());

        String stat = "";
        // The ready flag takes precedence, and "1" there shows Ready whatever the delivery state.
        // Otherwise a deliver_status of "1" gives Delivered and any other value gives Not
        // Delivered; e.g. ready "0" with deliver_status "1" shows Delivered.
        if (feeTransaction.getReady().equalsIgnoreCase("1")) {
            stat = "<font color='#0000FF'><b>Ready</b></font> | ";
        } else {
            if (feeTransaction.getDeliver_status().equalsIgnoreCase("1")) {
                stat = "<font color='#449D44'><b>Delivered</b></font> | ";
            } else {
                stat = "<font color='#C9302C'><b>Not Delivered</b></font> | ";
            }
        }

        txt2.setText(Html.fromHtml("<font color='#a3a3a3'>"+feeTransaction.getPay_date()+"</font> | "+ stat + " | " + feeTransaction.getPay_mode() + " | " + "&#8377;" + feeTransaction.getCredit_amount()));
        txt2.setTypeface(getTypeFace());

        // setTextSize with a single float uses scaled pixels, so these sizes follow the user's
        // font scale.
        txt1.setTextSize(16);
        txt2.setTextSize(14);

        llView.addView(v);
    }

    /**
     * Bearer card whose second line shows the price and the id, both in bold green.
     */
    private void addLayoutChild4(final Sof feeTransaction) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_txn_history_bearer, llView, false);
        CardView cardView = v.findViewById(R.id.card_view);
        TextView txt1 = (TextView) v.findViewById(R.id.txt1);
        TextView txt2 = (TextView) v.findViewById(R.id.txt2);
        txt1.setText(Html.fromHtml("<b>" + feeTransaction.getText()));
        txt1.setTypeface(getTypeFace());
        txt2.setTypeface(getTypeFace());
        txt2.setText(Html.fromHtml("<font color='#449D44'><b>&#8377;" + feeTransaction.getPrice() + "</b></font> | " + "<font color='#449D44'><b>" + feeTransaction.getId() + "</b></font>"));
        txt1.setTextSize(16);
        txt2.setTextSize(14);
        llView.addView(v);
    }

    /**
     * Summary row reusing the print card layout. rlView is hidden, and the card's inner llView, a
     * different view from the field of the same name, gets the highlight background.
     */
    private void addLayoutTotal(String key, int amount) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_txn_history_print, llView, false);
        TextView textNarrationStatus = (TextView) v.findViewById(R.id.textNarrationStatus);
        TextView textTxnAmt = (TextView) v.findViewById(R.id.textTxnAmt);
        LinearLayout llView1 = (LinearLayout) v.findViewById(R.id.llView);
        RelativeLayout rlView = (RelativeLayout) v.findViewById(R.id.rlView);
        textNarrationStatus.setText(Html.fromHtml("<b>" + key));
        // The int is turned into text before formatting, e.g. 15000 is passed to currencyFormatInt
        // as "15000".
        textTxnAmt.setText(Html.fromHtml("<b>&#8377;" + currencyFormatInt(amount + "")));
        rlView.setVisibility(View.GONE);
        llView1.setBackgroundColor(getResources().getColor(R.color.waterMarkTextColor2));
        textNarrationStatus.setTypeface(getTypeFace());
        textTxnAmt.setTypeface(getTypeFace());
        llView.addView(v);


    }
}
