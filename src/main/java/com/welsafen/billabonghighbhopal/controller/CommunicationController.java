/*
 * Fetches, sends and reloads parent–school communication messages against one remote API. Each
 * public method builds a parameter map, issues one asynchronous JSON request through AQuery with a
 * non-cancelable "Loading..." dialog, and handles the reply in an anonymous callback. The tab-data
 * methods read the capitalized "Response"/"Message" keys. They either fill a CommunicationFragment
 * list or store the raw reply under the "communicationSSP" setting and rebuild pager tabs. The
 * reply, start and trail methods read lowercase "response"/"message". Results flow back by
 * mutating fields and calling methods on the passed fragment or activity, and a successful reply
 * from MessageNewActivity chains into getTrailCommunication to reload the thread.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.fragment.CommunicationFragment;
import com.welsafen.billabonghighbhopal.fragment.CommunicationNewPagerFragment;
import com.welsafen.billabonghighbhopal.fragment.CommunicationNewPagerFragment2;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MessageActivity;
import com.welsafen.billabonghighbhopal.view.MessageNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is tied to a single CommonActivity, and every request it starts uses that activity
 * for the progress dialog, logging, user lookup, settings and toasts.
 */
public class CommunicationController {
    /**
     * Created from the activity in the constructor and reused for every request this controller
     * sends.
     */
    private AQuery aQuery;
    private CommonActivity act;

    public CommunicationController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * Loads one student's tab data and renders it straight into the given fragment. On success the
     * fragment's commArrayList is cleared and refilled, setListViewData is called, and either the
     * list or the no-data views are shown. On Response=false, or on a successful reply with an
     * empty communication_data array, the server's Message text goes into the no-data text view. A
     * null response is only logged.
     */
    public void getCommunication(String api_key, int pid, int sid, int cid, int tab_id,final CommunicationFragment fragment) {
        act.printLogE("SF Url", "https://app.school.example/androidApiV3/student_tabs_data_api");
        // Keys use capitalized Id suffixes (parent_Id, student_Id, class_Id, tab_Id), as every
        // tab-data request here and the trail request do. The send_reply and
        // start_parent_communication requests use lowercase parent_id and student_id.
        Map<String, Object> params = new HashMap<>();
        params.put("key",api_key);
        params.put("parent_Id",pid);
        params.put("student_Id",sid);
        params.put("class_Id",cid);
        params.put("tab_Id",tab_id);
        act.printLogE("C params", params.toString());
        // Passed to aQuery.progress so it is shown while the request runs, and
        // setCancelable(false) keeps the back key from dismissing it.
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response Comm", String.valueOf(json));
                        try {
                            // json is null when no JSON object was obtained from the request, and
                            // AjaxStatus is not inspected, so that case only logs.
                            if(json != null) {
                                // getBoolean throws JSONException if Response is missing, which
                                // skips every UI update below and only prints the stack trace.
                                boolean isSuccess = json.getBoolean("Response");
                                if(isSuccess){
                                    int ay_id = json.getInt("ay_id");
                                    // Cleared before parsing, so a JSONException on any element
                                    // (for example a missing file_path) leaves the list holding
                                    // only the items parsed so far. In that case setListViewData
                                    // is never reached.
                                    fragment.commArrayList.clear();
                                    JSONArray communication_dataList =  json.getJSONArray("communication_data");
                                    for (int i = 0;i<communication_dataList.length();i++){
                                        JSONObject object = communication_dataList.getJSONObject(i);
                                        int comm_id = object.getInt("comm_id");
                                        String communication_text = object.getString("communication_text");
                                        String communication_text_color = object.getString("communication_text_color");
                                        String added_at = object.getString("added_at");
                                        String added_by_name = object.getString("added_by_name");
                                        boolean file_path_status = object.getBoolean("file_path_status");
                                        String file_path = object.getString("file_path");
                                        // Every top-level item must carry a child_communication
                                        // array, which may be empty. Children are built with text,
                                        // color, time and author only, with no id or file fields.
                                        JSONArray child_communicationList = object.getJSONArray("child_communication");
                                        ArrayList<Communication> childCommList = new ArrayList<>();
                                        for (int j = 0;j<child_communicationList.length();j++){
                                            JSONObject childComm = child_communicationList.getJSONObject(j);
                                            String childcommText = childComm.getString("communication_text");
                                            String childcommColor = childComm.getString("communication_text_color");
                                            String childcommAt = childComm.getString("added_at");
                                            String childcommBy = childComm.getString("added_by_name");
                                            Communication communication = new Communication();
                                            communication.setCommText(childcommText);
                                            communication.setCommTextColor(childcommColor);
                                            communication.setCommAddedAt(childcommAt);
                                            communication.setCommAddedBy(childcommBy);
                                            childCommList.add(communication);
                                        }
                                        // The parent item keeps comm_id and the file fields plus
                                        // its child list. For example, a response with two items
                                        // whose first has three children yields two entries in
                                        // commArrayList, the first holding a three-element child
                                        // list.
                                        Communication comm = new Communication();
                                        comm.setCommId(comm_id);
                                        comm.setCommText(communication_text);
                                        comm.setCommTextColor(communication_text_color);
                                        comm.setCommAddedAt(added_at);
                                        comm.setCommAddedBy(added_by_name);
                                        comm.setFile_path(file_path);
                                        comm.setFile_path_status(file_path_status);
                                        comm.setChildComm(childCommList);
                                        fragment.commArrayList.add(comm);
                                    }
                                    // ayId is assigned only after setListViewData returns.
                                    fragment.setListViewData();
                                    fragment.ayId=ay_id;
                                    // Visibility is decided by the parsed count, not by Response.
                                    // A successful reply with zero items falls into the no-data
                                    // branch and needs a Message key, otherwise JSONException
                                    // leaves the views unchanged.
                                    if(fragment.commArrayList.size()>0){
                                        fragment._list.setVisibility(View.VISIBLE);
                                        fragment.curriculum_nodata.setVisibility(View.GONE);
                                        fragment.curriculum_nodata_text.setVisibility(View.GONE);
                                    }else {
                                        String message = json.getString("Message");
                                        fragment._list.setVisibility(View.GONE);
                                        fragment.curriculum_nodata.setVisibility(View.VISIBLE);
                                        fragment.curriculum_nodata_text.setVisibility(View.VISIBLE);
                                        fragment.curriculum_nodata_text.setText(message);
                                    }
                                }else {
                                    String message = json.getString("Message");
                                    fragment._list.setVisibility(View.GONE);
                                    fragment.curriculum_nodata.setVisibility(View.VISIBLE);
                                    fragment.curriculum_nodata_text.setVisibility(View.VISIBLE);
                                    fragment.curriculum_nodata_text.setText(message);
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same tab-data request using the identifiers stored on the pager fragment. On
     * success it saves the whole response under the communicationSSP setting before calling
     * setTabLayout and then setViewPager, so the pager is built after the stored copy is replaced.
     * Response=false and null responses change nothing visible.
     */
    public void getCommunication(CommunicationNewPagerFragment fragment) {
        act.printLogE("SF Url", "https://app.school.example/androidApiV3/student_tabs_data_api");
        Map<String, Object> params = new HashMap<>();
        params.put("key",fragment.apikey);
        params.put("parent_Id",fragment.pid);
        params.put("student_Id",fragment.sid);
        params.put("class_Id",fragment.cid);
        params.put("tab_Id",fragment.tab);
        act.printLogE("CNew params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response Comm", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("Response");
                                if(isSuccess){
                                    int ay_id = json.getInt("ay_id");
                                    fragment.ayId=ay_id;
                                    // Stored as the raw JSON string, overwriting any earlier copy;
                                    // getCommunicationResume and getCommunication2 write the same
                                    // key.
                                    act.setSetting("communicationSSP", json.toString());
                                    fragment.setTabLayout();
                                    fragment.setViewPager();
                                }else {
                                    String message = json.getString("Message");
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request and storage as getCommunication(CommunicationNewPagerFragment) but without
     * rebuilding the tab layout or pager. Only ayId and the stored communicationSSP string are
     * refreshed.
     */
    public void getCommunicationResume(CommunicationNewPagerFragment fragment) {
        act.printLogE("SF Url", "https://app.school.example/androidApiV3/student_tabs_data_api");
        Map<String, Object> params = new HashMap<>();
        params.put("key",fragment.apikey);
        params.put("parent_Id",fragment.pid);
        params.put("student_Id",fragment.sid);
        params.put("class_Id",fragment.cid);
        params.put("tab_Id",fragment.tab);
        act.printLogE("CNew params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response Comm", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("Response");
                                if(isSuccess){
                                    int ay_id = json.getInt("ay_id");
                                    fragment.ayId=ay_id;
                                    act.setSetting("communicationSSP", json.toString());
                                }else {
                                    String message = json.getString("Message");
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as getCommunication(CommunicationNewPagerFragment), but for
     * CommunicationNewPagerFragment2. It reads apikey, pid, sid, cid and tab from the fragment,
     * stores the response under the shared communicationSSP key and rebuilds this fragment's tabs
     * and pager.
     */
    public void getCommunication2(CommunicationNewPagerFragment2 fragment) {
        act.printLogE("SF Url", "https://app.school.example/androidApiV3/student_tabs_data_api");
        Map<String, Object> params = new HashMap<>();
        params.put("key",fragment.apikey);
        params.put("parent_Id",fragment.pid);
        params.put("student_Id",fragment.sid);
        params.put("class_Id",fragment.cid);
        params.put("tab_Id",fragment.tab);
        act.printLogE("CNew params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response Comm", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("Response");
                                if(isSuccess){
                                    int ay_id = json.getInt("ay_id");
                                    fragment.ayId=ay_id;
                                    act.setSetting("communicationSSP", json.toString());
                                    fragment.setTabLayout();
                                    fragment.setViewPager();
                                }else {
                                    String message = json.getString("Message");
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a reply to an existing thread from MessageActivity, taking key and token from the
     * activity's stored user and the thread id from mAct.comm, which must be non-null. On
     * response=true the activity's replyMessage is called; on false nothing is shown.
     */
    public void replyCommunication(final MessageActivity mAct) {
        act.printLogE("REPLY Url", "https://app.school.example/androidApiV3/student_tabs_data_api/send_reply");
        User userObject = act.getUserObject();
        // Trimmed before sending, so leading and trailing whitespace never reaches the server, and
        // an all-space message is sent as an empty string.
        String text = mAct.messageText.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("key",userObject.getApi_key());
        params.put("token_id",userObject.getTokenId());
        params.put("parent_id",mAct.pid);
        params.put("student_id",mAct.sid);
        params.put("communication_text",text);
        params.put("ay_id",mAct.ayId);
        params.put("comm_id",mAct.comm.getCommId());
        act.printLogE("REPLY params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/send_reply", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response REPLY", String.valueOf(json));
                        try {
                            if(json != null) {
                                // send_reply answers with lowercase response/message keys, unlike
                                // the tab-data endpoint.
                                boolean isSuccess = json.getBoolean("response");
                                if(isSuccess){
                                    mAct.replyMessage();
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens a new thread from MessageActivity. The request carries parent_id, student_id,
     * communication_text and ay_id only. Success calls replyMessage, the same hook used after a
     * reply.
     */
    public void startCommunication(final MessageActivity mAct) {
        act.printLogE("Start Comm Url", "https://app.school.example/androidApiV3/student_tabs_data_api/start_parent_communication");
        String text = mAct.messageText.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id",mAct.pid);
        params.put("student_id",mAct.sid);
        params.put("communication_text",text);
        params.put("ay_id",mAct.ayId);
        act.printLogE("Start Comm params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/start_parent_communication", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response REPLY", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("response");
                                if(isSuccess){
                                    mAct.replyMessage();
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts a thread from the pager fragment with caller-supplied text and a comm_type_id, and on
     * success frag.getData() reloads the fragment's data. The server's message is toasted whether
     * or not the request succeeded, provided the message key is present.
     */
    public void startCommunication(final CommunicationNewPagerFragment frag, String commText, String commTypeId) {
        act.printLogE("Start Comm Url", "https://app.school.example/androidApiV3/student_tabs_data_api/start_parent_communication");
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id",frag.pid);
        params.put("student_id",frag.sid);
        params.put("communication_text",commText);
        params.put("ay_id",frag.ayId);
        params.put("comm_type_id",commTypeId);
        act.printLogE("Start Comm params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/start_parent_communication", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response REPLY", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("response");
                                if(isSuccess){
                                    frag.getData();
                                }
                                // Read after the success branch so failures are reported too; a
                                // missing message key throws after getData has already been
                                // called.
                                String message = json.getString("message");
                                Toast.makeText(act, message, Toast.LENGTH_LONG).show();
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replies from MessageNewActivity using its pid, sid, ayId and commId. On success the input
     * box is cleared and getTrailCommunication reloads the whole thread; on failure the server
     * message is toasted.
     */
    public void replyCommunication(final MessageNewActivity mAct) {
        act.printLogE("REPLY Url", "https://app.school.example/androidApiV3/student_tabs_data_api/send_reply");
        String text = mAct.messageText.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id",mAct.pid);
        params.put("student_id",mAct.sid);
        params.put("communication_text",text);
        params.put("ay_id",mAct.ayId);
        params.put("comm_id",mAct.commId);
        act.printLogE("REPLY params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/send_reply", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response REPLY", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("response");
                                if(isSuccess){
                                    // Cleared first, then the thread is reloaded, which opens a
                                    // second progress dialog for the trail request.
                                    mAct.messageText.setText("");
                                    getTrailCommunication(mAct);
                                }else {
                                    String message = json.getString("message");
                                    Toast.makeText(act, message, Toast.LENGTH_LONG).show();
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the full message trail for mAct.commId. It sends the user's key and token with
     * capitalized parent_Id/student_Id/class_Id plus ay_id and comm_id, and hands the raw JSON to
     * mAct.setData on response=true. A false response or a null reply leaves the screen as it is.
     */
    public void getTrailCommunication(final MessageNewActivity mAct) {
        act.printLogE("Trail Url", "https://app.school.example/androidApiV3/student_tabs_data_api/student_parent_communication_trail");
        User userObject = act.getUserObject();
        String text = mAct.messageText.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("key",userObject.getApi_key());
        params.put("token_id",userObject.getTokenId());
        params.put("parent_Id",mAct.pid);
        params.put("student_Id",mAct.sid);
        params.put("class_Id",mAct.cid);
        params.put("ay_id",mAct.ayId);
        params.put("comm_id",mAct.commId);
        act.printLogE("REPLY params", params.toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        aQuery.progress(pd).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/student_parent_communication_trail", params, JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE( "Response Trail", String.valueOf(json));
                        try {
                            if(json != null) {
                                boolean isSuccess = json.getBoolean("response");
                                if(isSuccess){
                                    mAct.setData(json);
                                }
                            }else{
                                act.printLogE("Server Response","NULL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
