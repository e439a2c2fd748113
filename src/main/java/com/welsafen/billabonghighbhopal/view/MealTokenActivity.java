/*
 * Lists a student's meal tokens and transactions and, on tap, one token's meal history. initData
 * reads the class, parent and student ids from the Intent and requests the token list;
 * handleResponse7 fills mealTokens and mealTokenTransactions and attaches both adapters. A tap
 * stores the token id in tid and requests its history, which handleResponse8 parses into
 * mealDetails and shows in a dialog. Ids and lists live in public fields on the activity, and the
 * controller and adapters receive the activity itself rather than the values.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.MealTokenAdapter;
import com.welsafen.billabonghighbhopal.adapter.MealTransactionAdapter;
import com.welsafen.billabonghighbhopal.adapter.MealTransactionDetailAdapter;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.MealDetail;
import com.welsafen.billabonghighbhopal.model.MealToken;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nutrizone meal tokens and transactions. A tapped token (t_id) loads its full meal list, shown
 * in a dialog.
 */
public class MealTokenActivity extends CommonActivity implements UIControls {

    private Toolbar toolbar;
    private TextView textViewNoToken;
    private ListView listViewMealToken, listViewMealTransaction;
    /**
     * Filled from the Intent, defaulting to 0 when an extra is missing; tid stays 0 until a token
     * is tapped.
     */
    public int cid, sid, pid, tid;
    /**
     * Created once and cleared before each refill, so a repeated reply replaces rather than
     * appends.
     */
    public ArrayList<MealToken> mealTokens = new ArrayList<>();
    public ArrayList<MealDetail> mealTokenTransactions = new ArrayList<>();
    public ArrayList<MealDetail> mealDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_token);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Views must exist before listeners are set, and both must be ready before initData fires
        // the request whose reply fills them.
        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        textViewNoToken = findViewById(R.id.textViewNoToken);
        listViewMealToken = findViewById(R.id.listViewMealToken);
        listViewMealTransaction = findViewById(R.id.listViewMealTransaction);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void initControl() {
        listViewMealToken.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before the request because getMealTransaction receives only the activity,
                // not the tapped id.
                tid = mealTokens.get(i).getId();
                new PostController(MealTokenActivity.this).getMealTransaction(MealTokenActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        setTitle("Meal Token");
        Intent i = getIntent();
        cid = i.getIntExtra("classId", 0);
        pid = i.getIntExtra("parent_Id", 0);
        sid = i.getIntExtra("student_Id", 0);
        new PostController(this).getMealDetailToken(this);
    }

    /**
     * Token list reply: response, message, token_list[] {t_id, start_date, end_date,
     * total_meal_days, total_meal_price, meal_name} and transaction_list[] (see getMealDetails).
     */
    public void handleResponse7(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        boolean resp = jsonObject.getBoolean("response");
        String message = jsonObject.getString("message");
        // Both lists are cleared even on a false response, so a failed reload shows empty lists
        // and the server message.
        mealTokens.clear();
        mealTokenTransactions.clear();
        if (resp) {
            JSONArray arr = jsonObject.getJSONArray("token_list");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                mealTokens.add(new MealToken(o.getInt("t_id"), o.getString("start_date"), o.getString("end_date"),
                        o.getString("total_meal_days"), o.getString("total_meal_price"), o.getString("meal_name")));
            }
            getMealDetails(jsonObject.getJSONArray("transaction_list"), mealTokenTransactions);
        }
        // Adapters are attached on every reply, failed or not, so the lists always reflect the
        // cleared or refilled data.
        listViewMealToken.setAdapter(new MealTokenAdapter(this, this));
        listViewMealTransaction.setAdapter(new MealTransactionAdapter(this, this));
        // Example: response true with token_list [] still leaves mealTokens empty, so the server
        // message is shown; two tokens hide it.
        if (mealTokens.size() > 0) {
            textViewNoToken.setVisibility(View.GONE);
        } else {
            textViewNoToken.setVisibility(View.VISIBLE);
            textViewNoToken.setText(message);
        }
    }

    /**
     * Full list of token tid: response, message, transaction_list[] (see getMealDetails).
     */
    public void handleResponse8(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        boolean resp = jsonObject.getBoolean("response");
        String message = jsonObject.getString("message");
        if (resp) {
            // Cleared only on success, so a failed reply leaves the previous token's details in
            // place while the alert shows.
            mealDetails.clear();
            getMealDetails(jsonObject.getJSONArray("transaction_list"), mealDetails);
            // OK, with a null listener, only closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Meal Transaction")
                    .setAdapter(new MealTransactionDetailAdapter(this), null)
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            // On failure the server's message is shown instead of the dialog.
            showAlertDailog(message);
        }
    }

    // Items: date, day, meal_name, amount.
    private void getMealDetails(JSONArray arr, ArrayList<MealDetail> list) throws JSONException {
        // Appends to the given list without clearing it; each caller clears the list first.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            // Every field, amount included, is read with getString, which also turns a JSON number
            // into its text; a missing key throws JSONException out of the handler.
            list.add(new MealDetail(o.getString("date"), o.getString("day"), o.getString("meal_name"), o.getString("amount")));
        }
    }
}
