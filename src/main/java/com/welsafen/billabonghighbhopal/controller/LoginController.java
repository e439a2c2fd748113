/*
 * Handles the account calls sent to the school's android_api endpoints: login, password-reset mail
 * and password change. checkUser posts the typed credentials together with the device id and the
 * stored push token. On success it turns the reply into a User with its Kid list, saves it on the
 * activity, and replaces the current screen with MainActivity. forgotPassword only shows the
 * server's message, and updatePassword on success clears the activity's stored state and sends the
 * user back to LoginActivity. All three share one AQuery made from the constructor's
 * CommonActivity and work asynchronously behind a progress dialog.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.ChangePasswordFragment;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
    private CommonActivity act;
    private AQuery aQuery;

    public LoginController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * Both fields are read trimmed, so leading or trailing spaces in the password are dropped
     * before sending. The push token comes from the regId setting and is an empty string when none
     * has been stored.
     */
    public void checkUser(final EditText _user, final EditText _password, final String deviceid) {
        String user = _user.getText().toString().trim();
        String pass = _password.getText().toString().trim();
        String gcmId = act.getSetting2("regId", "");
        String url = "https://app.school.example/androidApiV3/android_api/validate_login";
        act.printLogE("Login Url", url);
        Map<String, Object> params = new HashMap<>();
        params.put("email", user);
        params.put("password", pass);
        params.put("machineId", deviceid);
        params.put("machineOS", "Android");
        params.put("googleToken", gcmId);
        // Only the key names are logged; the email and password values are not.
        act.printLogE("Login Params", params.keySet().toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Authenticating, Please Wait..");
        // With a params map AQuery sends a POST, and the dialog stays up until the callback runs.
        aQuery.progress(pd).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // Prints the whole response, user fields included, to standard output.
                System.out.println("Result Login:" + String.valueOf(json));
                if (json != null) {
                    try {
                        int uid, tokenid;
                        String fname, lname, api_key, mobile, email, dob, role, imgurl;
                        boolean responselogin = json.getBoolean("Response");
                        // A false Response shows the server's Message and clears only the password
                        // field, so the typed user name stays for a retry.
                        if (responselogin == false) {
                            String msg = json.getString("Message");
                            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                            _password.setText("");
                        } else {
                            Log.e("responselog", String.valueOf(responselogin));
                            // This session flag is written before any field below is read. The
                            // same key is written again through setSetting once the user has been
                            // saved.
                            act.setSetting3("checkSession28May20191428", true);
                            // uid sits at the top level of the reply, while the other user fields
                            // come from the nested user object. Any missing key throws, which
                            // skips the save and the navigation.
                            uid = json.getInt("uid");
                            JSONObject userGet = json.getJSONObject("user");
                            fname = userGet.getString("user_fname");
                            lname = userGet.getString("user_lname");
                            api_key = userGet.getString("api_key");
                            mobile = userGet.getString("user_mobile");
                            email = userGet.getString("user_email");
                            dob = userGet.getString("user_dob");
                            role = userGet.getString("user_role");
                            imgurl = userGet.getString("photoUrl");
                            tokenid = userGet.getInt("token_id");
                            // Each kid entry becomes one Kid, in array order. An empty kid array
                            // gives a user with an empty list, and the login still goes ahead.
                            JSONArray karr = json.getJSONArray("kid");
                            ArrayList<Kid> kids = new ArrayList<>();
                            for (int i = 0; i < karr.length(); i++) {
                                JSONObject kidget = karr.getJSONObject(i);
                                int kidid = kidget.getInt("id");
                                String kidName = kidget.getString("name");
                                int classId = kidget.getInt("classId");
                                String photo = kidget.getString("photoUrl");
                                String clssName = kidget.getString("className");
                                String secName = kidget.getString("sectionName");
                                String sesName = kidget.getString("sessionName");
                                Kid kid = new Kid();
                                kid.setId(kidid);
                                kid.setName(kidName);
                                kid.setClassid(classId);
                                kid.setPhoto(photo);
                                kid.setClassName(clssName);
                                kid.setSectionName(secName);
                                kid.setSessionName(sesName);
                                kids.add(kid);
                            }
                            // The User is filled only after every field has parsed, so a
                            // half-built user is never saved.
                            User user = new User();
                            user.setUid(uid);
                            user.setFname(fname);
                            user.setLname(lname);
                            user.setApi_key(api_key);
                            user.setMobile(mobile);
                            user.setEmail(email);
                            user.setDob(dob);
                            user.setRole(role);
                            user.setKidList(kids);
                            user.setImgUrl(imgurl);
                            user.setTokenId(tokenid);
                            act.printLogE("uid", uid + "");
                            act.printLogE("user_fname", fname);
                            act.printLogE("user_lname", lname);
                            act.printLogE("user_mobile", mobile);
                            act.printLogE("user_email", email);
                            act.printLogE("user_dob", dob);
                            act.printLogE("user_role", role);
                            act.printLogE("photoUrl", imgurl);
                            act.printLogE("kid", kids.size() + "");
                            // The User is stored under userkey through the activity, and
                            // MainActivity is started only after this save.
                            act.saveUserObjectInMemory("userkey", user);
                            act.setSetting("checkSession28May20191428", true);
                            //loged in
                            Intent intent = new Intent(act, MainActivity.class);
                            // Sets the enter-from-right and exit-to-left animations before the new
                            // screen starts.
                            act.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            act.startActivity(intent);
                            // finish removes the login screen, so pressing Back in MainActivity
                            // does not return here.
                            act.finish();
                            // The previous_sessions read has its own try, so a reply without that
                            // array does not disturb the login already under way. When the array
                            // has at least one entry, the whole response (not just the array) is
                            // stored under previousSession; an empty array stores nothing.
                            try {
                                JSONArray setting = json.getJSONArray("previous_sessions");
                                if (setting.length() > 0) {
                                    act.setSetting("previousSession", json.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null json means the request failed or the body was not JSON. Only a log
                    // line is written, and the form keeps what was typed.
                    act.printLogE("Login Response", "NULL FROM SERVER");
                }
            }
        });
    }

    //forgot password
    public void forgotPassword(String email) {
        // Posts a single sendemail field; the email is passed as given, without trimming.
        Map<String, Object> param = new HashMap<>();
        String url = "https://app.school.example/androidApiV3/android_api/forgot_password";
        param.put("sendemail", email);
        act.printLogE("f u and p", url + " , " + param);
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Please wait...");
        aQuery.progress(pd).ajax(url, param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                System.out.println("sendemail " + String.valueOf(json));
                // A null reply is logged and the method stops without a toast.
                if (json == null) {
                    act.printLogE("Forgot Password", "NULL FROM SERVER");
                    return;
                }
                try {
                    // This endpoint's text is read from a lowercase message key, unlike the
                    // capitalised Message of the other calls. It is shown whatever the outcome,
                    // and if the key is missing nothing is shown.
                    String msg = json.getString("message");
                    Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the three password fields from the fragment, trimmed, together with its apiKey and
     * pid. The new and repeated passwords are not compared here; both are sent.
     */
    public void updatePassword(ChangePasswordFragment fragment) {
        String opass = fragment.cpoldpass.getText().toString().trim();
        String npass = fragment.cpnewpass.getText().toString().trim();
        String rnpass = fragment.cprenewpass.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        String upUrl = "https://app.school.example/androidApiV3/android_api/update_password";
        params.put("key", fragment.apiKey);
        params.put("parent_Id", fragment.pid);
        params.put("old_pwd", opass);
        params.put("new_pwd", npass);
        params.put("retype_pwd", rnpass);
        act.printLogE("Update Password url: ", upUrl);
        act.printLogE("Update Password par: ", params.keySet().toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Updating Password, Please Wait..");
        // A non-cancelable dialog stops Back from dismissing it while the request runs.
        pd.setCancelable(false);
        aQuery.progress(pd).ajax(upUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    System.out.print("Response: UP:: " + json.toString());
                    try {
                        boolean resp = json.getBoolean("Response");
                        // On success the activity's stored state is cleared and studId and
                        // studClassId are reset to 0 before LoginActivity starts, so the next
                        // login begins with nothing saved. The toast appears after finish and uses
                        // the activity as its context.
                        if (resp) {
                            //Telling user to relogin
                            act.removeAll();
                            act.studId = 0;
                            act.studClassId = 0;
                            act.removeSharedPreferences();
                            Intent intent = new Intent(act, LoginActivity.class);
                            act.startActivity(intent);
                            act.finish();
                            Toast.makeText(act, "Please login again", Toast.LENGTH_LONG).show();
                        } else {
                            // On a false Response the server's Message is shown and the fields
                            // keep what was typed.
                            String msg = json.getString("Message");
                            Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    act.printLogE("Server Returns: ", "Update Password Null");
                }
            }
        });
    }
}
