/*
 * Posts the API key with parent, student, class and tab ids to the student tab data endpoint, and
 * turns the MarksCLC array of the reply into Mark objects shown through a MarkAdapter in the given
 * list. The caller passes both a data container and a no-data container, and the callback makes
 * exactly one of them visible depending on the Response flag. When the reply is null or malformed,
 * both containers are left unchanged.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.MarkAdapter;
import com.welsafen.billabonghighbhopal.model.Mark;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMarksController {

    private CommonActivity act;
    private AQuery aQuery;

    public GetMarksController(CommonActivity _c) {
        this.act = _c;
        this.aQuery = new AQuery(this.act);
    }

    /* Ajax to get the marks array */
    public void getMarks(String api_key,int pid,int sid,int cid,final int tid,final ListView _list,
                            final LinearLayout showdata, final RelativeLayout nodata, final ImageView _nodataImage){

        // GetMyLeaveController posts to this same endpoint, and the tab_Id parameter distinguishes
        // the two requests.
        String C_URL = "https://portal.example/androidApiV3/student_tabs_data_api";
        act.printLogE("C Url", C_URL);
        //Parameters
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", api_key);
        params.put("parent_Id", pid);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id", tid);
        act.printLogE("C params", params.toString());
        //dialog

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Passing a params map makes AQuery send them as a POST form, and progress() keeps the
        // dialog up until the callback runs.
        aQuery.progress(progressDialog).ajax(C_URL, params, JSONObject.class, new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                act.printLogE("Response Circular", String.valueOf(object));

                try {
                    if(object != null){
                        if(object.getBoolean("Response")){
                            JSONArray jA = object.getJSONArray("MarksCLC");
                            ArrayList<Mark> markList = new ArrayList<Mark>();
                            // Each element must carry id, name, url and extension. A missing key
                            // throws JSONException, which ends the loop before any adapter is set,
                            // so the list keeps whatever it showed before.
                            for(int i=0;i<jA.length();i++){
                                JSONObject selObj = jA.getJSONObject(i);
                                int id = selObj.getInt("id");
                                String name = selObj.getString("name");
                                String urlMark = selObj.getString("url");
                                String extension = selObj.getString("extension");
                                Mark m = new Mark();
                                m.setId(id);
                                // Blank names are replaced. For example, a name of "   " trims to
                                // length 0 and is shown as NA.
                                if(name.trim().length()>0)
                                    m.setName(name);
                                else
                                    m.setName("NA");
                                m.setUrl(urlMark);
                                m.setExtension(extension);
                                markList.add(m);
                            }
                            MarkAdapter adpter = new MarkAdapter(act, markList);
                            _list.setAdapter(adpter);
                            _list.setDividerHeight(0);
                            showdata.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        }else{
                            // On Response false the no-data panel shows the marks placeholder
                            // image rather than a server message.
                            _nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.marks480));
                            showdata.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A null reply, as AQuery delivers on a failed request, is only logged,
                        // and neither panel's visibility changes.
                        act.printLogE("Server Response", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }



}
