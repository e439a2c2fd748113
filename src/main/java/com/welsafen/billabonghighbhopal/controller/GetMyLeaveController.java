/*
 * Requests the leave records of one student tab from the shared tab data endpoint and rebuilds the
 * activity's leaves list and adapter from the leave array of the reply. Both methods post the same
 * parameters and parse the reply identically; getMyLeave shows a progress dialog while loading and
 * getMyLeaveWithoutProgress does not. The activity's leaves and adapter fields are shared state,
 * written by whichever call completes last. After a successful or Response false reply, the
 * callback leaves exactly one of the data and no-data containers visible.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.MyLeaveAdapter;
import com.welsafen.billabonghighbhopal.model.Leave;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyLeaveController {

    private CommonActivity act;
    private AQuery aQuery;

    public GetMyLeaveController(CommonActivity _c) {
        this.act = _c;
        this.aQuery = new AQuery(this.act);
    }

    /* Ajax to get the leaves array */
    public void getMyLeave(String api_key,int pid,int sid,int cid,final int tid,final ListView _list,
                              final LinearLayout _dataList,TextView countDataList,final RelativeLayout _nodataList){
        // This is the same endpoint as the marks request, and tab_Id selects the leave tab.
        String C_URL = "https://portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("Leave Url", C_URL);
        //Parameters
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", api_key);
        params.put("parent_Id", pid);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id",tid);
        act.printLogE("Leave params", params.toString());
        // New android Dialog
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        // Parameters go as a POST form, and progress() keeps the dialog up until the callback,
        // with the dialog left cancelable.
        aQuery.progress(progressDialog).ajax(C_URL ,params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                act.printLogE("Response Leave" , String.valueOf(object));
                try {
                    if(object != null){
                        if(object.getBoolean("Response")){
                            JSONArray leaveJA = object.getJSONArray("leave");
                            // The activity-owned list is cleared and refilled in place rather than
                            // replaced, so repeated calls do not accumulate old leaves.
                            act.leaves.clear();
                            for(int i=0;i<leaveJA.length();i++){
                                JSONObject selObj = leaveJA.getJSONObject(i);
                                // Every entry needs id, reason_for_leave, from_date, to_date,
                                // leave_status and color_code. A missing key throws JSONException,
                                // which stops the loop with the list partly filled and skips the
                                // adapter and visibility updates.
                                int id = selObj.getInt("id");
                                String reason = selObj.getString("reason_for_leave");
                                String sdate = selObj.getString("from_date");
                                String edate = selObj.getString("to_date");
                                String status1 = selObj.getString("leave_status");
                                // color_code is kept as a raw string from the server alongside the
                                // status text.
                                String colorCode = selObj.getString("color_code");
                                Leave leave = new Leave();
                                leave.setId(id);
                                leave.setReasonForLeave(reason);
                                leave.setFromDate(sdate);
                                leave.setToDate(edate);
                                leave.setStatus(status1);
                                leave.setStatusColorCode(colorCode);
                                act.leaves.add(leave);
                            }
                            // A new adapter is built on every reply and stored on the activity,
                            // and it also receives both containers.
                            act.adapter = new MyLeaveAdapter(act,act.leaves,_dataList,_nodataList);
                            _list.setAdapter(act.adapter);
                            _list.setDividerHeight(0);
                            _dataList.setVisibility(View.VISIBLE);
                            _nodataList.setVisibility(View.GONE);
                        }else{
                            // On Response false the no-data panel replaces the list, and the
                            // server message is not displayed.
                            String msg = object.getString("Message");
                            _dataList.setVisibility(View.GONE);
                            _nodataList.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A null reply is only logged, leaving the previous list, adapter and
                        // panels as they were.
                        act.printLogE("Server Response", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Makes the same request and parsing as getMyLeave but shows no progress dialog, and its
     * callback writes the same activity fields.
     */
    public void getMyLeaveWithoutProgress(String api_key,int pid,int sid,int cid,final int tid,final ListView _list,
                           final LinearLayout _dataList,TextView countDataList,final RelativeLayout _nodataList){
        String C_URL = "https://portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("Leave Url", C_URL);
        //Parameters
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", api_key);
        params.put("parent_Id", pid);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id",tid);
        act.printLogE("Leave params", params.toString());
        // New android Dialog
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        // ajax is called without progress(), so the dialog built above never appears.
        aQuery.ajax(C_URL ,params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                act.printLogE("Response Leave" , String.valueOf(object));
                try {
                    if(object != null){
                        if(object.getBoolean("Response")){
                            JSONArray leaveJA = object.getJSONArray("leave");
                            // If both methods are in flight at once, whichever reply arrives last
                            // determines act.leaves and act.adapter.
                            act.leaves.clear();
                            for(int i=0;i<leaveJA.length();i++){
                                JSONObject selObj = leaveJA.getJSONObject(i);
                                int id = selObj.getInt("id");
                                String reason = selObj.getString("reason_for_leave");
                                String sdate = selObj.getString("from_date");
                                String edate = selObj.getString("to_date");
                                String status1 = selObj.getString("leave_status");
                                String colorCode = selObj.getString("color_code");
                                Leave leave = new Leave();
                                leave.setId(id);
                                leave.setReasonForLeave(reason);
                                leave.setFromDate(sdate);
                                leave.setToDate(edate);
                                leave.setStatus(status1);
                                leave.setStatusColorCode(colorCode);
                                act.leaves.add(leave);
                            }
                            // Rebuilding the adapter here replaces the one set by any earlier call
                            // of either method.
                            act.adapter = new MyLeaveAdapter(act,act.leaves,_dataList,_nodataList);
                            _list.setAdapter(act.adapter);
                            _list.setDividerHeight(0);
                            _dataList.setVisibility(View.VISIBLE);
                            _nodataList.setVisibility(View.GONE);
                        }else{
                            String msg = object.getString("Message");
                            _dataList.setVisibility(View.GONE);
                            _nodataList.setVisibility(View.VISIBLE);
                        }
                    }else{
                        act.printLogE("Server Response", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
