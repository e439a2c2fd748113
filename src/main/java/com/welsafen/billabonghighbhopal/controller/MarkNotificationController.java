/*
 * Marks a notification as read by requesting a URL the caller has already built, then reloads the
 * notification list when the server reports success. Both overloads make the same request; the
 * second also passes a NotificationFragment on to the reload. The reload is delegated to
 * GetMyNotificationController, using ids read from the Bundle and the same list, layout and data
 * objects given to markNotification.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.fragment.NotificationFragment;
import com.welsafen.billabonghighbhopal.model.Notification;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkNotificationController {
    private CommonActivity act;
    private AQuery aQuery;

    public MarkNotificationController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * The URL carries everything the server needs, and with no params map AQuery sends a GET. The
     * Bundle is expected to hold api_key, parent_Id, student_Id, classId and tab_Id. A missing int
     * key reads as 0 and a missing api_key as null.
     */
    public void markNotification(String url, final Bundle bundle, final ListView _list, final LinearLayout _dataList,
                                 final RelativeLayout _nodata, final TextView _nodatatext, final ArrayList<Notification> notify) {
        act.printLogE("Notification URL", url);
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Mark as read waiting....");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                System.out.println("Notification Response " + String.valueOf(json));
                try {
                    if (json != null) {
                        boolean response = json.getBoolean("Response");
                        // Only a true Response triggers the reload, which starts a second request
                        // with its own handling.
                        if (response) {
                            String apiKey = bundle.getString("api_key");
                            int pId = bundle.getInt("parent_Id");
                            int sId = bundle.getInt("student_Id");
                            int cId = bundle.getInt("classId");
                            int tabId = bundle.getInt("tab_Id");
                            int subtabid = bundle.getInt("subtabid");
                            GetMyNotificationController controller = new GetMyNotificationController(act);
                            controller.getMyNotification(apiKey, pId, sId, cId, tabId, _list, _dataList, _nodata, _nodatatext, notify);
                        }
                        // The Message toast is shown for both true and false responses. If the key
                        // is missing, the JSONException is caught and no toast appears, though a
                        // reload that has already started still runs.
                        String message = json.getString("Message");
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // A null json, from a failed request or a body that is not JSON, is only
                        // logged, and the list is not refreshed.
                        act.printLogE("Server Returns", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like the overload above, except that compact is handed to getMyNotification so the
     * reload can reach the fragment.
     */
    public void markNotification(String url, final Bundle bundle, final ListView _list, final LinearLayout _dataList,
                                 final RelativeLayout _nodata, final TextView _nodatatext, final ArrayList<Notification> notify, final NotificationFragment compact) {
        act.printLogE("Notification URL", url);
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Mark as read waiting....");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                System.out.println("Notification Response " + String.valueOf(json));
                try {
                    if (json != null) {
                        boolean response = json.getBoolean("Response");
                        if (response) {
                            String apiKey = bundle.getString("api_key");
                            int pId = bundle.getInt("parent_Id");
                            int sId = bundle.getInt("student_Id");
                            int cId = bundle.getInt("classId");
                            int tabId = bundle.getInt("tab_Id");
                            int subtabid = bundle.getInt("subtabid");
                            GetMyNotificationController controller = new GetMyNotificationController(act);
                            controller.getMyNotification(apiKey, pId, sId, cId, tabId, _list, _dataList, _nodata, _nodatatext, notify, compact);
                        }
                        String message = json.getString("Message");
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                    } else {
                        act.printLogE("Server Returns", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
