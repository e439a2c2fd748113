/*
 * Fetches parent feedback comments for a student from the feedback-comment endpoint and lists
 * them. getFeedBack posts the identity and tab fields and builds a FeedBack object for each entry.
 * It binds them through MyFeedBackAdapter and uses the Response flag to choose between the list
 * and the comment layout.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.MyFeedBackAdapter;
import com.welsafen.billabonghighbhopal.model.FeedBack;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackController {

    private CommonActivity act;
    private AQuery aQuery;

    public GetFeedBackController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(act);
    }

    /**
     * Returns immediately; the list and the visibility of fbCommentL change later in the callback.
     */
    public void getFeedBack(String token, int parentId, int studentId, int classId, int tabId, final ListView feedbackList_main, final RelativeLayout fbCommentL, final TextView fbCommentTV) {

        act.printLogE("TT Url", "https://app.school.example/androidApiV3/student_tabs_data_api/get_ptc_feedback_comment");

        Map<String, Object> postParams = new HashMap<>();

        postParams.put("key", token);
        postParams.put("parent_Id", parentId);
        postParams.put("student_Id", studentId);
        postParams.put("class_Id", classId);
        postParams.put("tab_Id", tabId);

        act.printLogE("TT params", postParams.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Getting FeedBack wait....");
        progressDialog.setCancelable(false);

        // Posts to a sub-path of the tabs API, not to the tabs endpoint used by the other
        // requests.
        aQuery.progress(progressDialog).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/get_ptc_feedback_comment", postParams, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                try {
                    act.printLogE("Apply Leave", String.valueOf(object));
                    if (object != null) {
                        boolean response = object.getBoolean("Response");
                        if (response) {

                            JSONArray jsonArray = object.getJSONArray("feedback");

                            ArrayList<FeedBack> feedBacks = new ArrayList<>();
                            // Each entry needs id, feedback_message, parent_name and entry_at. A
                            // missing field throws and ends the callback before an adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                int id = jsonObject.getInt("id");
                                String feedback_message = jsonObject.getString("feedback_message");
                                String parent_name = jsonObject.getString("parent_name");
                                String entry_at = jsonObject.getString("entry_at");

                                FeedBack feedBack = new FeedBack();
                                feedBack.setId(id);
                                feedBack.setMsg(feedback_message);
                                feedBack.setParentName(parent_name);
                                feedBack.setEntry(entry_at);

                                feedBacks.add(feedBack);

                            }

                            MyFeedBackAdapter adapter = new MyFeedBackAdapter(act, feedBacks);
                            feedbackList_main.setAdapter(adapter);
                            feedbackList_main.setDividerHeight(0);
                            // The list is shown even when the feedback array is empty, because
                            // only Response decides which view is visible.
                            feedbackList_main.setVisibility(View.VISIBLE);
                            fbCommentL.setVisibility(View.GONE);

                        } else {
                            // Reading Message throws if the key is absent, and that skips both
                            // visibility changes below.
                            String message = object.getString("Message");
                            fbCommentL.setVisibility(View.VISIBLE);
                            feedbackList_main.setVisibility(View.GONE);
                        }
                    } else {
                        // With a null response only a log line is written, and the views stay as
                        // they were.
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
