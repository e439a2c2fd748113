/*
 * Asks the server to delete one student leave application. On success it removes the matching row
 * from the activity's shared leaves list and swaps to the empty view when none remain. The
 * server's Message is toasted either way.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteLeaveController {

    private CommonActivity act;
    private AQuery aQuery;

    public DeleteLeaveController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * pos must still index the same entry in act.leaves when the response arrives, since removal
     * is by index. Example: leaves holds one item and pos is 0; after a successful delete the list
     * is empty, so dataList is hidden and noDataList shown.
     */
    public void deleteLeave(final String api_key, final int pid, int sid, int cid, int tab_id, int leave_id, final int pos, final LinearLayout dataList, final RelativeLayout noDataList) {
        act.printLogE("Delete URL", "https://app.school.example/androidApiV3/student_tabs_data_api/delete_student_leave_application");
        Map<String, Object> params = new HashMap<>();
        params.put("key",api_key);
        params.put("parent_Id",pid);
        params.put("student_Id",sid);
        params.put("class_Id",cid);
        params.put("tab_Id",tab_id);
        params.put("leave_id",leave_id);
        act.printLogE("Delete params", params.toString());
        act.printLogE("Position", ""+pos);
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Deleting Leave Request...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/delete_student_leave_application", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if(json != null) {
                            act.printLogE("Response Delete", json.toString());
                            try {
                                boolean isSuccess = json.getBoolean("Response");
                                if(isSuccess){
                                    // Removal happens only when the activity has an adapter;
                                    // without one, act.leaves is left untouched and the empty
                                    // check below sees the old size.
                                    if(act.adapter!=null){
                                        act.leaves.remove(pos);
                                        act.adapter.notifyDataSetChanged();
                                    }
                                    if(act.leaves!=null && act.leaves.size()==0){
                                        dataList.setVisibility(View.GONE);
                                        noDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Toasted whether or not Response was true; a missing Message key
                                // throws after the list has already been updated.
                                String message = json.getString("Message");
                                Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            act.printLogE("Response Delete","Null");
                        }
                    }
                });

    }

}
