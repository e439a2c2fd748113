/*
 * Shows one of three library views for a student, chosen by the "action" integer in the fragment's
 * arguments. Position 0 fetches fines, 1 fetches issued books and 2 fetches history. After the
 * view is created, initUI, initControls and initData run in that order. initData reads the
 * arguments and calls setPosition, which starts a PostController request and passes this fragment
 * to it. The public handler methods turn a JSON reply into list rows, or show "No record found" in
 * the text view. The fines view also shows a button that opens the transaction history screen,
 * forwarding ids from the same arguments.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.FineAdapter;
import com.welsafen.billabonghighbhopal.adapter.HistoryAdapter;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Fine;
import com.welsafen.billabonghighbhopal.model.History;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryInnerFragment extends Fragment implements UFControls, View.OnClickListener{

    private ListView listView;
    private TextView txtView;
    /**
     * Set in initData; the handlers and onClick use it, so they depend on initData having run
     * first.
     */
    private CommonActivity cAct;
    /**
     * The fragment's arguments, kept so onClick can read the ids again later.
     */
    public Bundle bundle;

    private Button btnTransHis;
    /**
     * Both lists are reused across replies and cleared before each refill, so a second reply
     * replaces rows instead of adding to them.
     */
    private ArrayList<History> histories = new ArrayList<>();
    private ArrayList<Fine> fines = new ArrayList<>();

    public LibraryInnerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_library_inner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initControls and initData use the views that initUI looks up.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        listView = view.findViewById(R.id.listView);
        txtView = view.findViewById(R.id.txtView);
        btnTransHis = view.findViewById(R.id.btnTransHis);
    }

    @Override
    public void initControls() {
        btnTransHis.setOnClickListener(this);
    }

    @Override
    public void initData() {
        cAct = (CommonActivity)getActivity();
        bundle = getArguments();
        // The arguments must be set before the view is created, because getInt is called on them
        // directly. A missing "action" key reads as 0 and selects the fines view.
        setPosition(bundle.getInt("action"));

        txtView.setTypeface(cAct.getTypeFace());
        btnTransHis.setTypeface(cAct.getTypeFace());
    }

    /**
     * Logs each key with its value, or "NULL" for a key whose value is null.
     */
    public final void printBundleKey(Bundle _bundle) {
        for(String key : _bundle.keySet()) {
            cAct.printLogE("TAG", key + " : " + (_bundle.get(key) != null ? _bundle.get(key) : "NULL"));
        }
    }

    private void setPosition(int position) {
        // "View N" stays visible until a reply replaces it. Any position other than 0, 1 or 2
        // sends no request and leaves just this text.
        txtView.setText("View " + position);
        btnTransHis.setVisibility(View.GONE);

        PostController pc = new PostController(cAct);

        switch (position) {
            case 0:
                btnTransHis.setVisibility(View.VISIBLE);
                pc.getLibraryFine(LibraryInnerFragment.this);
                break;
            case 1:
                pc.getIssuedBook(LibraryInnerFragment.this);
                break;
            case 2:
                pc.getHistory(LibraryInnerFragment.this);
                break;
        }
    }

    /**
     * When "response" is true, each element of "data" becomes one History row. An empty array
     * still shows the list, with no rows. A missing key raises JSONException to the caller.
     */
    public void handleResponseHistory(JSONObject jsonObject) throws JSONException {

        Boolean status = jsonObject.getBoolean("response");

        if (status){

            JSONArray array = jsonObject.getJSONArray("data");
            Parse parse = new Parse(cAct);

            histories.clear();

            for (int i=0 ; i<array.length() ; i++){
                JSONObject object = array.getJSONObject(i);

                History history = parse.getHistory(object);
                histories.add(history);
            }

            HistoryAdapter adapter = new HistoryAdapter(cAct, histories);

            listView.setAdapter(adapter);
            listView.setDividerHeight(0);
            listView.setVisibility(View.VISIBLE);
            txtView.setVisibility(View.GONE);

        } else {
            txtView.setText("No record found");
            listView.setVisibility(View.GONE);
            txtView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the fine rows, then appends one summary row whose amount comes from the top-level
     * "fine_amt" rather than from the rows. For example, two fines give three rows, and
     * setSelection(2) scrolls to the total.
     */
    public void handleResponseFV(JSONObject jsonObject) throws JSONException {

        cAct.printLogE("LLFV 2 ::: ", jsonObject.toString());

        Boolean status = jsonObject.getBoolean("response");

        if (status){

            JSONArray array = jsonObject.getJSONArray("data");
            Parse parse = new Parse(cAct);

            fines.clear();
            int fineamt = jsonObject.getInt("fine_amt");

            for (int i=0 ; i<array.length() ; i++){
                JSONObject object = array.getJSONObject(i);

                Fine fine = parse.getFine(object);
                fines.add(fine);
            }

            Fine totalFine = new Fine();
            totalFine.setNarration("Total Fine");
            // The int is turned into its string form (150 becomes "150") before currencyFormatInt
            // formats it.
            totalFine.setFine_amt(cAct.currencyFormatInt(fineamt+""));
            totalFine.setTotal(true);

            fines.add(totalFine);

            FineAdapter adapter = new FineAdapter(cAct, fines);

            listView.setAdapter(adapter);
            listView.setDividerHeight(0);
            try{ // scroll to the total row; failures are ignored
                listView.setSelection(fines.size()-1);
            }catch (Exception e){}

            listView.setVisibility(View.VISIBLE);
            txtView.setVisibility(View.GONE);

        } else {
            txtView.setText("No record found");
            listView.setVisibility(View.GONE);
            txtView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The button is visible only in position 0, so this path runs only from the fines view.
        if (v == btnTransHis){

            Intent intent = new Intent(cAct, TransHistoryActivity.class);

            // Ids are copied from the arguments; any missing int key is sent as 0.
            intent.putExtra("api_key", bundle.getString("api_key"));
            intent.putExtra("parent_Id", bundle.getInt("parent_Id"));
            intent.putExtra("student_Id", bundle.getInt("student_Id"));
            intent.putExtra("classId", bundle.getInt("classId"));
            intent.putExtra("ay_id", bundle.getInt("ay_id"));
            intent.putExtra("Response", 1);

            cAct.startActivity(intent);
        }
    }
}
