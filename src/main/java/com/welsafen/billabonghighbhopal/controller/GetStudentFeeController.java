/*
 * Loads student fee and profile data from the shared tab-data endpoint; each method posts the same
 * five parameters behind a non-cancelable progress dialog. The first method draws the fee ledger
 * itself: Account rows go into a ListView, "BusData" goes into a header view, and it also shows
 * the balance and toggles the pay button. The two fee pager methods cache the raw reply under
 * "studentFeeSPP", rebuild the fragment's studentFees through Parse and call createTab. The
 * profile method caches under "studentProfileSP" and calls createTab. The pager methods read their
 * parameters from public fragment fields.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.StudentFeeAdapter;
import com.welsafen.billabonghighbhopal.fragment.StudentFeePagerAdFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeePagerFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentProfilePagerFragment;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares one AQuery across the four request methods, created once from the activity.
 */
public class GetStudentFeeController {
    private AQuery aQuery;
    private CommonActivity act;

    public GetStudentFeeController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    //Get student fee details from server.
    public void getStudentFeeDetails(String apiKey, final int parentId, final int sid, final int cid, final int tab, final ListView _list, final TextView _balance, final Button _payNow) {

        // This overload takes its parameters as arguments; the other three read them from fragment
        // fields.
        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("SF Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("key", apiKey);
        params.put("parent_Id", parentId);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id", tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("key", "***");
        act.printLogE("C params", logParams.toString());

        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        // Unlike the notification dialog, this one cannot be dismissed with back, so the user
        // waits until the request succeeds or fails.
        pd.setCancelable(false);

        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            public void callback(String url, JSONObject object, AjaxStatus status) {
                                act.printLogE("Response SF", String.valueOf(object));
                                try {
                                    if (object != null) {
                                        //Parse object JSON String.
                                        if (object.getBoolean("Response")) {
                                            // A false "Response" falls through with no view change
                                            // and no log, and the same holds in the other three
                                            // methods here; the notification and PTC controllers
                                            // show a no-data layout instead.
                                            String accountsBalance = object.getString("AccountsBalance");
                                            // PaymentButton decides the pay button's visibility
                                            // further down.
                                            boolean paymentButton = object.getBoolean("PaymentButton");
                                            String busData = object.getString("BusData");

                                            //Get Payment Table Data.
                                            ArrayList<Account> studentAcclist = new ArrayList<>();
                                            JSONArray jsonArray = object.getJSONArray("AccountsTableData");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject obj = jsonArray.getJSONObject(i);

                                                // row_no must be numeric and print_slip_Response
                                                // boolean-like; debit and credit stay strings, so no
                                                // arithmetic is done on them here.
                                                int row_no = obj.getInt("row_no");
                                                String print_slip = obj.getString("print_slip");
                                                String narration = obj.getString("narration");
                                                String debit = obj.getString("debit");
                                                String credit = obj.getString("credit");
                                                String entry_by = obj.getString("entry_by");
                                                boolean print_slip_Response = obj.getBoolean("print_slip_Response");

                                                Account account = new Account();
                                                account.setRowId(row_no);
                                                account.setPrintSlip(print_slip);
                                                account.setNarration(narration);
                                                account.setCredit(credit);
                                                account.setDebit(debit);
                                                account.setEntryBy(entry_by);
                                                account.setPrintResponse(print_slip_Response);
                                                studentAcclist.add(account);
                                            }

                                            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View headerView = inflater.inflate(R.layout.headerview, null, false);
                                            TextView itemBus = headerView.findViewById(R.id.studentFeeTitle);
                                            itemBus.setText(busData + "");

                                            // Adding only when the list has no header yet keeps
                                            // repeated loads from stacking one header per call;
                                            // the header added first stays in place on later
                                            // calls.
                                            if (_list.getHeaderViewsCount() <= 0) {
                                                // The header is added before setAdapter below, since
                                                // older platform versions reject addHeaderView once
                                                // an adapter is set.
                                                _list.addHeaderView(headerView);
                                            }

                                            StudentFeeAdapter feeAdapter = new StudentFeeAdapter(act, studentAcclist);
                                            _list.setAdapter(feeAdapter);
                                            _list.setDividerHeight(0);
                                            // A transparent selector hides the press highlight on
                                            // rows.
                                            _list.setSelector(android.R.color.transparent);
                                            _list.setSelection(studentAcclist.size() - 1);
                                            // The rupee sign is put in front of the balance string
                                            // exactly as the server sent it; the value is not
                                            // parsed as a number.
                                            _balance.setText("\u20B9 " + accountsBalance);

                                            // INVISIBLE rather than GONE keeps the button's space
                                            // in the layout, so nearby views do not shift when
                                            // payment is unavailable.
                                            if (paymentButton) {
                                                _payNow.setVisibility(View.VISIBLE);
                                            } else {
                                                _payNow.setVisibility(View.INVISIBLE);
                                            }

                                        }

                                    } else {
                                        // A null response only logs; the list, balance and button
                                        // keep their previous state.
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    // JSON errors are printed and swallowed; if one is thrown
                                    // mid-loop, no adapter is set and the balance and button stay
                                    // unchanged.
                                    e.printStackTrace();
                                }

                            }
                        });
    }

    /**
     * The callback captures the fragment and updates its fields there, so studentFees changes on
     * the UI thread once the request completes.
     */
    public void getStudentFeeDetails(StudentFeePagerFragment studentFeePagerFragment) {

        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("SF Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("key", studentFeePagerFragment.apikey);
        params.put("parent_Id", studentFeePagerFragment.pid);
        params.put("student_Id", studentFeePagerFragment.sid);
        params.put("class_Id", studentFeePagerFragment.cid);
        params.put("tab_Id", studentFeePagerFragment.tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("key", "***");
        act.printLogE("C params", logParams.toString());

        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            public void callback(String url, JSONObject object, AjaxStatus status) {
                                act.printLogE("Response SF", String.valueOf(object));
                                try {
                                    if (object != null) {
                                        //Parse object JSON String.
                                        if (object.getBoolean("Response")) {
                                            // The raw reply is cached before parsing, so if a
                                            // later step in this block fails, the "studentFeeSPP"
                                            // setting still holds this reply.
                                            act.setSetting("studentFeeSPP", object.toString());

                                            Parse parse = new Parse(act);
                                            // The old list is emptied before the field is pointed
                                            // at the list Parse returns, so anyone else holding
                                            // the old list object sees it become empty.
                                            studentFeePagerFragment.studentFees.clear();
                                            studentFeePagerFragment.studentFees = parse.getStudentFee(object);
                                            // createTab runs only after studentFees holds the
                                            // newly parsed list.
                                            studentFeePagerFragment.createTab();
                                        }

                                    } else {
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
    }

    /**
     * Follows the same steps as the fee pager method above, but for the ad fragment; both write
     * the same "studentFeeSPP" setting, so whichever reply arrives last is the one stored.
     */
    public void getStudentFeeAdDetails(StudentFeePagerAdFragment studentFeePagerAdFragment) {
        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("SF Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("key", studentFeePagerAdFragment.apikey);
        params.put("parent_Id", studentFeePagerAdFragment.pid);
        params.put("student_Id", studentFeePagerAdFragment.sid);
        params.put("class_Id", studentFeePagerAdFragment.cid);
        params.put("tab_Id", studentFeePagerAdFragment.tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("key", "***");
        act.printLogE("C params", logParams.toString());

        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            public void callback(String url, JSONObject object, AjaxStatus status) {
                                act.printLogE("Response SF", String.valueOf(object));
                                try {
                                    if (object != null) {
                                        //Parse object JSON String.
                                        if (object.getBoolean("Response")) {
                                            act.setSetting("studentFeeSPP", object.toString());

                                            Parse parse = new Parse(act);
                                            studentFeePagerAdFragment.studentFees.clear();
                                            studentFeePagerAdFragment.studentFees = parse.getStudentFee(object);
                                            studentFeePagerAdFragment.createTab();
                                        }

                                    } else {
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
    }

    /**
     * Nothing is parsed here: the whole reply is cached under "studentProfileSP" and createTab is
     * called with no data passed to it.
     */
    public void getStudentProfileDetails(StudentProfilePagerFragment studentProfilePagerFragment) {
        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("SF Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("key", studentProfilePagerFragment.apikey);
        params.put("parent_Id", studentProfilePagerFragment.pid);
        params.put("student_Id", studentProfilePagerFragment.sid);
        params.put("class_Id", studentProfilePagerFragment.cid);
        params.put("tab_Id", studentProfilePagerFragment.tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("key", "***");
        act.printLogE("C params", logParams.toString());

        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            public void callback(String url, JSONObject object, AjaxStatus status) {
                                act.printLogE("Response SF", String.valueOf(object));
                                try {
                                    if (object != null) {
                                        //Parse object JSON String.
                                        if (object.getBoolean("Response")) {
                                            // The setting is written before createTab, so anything
                                            // that reads it during createTab sees this reply.
                                            act.setSetting("studentProfileSP", object.toString());
                                            studentProfilePagerFragment.createTab();
                                        }
                                    } else {
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    // JSON errors are printed and swallowed, leaving the setting
                                    // as it was and skipping createTab.
                                    e.printStackTrace();
                                }

                            }
                        });
    }

}
