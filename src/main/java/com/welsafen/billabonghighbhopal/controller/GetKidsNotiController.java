/*
 * Fetches the kids-details JSON for an API key, stores the raw reply in the activity's settings
 * under bbhWelcomString, and asks a welcome fragment to refresh through setValue() when the
 * reply's Response flag is true. All three methods share the activity and AQuery instance set up
 * in the constructor. They differ in whether a progress dialog is shown, which fragment type is
 * refreshed, and how a null reply or an unexpected error is handled.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.fragment.WelcomeFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomePreFragment;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKidsNotiController {

    private CommonActivity act;
    private AQuery aQuery;

    /**
     * The activity supplies logging, settings storage and the context for AQuery, and every
     * request in this class goes through this one AQuery instance.
     */
    public GetKidsNotiController(CommonActivity _c) {
        this.act = _c;
        this.aQuery = new AQuery(this.act);
    }

    /* Ajax to get the notification array */
    public void getKidsNotifications(String api_key,final WelcomeFragment fragment){
        // The API key is appended as the last path segment, so the request is a plain GET with no
        // parameters.
        String C_URL = "https://portal.example/androidApiV3/android_api/"+"get_kids_details/"+api_key;
        act.printLogE("Notification Count", C_URL);
        ProgressDialog progressDialog = new ProgressDialog(this.act);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        // The dialog built above is not passed to progress(), so this request runs without showing
        // it, unlike the two methods below.
        aQuery.ajax(C_URL, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {


                try {

                    // The raw reply is stored before Response is checked, so a Response false
                    // reply also replaces the stored welcome data.
                    act.setSetting("bbhWelcomString",object.toString());
                    if(object != null){
                        if(object.getBoolean("Response")){
                            // The tag values 1, 2 and 3 tell the logs which of the three methods
                            // triggered the refresh.
                            act.printLogE("setValue >> ", "1");
                            fragment.setValue();
                        }else{
                            // On Response false only the server's Message is logged, and the
                            // fragment is left untouched.
                            String msg = object.getString("Message");
                            act.printLogE("Kids Notification Dash",msg);
                        }
                    }else{
                        act.printLogE("Server Returns", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }



    /* Ajax to get the notification array */
    public void getKidsNotifications2(String api_key,final WelcomeFragment fragment){
        String C_URL = "https://portal.example/androidApiV3/android_api/"+"get_kids_details/"+api_key;
        act.printLogE("Notification Count", C_URL);
        ProgressDialog progressDialog = new ProgressDialog(this.act);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        // progress() makes AQuery show the non-cancelable dialog while the request runs and
        // dismiss it when the callback arrives.
        aQuery.progress(progressDialog).ajax(C_URL, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {


                try {



                    System.out.println("Notification Count Resonse  "+object.toString());

                    act.setSetting("bbhWelcomString",object.toString());
                    if(object != null){
                        if(object.getBoolean("Response")){
                            act.printLogE("setValue >> ", "2");
                            fragment.setValue();
                        }else{
                            String msg = object.getString("Message");
                            act.printLogE("Kids Notification Dash",msg);
                        }
                    }else{
                        act.printLogE("Server Returns", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }





    /* Ajax to get the notification array */
    public void getKidsNotifications2(String api_key,final WelcomePreFragment fragment){
        String C_URL = "https://portal.example/androidApiV3/android_api/"+"get_kids_details/"+api_key;
        act.printLogE("Notification Count", C_URL);
        ProgressDialog progressDialog = new ProgressDialog(this.act);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        aQuery.progress(progressDialog).ajax(C_URL, JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {


                try {

                    if(object != null){
                        System.out.println("Object  "+object.toString());

                        act.setSetting("bbhWelcomString",object.toString());
                        if(object.getBoolean("Response")){
                            act.printLogE("setValue >> ", "3");
                            fragment.setValue();
                        }else{
                            String msg = object.getString("Message");
                            act.printLogE("Kids Notification Dash",msg);
                        }
                    }else{
                        act.printLogE("Server Returns", "NULL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                    // Only non-JSON exceptions close the activity; a JSONException from a missing
                    // Response or Message field is just printed.
                    act.finish();
                }

            }
        });
    }






}
