/*
 * Loads the menu tabs for the student held by a MenuFragment and fills the fragment's tab list and
 * ListView from the my_tabs array. The request posts the fragment's key and ids together with the
 * app version and OS name. The fragment's tabs list is shared state: each successful reply clears
 * and rebuilds it, and a fixed Bearer Card entry is appended before the MenuAdapter is attached.
 * Whether or not the menu loaded, the reply may also open a transport web page in a separate
 * activity. Unexpected non-JSON errors show a toast and close the activity.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.MenuAdapter;
import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.WebConsonentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMenuController {

    private CommonActivity act;
    private AQuery aQuery;

    public GetMenuController(CommonActivity _c) {
        this.act = _c;
        this.aQuery = new AQuery(this.act);
    }

    /* Ajax to get the menus array */
    public void getMenus(final MenuFragment frag){
        String C_URL = "https://portal.example/androidApiV3/android_api_students";
        act.printLogE("Menus Url", C_URL);
        //Parameters
        Map<String, Object> params = new HashMap<String, Object>();
        // The fragment's fields api_key, pid, sid and cid must be set before this call, because
        // they are read here and again if the transport page opens.
        params.put("key",frag.api_key);
        params.put("parent_Id", frag.pid);
        params.put("student_Id", frag.sid);
        params.put("class_Id", frag.cid);
        params.put("versionCode",act.getVersionName());
        params.put("machineOS","Android");
        act.printLogE("Parameters", params.toString());
        // New android Dialog
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        // Unlike the other requests here, this dialog keeps ProgressDialog's default cancelable
        // setting.
        aQuery.progress(progressDialog).ajax(C_URL, params, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Menu's Response"+String.valueOf(object));
                try {
                    if(object != null){
                        if(object.getBoolean("Response")){
                            JSONArray tabsJA = object.getJSONArray("my_tabs");
                            Log.e("menuResponse",String.valueOf(tabsJA));
                            // Clearing first means repeated calls rebuild the list rather than
                            // append duplicates.
                            frag.tabs.clear();
                            for(int i=0;i<tabsJA.length();i++){
                                JSONObject selObj = tabsJA.getJSONObject(i);
                                int id = selObj.getInt("id");
                                int subtabid = selObj.getInt("subtabid");
                                String tabName = selObj.getString("tab");
                                String tabTitle = selObj.getString("name");
                                boolean txtNotification = selObj.getBoolean("status");
                                String tabImageUrl = selObj.getString("photoUrl");
                                int notiCount = selObj.getInt("notificationCount");
                                String webUrl = selObj.getString("webUrl");
                                Tab t = new Tab();
                                t.setId(id);
                                t.setSubtabid(subtabid);
                                t.setName(tabTitle);
                                t.setTab(tabName);
                                t.setStatus(txtNotification);
                                t.setImageUrl(tabImageUrl);
                                t.setNotiCount(notiCount);
                                t.setWebUrl(webUrl);
                                // Tabs with rowStatus false are dropped. If rowStatus is absent,
                                // getBoolean throws and the catch keeps the tab, so replies
                                // without that field show every tab.
                                try{
                                    boolean rowStatus = selObj.getBoolean("rowStatus");
                                    if(rowStatus){
                                        frag.tabs.add(t);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    frag.tabs.add(t);
                                }
                            }
                            // A fixed local Bearer Card tab with id 96 is always appended after
                            // the server tabs, with no image, web URL or notification count.
                            Tab t1 = new Tab();
                            t1.setId(96);
                            t1.setSubtabid(0);
                            t1.setName("Bearer Card");
                            t1.setTab("bearercard_tab");
                            t1.setStatus(false);
                            t1.setImageUrl("");
                            t1.setNotiCount(0);
                            t1.setWebUrl("");
                            frag.tabs.add(t1);
                            MenuAdapter adapter = new MenuAdapter(act, frag.tabs);
                            frag._uList.setAdapter(adapter);
                            // The gradient drawable is used as a 2-pixel divider between menu
                            // rows.
                            frag._uList.setDivider(act.getResources().getDrawable(R.drawable.bgcolorgradientnp));
                            frag._uList.setDividerHeight(2);
                            if(frag.tabs.size()>0){
                                frag._uList.setVisibility(View.VISIBLE);
                                frag.txtNotFound.setVisibility(View.GONE);
                            }else{
                                frag._uList.setVisibility(View.GONE);
                                frag.txtNotFound.setVisibility(View.VISIBLE);
                                frag.txtNotFound.setText("No data found");
                            }
                        }else{
                            // On Response false the server's Message is shown as text in place of
                            // the list.
                            String msg = object.getString("Message");
                            frag.txtNotFound.setText(msg);
                            frag._uList.setVisibility(View.GONE);
                            frag.txtNotFound.setVisibility(View.VISIBLE);
                            act.printLogE("Menu Error Response",msg);
                        }
                        // The transport check runs after both the success and the failure branch.
                        // If the is_transport_webview_open key is absent, the exception is
                        // swallowed here, so the menu state already set stays as it is.
                        try{
                            int isTranPort = object.getInt("is_transport_webview_open");
                            // Only the value 1 opens the page. The fragment's key and ids are
                            // passed as extras, along with the title and URL taken from the reply.
                            if(isTranPort == 1){
                                Intent i = new Intent(act,WebConsonentActivity.class);
                                i.putExtra("api_key",frag.api_key);
                                i.putExtra("parent_Id",frag.pid);
                                i.putExtra("student_Id", frag.sid);
                                i.putExtra("classId", frag.cid);
                                i.putExtra("name",object.getString("tranport_webview_title"));
                                i.putExtra("webUrl", object.getString("tranport_webview_url"));
                                act.startActivity(i);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        act.printLogE("Server", "Error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(act,"Something, went wrong. Please try again some later.",Toast.LENGTH_SHORT).show();
                    act.finish();
                }
            }
        });
    }



}
