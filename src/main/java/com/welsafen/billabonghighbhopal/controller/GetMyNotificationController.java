/*
 * Fetches a student's notification list from the school portal's tab-data endpoint and shows it in
 * a ListView. Both overloads post the same five parameters while AQuery shows a progress dialog.
 * In the AQuery callback they parse the "notification" array into Notification objects and refill
 * the caller's list in place. The only difference is the adapter: the first builds a
 * NotificationAdapter, the second a NotificationAdapter2 that also receives the
 * NotificationFragment. A true "Response" flag shows the data container and hides the no-data
 * layout, a false flag does the reverse, and a null response is only logged.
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
import com.welsafen.billabonghighbhopal.adapter.NotificationAdapter;
import com.welsafen.billabonghighbhopal.adapter.NotificationAdapter2;
import com.welsafen.billabonghighbhopal.fragment.NotificationFragment;
import com.welsafen.billabonghighbhopal.model.Notification;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one AQuery bound to the activity; both overloads send their request through it, and both
 * fields are set once in the constructor.
 */
public class GetMyNotificationController {

    private AQuery aQuery;
    private CommonActivity act;

    public GetMyNotificationController(CommonActivity act) {
        this.act = act;
        // AQuery is created from the activity, so its requests and the progress dialogs passed to
        // it work in that activity's context.
        aQuery = new AQuery(this.act);
    }

    //Get notification list
    public void getMyNotification(String apiKey, final int parentId, final int sid, final int cid, final int tab, final ListView _list, final LinearLayout _dataList, final RelativeLayout _nodata, final TextView _noResult, final ArrayList<Notification> notifications) {

        // The same endpoint serves the PTC and fee controllers; what comes back depends on the
        // parameters, and this code expects a "notification" array in the reply.
        String url = "https://app.school-portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("Leave Url", url);
        // The ids go in as boxed Integers next to the string key; AQuery sends this map as the
        // request parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("key", apiKey);
        params.put("parent_Id", parentId);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id", tab);
        // log a copy without the api key
        Map<String, Object> logParams = new HashMap<>(params);
        // Only the copy is masked; params still carries the real key for the request itself.
        logParams.put("key", "***");
        act.printLogE("Leave params", logParams.toString());

        // AQuery shows this dialog while the request runs and dismisses it when it finishes; no
        // setCancelable call is made, so it keeps the dialog default of being cancelable, unlike
        // the PTC and fee dialogs.
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Notification Loading...");
        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            @Override
                            public void callback(String url, JSONObject json, AjaxStatus status) {
                                act.printLogE("Response Notification", String.valueOf(json));
                                try {
                                    if (json != null) {
                                        // getBoolean throws JSONException if "Response" is missing
                                        // or cannot be read as a boolean, which jumps to the catch
                                        // with no view changes.
                                        if (json.getBoolean("Response")) {
                                            JSONArray jsonArray = json.getJSONArray("notification");
                                            // The caller's list is emptied and refilled in place
                                            // rather than replaced, so anyone else holding this
                                            // same list object sees the new contents, and the
                                            // adapter below is built over it too.
                                            notifications.clear();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // Each field is read with a strict getter, so one
                                                // entry missing any key throws and ends the loop;
                                                // for example, if the third of five entries lacks
                                                // "attachmentPath", notifications ends up holding
                                                // the first two and no new adapter is set.
                                                int id = jsonObject.getInt("id");
                                                String keyword = jsonObject.getString("keyword");
                                                String notDesc = jsonObject.getString("notDesc");
                                                String entryBy = jsonObject.getString("entry_by");
                                                String entryAt = jsonObject.getString("entry_at");
                                                String color_code = jsonObject.getString("color_code");
                                                String recordType = jsonObject.getString("recordType");
                                                String methodName = jsonObject.getString("methodName");
                                                // status and attachmentStatus must be JSON booleans
                                                // or the strings "true"/"false"; a numeric 0 or 1
                                                // makes getBoolean throw.
                                                boolean notificationStatus = jsonObject.getBoolean("status");
                                                boolean attachmentStatus = jsonObject.getBoolean("attachmentStatus");
                                                String attachmentPath = jsonObject.getString("attachmentPath");

                                                Notification notification = new Notification();
                                                notification.setId(id);
                                                notification.setKeyword(keyword);
                                                notification.setNotDesc(notDesc);
                                                notification.setEntryBy(entryBy);
                                                notification.setEntryAt(entryAt);
                                                notification.setColor_code(color_code);
                                                notification.setRecordType(recordType);
                                                notification.setMethodName(methodName);
                                                notification.setStatus(notificationStatus);
                                                notification.setAttachmentPath(attachmentPath);
                                                notification.setAttachmentStatus(attachmentStatus);
                                                notifications.add(notification);

                                            }
                                            // A fresh adapter is set on every successful call,
                                            // replacing any earlier one on the same ListView.
                                            NotificationAdapter notificationAdapter = new NotificationAdapter(act, notifications);
                                            _list.setAdapter(notificationAdapter);
                                            // Zero divider height removes the ListView's built-in
                                            // separator lines between rows.
                                            _list.setDividerHeight(0);
                                            // An empty "notification" array still lands here, so
                                            // the data container is shown with no rows rather than
                                            // the no-data layout.
                                            _dataList.setVisibility(View.VISIBLE);
                                            _nodata.setVisibility(View.GONE);

                                        } else {
                                            // Only a false "Response" flag switches to the no-data
                                            // layout.
                                            _dataList.setVisibility(View.GONE);
                                            _nodata.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A null response leaves both layouts as they were.
                                        act.printLogE("Server Response", "NULL");
                                    }
                                } catch (JSONException e) {
                                    // JSON errors are printed and swallowed; the views keep
                                    // whatever visibility and adapter they had before.
                                    e.printStackTrace();
                                }

                            }
                        });
    }

    /**
     * Each overload carries its own copy of the request and parsing code, so a change to the
     * parameters or parsed fields must be made in both.
     */
    public void getMyNotification(String apiKey, final int parentId, final int sid, final int cid, final int tab, final ListView _list, final LinearLayout _dataList, final RelativeLayout _nodata, final TextView _noResult, final ArrayList<Notification> notifications, NotificationFragment notificationFragment) {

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

        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Notification Loading...");
        aQuery.progress(pd)
                .ajax(url, params, JSONObject.class,
                        new AjaxCallback<JSONObject>() {
                            @Override
                            public void callback(String url, JSONObject json, AjaxStatus status) {
                                act.printLogE("Response Notification", String.valueOf(json));
                                try {
                                    if (json != null) {
                                        if (json.getBoolean("Response")) {
                                            JSONArray jsonArray = json.getJSONArray("notification");
                                            notifications.clear();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                int id = jsonObject.getInt("id");
                                                String keyword = jsonObject.getString("keyword");
                                                String notDesc = jsonObject.getString("notDesc");
                                                String entryBy = jsonObject.getString("entry_by");
                                                String entryAt = jsonObject.getString("entry_at");
                                                String color_code = jsonObject.getString("color_code");
                                                String recordType = jsonObject.getString("recordType");
                                                String methodName = jsonObject.getString("methodName");
                                                boolean notificationStatus = jsonObject.getBoolean("status");
                                                boolean attachmentStatus = jsonObject.getBoolean("attachmentStatus");
                                                String attachmentPath = jsonObject.getString("attachmentPath");

                                                Notification notification = new Notification();
                                                notification.setId(id);
                                                notification.setKeyword(keyword);
                                                notification.setNotDesc(notDesc);
                                                notification.setEntryBy(entryBy);
                                                notification.setEntryAt(entryAt);
                                                notification.setColor_code(color_code);
                                                notification.setRecordType(recordType);
                                                notification.setMethodName(methodName);
                                                notification.setStatus(notificationStatus);
                                                notification.setAttachmentPath(attachmentPath);
                                                notification.setAttachmentStatus(attachmentStatus);
                                                notifications.add(notification);

                                            }
                                            // The anonymous callback captures
                                            // notificationFragment, so the fragment stays
                                            // referenced until the request completes.
                                            NotificationAdapter2 notificationAdapter = new NotificationAdapter2(act, notifications, notificationFragment);
                                            _list.setAdapter(notificationAdapter);
                                            _list.setDividerHeight(0);
                                            _dataList.setVisibility(View.VISIBLE);
                                            _nodata.setVisibility(View.GONE);

                                        } else {
                                            _dataList.setVisibility(View.GONE);
                                            _nodata.setVisibility(View.VISIBLE);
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
}
