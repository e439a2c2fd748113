/*
 * Fetches a student's PTC records from the shared tab-data endpoint and shows them in an
 * ExpandableListView. The AQuery callback turns the "ptc" array into PTC groups. Each group gets a
 * list of MyPTCD children built from its nested "ptcData" array, and the whole list goes to
 * MyPTCAdapter. A true "Response" flag shows the list container and hides the no-data layout, a
 * false flag does the reverse, and a null response is only logged.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.MyPTCAdapter;
import com.welsafen.billabonghighbhopal.model.MyPTCD;
import com.welsafen.billabonghighbhopal.model.PTC;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one AQuery per controller, created in the constructor from the activity.
 */
public class GetMyPTCController {
    private AQuery aQuery;
    private CommonActivity act;

    public GetMyPTCController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    //Get PTC List
    public void getMyPTC(String apiKey, final int parentId, final int sid, final int cid, final int tab, final ExpandableListView _list, final RelativeLayout _nodata, final RelativeLayout _listview) {

        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("Leave Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("key", apiKey);
        params.put("parent_Id", parentId);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id", tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("key", "***");
        act.printLogE("Leave params", logParams.toString());

        // setCancelable(false) stops the user from dismissing the dialog with back while the
        // request runs; AQuery closes it when the request finishes.
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);

        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            @Override
                            public void callback(String url, JSONObject json, AjaxStatus status) {
                                act.printLogE("Response Leave", String.valueOf(json));
                                try {
                                    if (json != null) {
                                        if (json.getBoolean("Response")) {
                                            // A new list is built on every call instead of
                                            // refilling a caller-supplied one, so earlier results
                                            // are dropped along with the old adapter.
                                            JSONArray jsonArray = json.getJSONArray("ptc");
                                            ArrayList<PTC> ptc = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                int pid = jsonObject.getInt("id");
                                                String date = jsonObject.getString("date");
                                                // Every PTC entry needs its own "ptcData" array, and
                                                // a missing one throws and abandons the whole parse;
                                                // for two entries with three and zero items, the
                                                // result is two groups, the second with an empty
                                                // child list.
                                                JSONArray jsonArray1 = jsonObject.getJSONArray("ptcData");
                                                ArrayList<MyPTCD> myptculd = new ArrayList<>();
                                                for (int j = 0; j < jsonArray1.length(); j++) {
                                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                    // All four child fields are strict: gapid and
                                                    // suggestid must be numeric and gap and suggest must
                                                    // be present, or getInt or getString throws.
                                                    int gid = jsonObject1.getInt("gapid");
                                                    String gap = jsonObject1.getString("gap");
                                                    int suggestid = jsonObject1.getInt("suggestid");
                                                    String suggest = jsonObject1.getString("suggest");
                                                    MyPTCD myPTCD = new MyPTCD();
                                                    myPTCD.setGapid(gid);
                                                    myPTCD.setGap(gap);
                                                    myPTCD.setSuggestid(suggestid);
                                                    myPTCD.setSuggest(suggest);
                                                    myptculd.add(myPTCD);
                                                }
                                                PTC ptc1 = new PTC();
                                                ptc1.setId(pid);
                                                ptc1.setDate(date);
                                                ptc1.setPtcData(myptculd);
                                                ptc.add(ptc1);
                                            }
                                            MyPTCAdapter myPTCAdapter = new MyPTCAdapter(act, ptc);
                                            _list.setAdapter(myPTCAdapter);
                                            // A null group indicator removes the default
                                            // expand/collapse arrow drawn beside each group row.
                                            _list.setGroupIndicator(null);
                                            _list.setDividerHeight(0);
                                            // Visibility changes only after the adapter is set, so
                                            // a parse error earlier on leaves the previous layout
                                            // state showing.
                                            _nodata.setVisibility(View.GONE);
                                            _listview.setVisibility(View.VISIBLE);

                                        } else {
                                            // Reading "Message" throws if the key is absent, which
                                            // skips the visibility changes below.
                                            json.getString("Message");
                                            _nodata.setVisibility(View.VISIBLE);
                                            _listview.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A null response leaves both layouts unchanged.
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
    }
}
