/*
 * Sends the server requests made by the app's screens and passes each reply back to the screen
 * that asked for it. Each public method collects form fields from the User held by the
 * CommonActivity or from public fields of the calling fragment or activity, posts them, and then
 * calls one of that screen's handler methods with the reply. The methods up to registerEvent use
 * the shared AQuery helper, which parses a JSON reply and shows a ProgressDialog while the request
 * runs. The later methods build Volley StringRequests whose form fields are assembled in
 * getParams, and each one stores a new RequestQueue in the requestQueue field. All requests carry
 * the machineOS and projectId fields, and most failures are only logged.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.AnnualFeedbackFragment;
import com.welsafen.billabonghighbhopal.fragment.CommunicationNewPagerFragment;
import com.welsafen.billabonghighbhopal.fragment.EventFragment;
import com.welsafen.billabonghighbhopal.fragment.HomeWorkFragment1;
import com.welsafen.billabonghighbhopal.fragment.LibraryInnerFragment;
import com.welsafen.billabonghighbhopal.fragment.NewBearerCardFragment;
import com.welsafen.billabonghighbhopal.fragment.NutrizoneFragment;
import com.welsafen.billabonghighbhopal.fragment.SchoolEssentailFragment;
import com.welsafen.billabonghighbhopal.fragment.SofFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeExFlexiPayFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFlexiPayFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.fragment.TicketEventFragment;
import com.welsafen.billabonghighbhopal.fragment.TicketFragment;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.model2.Card;
import com.welsafen.billabonghighbhopal.model2.Event2;
import com.welsafen.billabonghighbhopal.util.StartCommDialog;
import com.welsafen.billabonghighbhopal.view.AddOtherParentActivity;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.FeedbackActivity;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostController {
    /**
     * The activity every request is tied to. It supplies the User, the logger, the context for
     * dialogs and toasts, and, for the logout calls, the screen that is finished.
     */
    private CommonActivity act;
    /**
     * AQuery helper bound to act in the constructor. Every AQuery request in this class goes
     * through this one instance.
     */
    private AQuery aQuery;
    /**
     * Set to a new queue at the start of each Volley method, so it only refers to the queue built
     * by the latest call. Earlier queues keep running the requests already added to them.
     */
    private RequestQueue requestQueue;
    /**
     * Volley timeout in milliseconds for one attempt, 60000 ms or one minute. Each
     * DefaultRetryPolicy below uses it as the initial timeout.
     */
    private final int MILLISEC = 60000;

    /**
     * Only the AQuery helper is created here. No RequestQueue exists until one of the Volley
     * methods is called.
     */
    public PostController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * Posts the feedback typed in FeedbackActivity and closes that activity only when the server
     * reports success. The parent id and key come from fAct's own User object, while the dialog,
     * toast and logs use act.
     */
    public void postFeedBackApp(FeedbackActivity fAct ) {
        User user = fAct.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("key", user.getApi_key());
        map.put("student_id",fAct.kidId);
        // Subject and content are trimmed of leading and trailing spaces. Empty text is sent as it
        // is, because nothing in this method checks for it.
        map.put("feedback_subject",fAct.subjectTxt.getText().toString().trim());
        map.put("feedback_content",fAct.feedbackTxt.getText().toString().trim());
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        // The endpoint and the map's toString, which lists every field and its value, go to act's
        // logger before the request starts.
        act.printLogE("Fb Url: ", "https://app.schoolportal.example/androidApiV3/android_api/send_feedback");
        act.printLogE("Fb Parms: ", map.toString());

        // AQuery shows this dialog while the request runs and hides it when the call ends.
        // setCancelable(false) stops the back key from closing it early.
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        // With a parameter map, AQuery sends the fields as a POST form and parses the body as a
        // JSONObject. json is null when the request fails or the body is not JSON.
        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/android_api/send_feedback", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // The reply is logged twice, under two tags, before anything else. String.valueOf
                // turns a null reply into the text null instead of throwing.
                act.printLogE("Fb Response: ", String.valueOf(json));
                try {
                    act.printLogE("Apply Leave", String.valueOf(json));
                    if (json != null) {
                        // The message is read and shown before the success flag. A reply without
                        // the lowercase message key therefore throws JSONException here, and the
                        // activity stays open even when Response is true.
                        String message = json.getString("message");
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                        // getBoolean also accepts the strings true and false. Any other value, or
                        // a missing key, throws and is caught below.
                        if (json.getBoolean("Response")) {
                            fAct.finish();
                        }

                    } else {
                        // A null reply only reaches the log. The user sees the dialog close with
                        // no message.
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the communication types for a student and, on success, saves the reply and opens
     * StartCommDialog. In that dialog the parent picks a type and enters text before
     * CommunicationController starts the communication. Student, parent and academic-year ids come
     * from the fragment, and key and token come from act's User.
     */
    public void getCommunicationType(CommunicationNewPagerFragment fAct) {
        User user = act.getUserObject();
        Map<String, Object> map = new HashMap<>();
        map.put("key", user.getApi_key());
        // token_id is sent together with the key here and in both logout calls. The other calls in
        // this class send only a key.
        map.put("token_id", user.getTokenId());
        // sid, pid and ayId are read from the fragment when the map is built, not from act's User.
        map.put("student_id",fAct.sid);
        map.put("parent_id",fAct.pid);
        map.put("ay_id",fAct.ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        // The log tags in this method are fixed labels that only group the entries in act's log.
        act.printLogE("SC Url: ", "https://app.schoolportal.example/androidApiV3/android_api/get_all_communication_type");
        act.printLogE("SC Parms: ", map.toString());

        // This dialog is non-cancelable and is dismissed by AQuery when the reply arrives, before
        // the callback opens StartCommDialog.
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/android_api/get_all_communication_type", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("SC Response: ", String.valueOf(json));
                try {
                    act.printLogE("Apply Leave", String.valueOf(json));
                    if (json != null) {

                        if (json.getBoolean("Response")) {
                            // The whole reply is stored as one string under COMMUNICATIONTYPESSP
                            // before the dialog is built, so anything that reads that setting
                            // afterwards sees the list fetched by this call.
                            act.setSetting("COMMUNICATIONTYPESSP", json.toString());
                            // Any exception while building or showing the dialog is printed and
                            // swallowed. The user then sees no dialog and no message.
                            try {
                                StartCommDialog dialog = new StartCommDialog(act);
                                // Each builder call returns the dialog, so the activity, fragment,
                                // title and both listeners are set in one chain before show is
                                // called.
                                dialog.setCommonActivity(act)
                                        .setFragment(fAct)
                                        .setTitleText(act.getResources().getString(R.string.app_name)).setCancelClickListener(new StartCommDialog.OnForgotPassClickListener() {
                                    @Override
                                    public void onClick(StartCommDialog dialog) {
                                        // Cancel only dismisses the dialog. Nothing is sent and no
                                        // setting is changed.
                                        dialog.dismiss();
                                    }
                                }).setSendClickListener(new StartCommDialog.OnForgotPassClickListener() {
                                    @Override
                                    public void onClick(StartCommDialog dialog) {
                                        // Prefixing an empty string just yields the field's own
                                        // text. regNo may be empty, because no check on it is made
                                        // here.
                                        String regNo = "" + dialog.mEditText.getText().toString();
                                        // The selected spinner position is used as an index into
                                        // dialog.communicationTypes, so the spinner's items and
                                        // that list must stay in the same order. The chosen
                                        // entry's type id is what gets sent on.
                                        String commType = dialog.communicationTypes.get(dialog.mCommTypeSpin.getSelectedItemPosition()).getCommTypeId();
                                        // A type id equal to NR, in any letter case, keeps the
                                        // dialog open and asks for a selection. Only other ids
                                        // close the dialog and start the communication.
                                        if(commType.equalsIgnoreCase("NR")){
                                            Toast.makeText(act,"Please Select CommunicationType",Toast.LENGTH_LONG).show();
                                        }else {
                                            dialog.dismiss();
                                            // A new CommunicationController is created for each
                                            // send on the same activity. It receives the fragment,
                                            // the typed text and the chosen type id.
                                            new CommunicationController(act).startCommunication(fAct, regNo, commType);
                                        }
                                    }
                                }).show();

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        } else {
                            // On failure this method reads the capitalized Message key. A reply
                            // that has only a lowercase message key throws JSONException, and
                            // nothing is shown.
                            String message = json.getString("Message");
                            Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A null reply is only logged. The user sees the dialog close and no
                        // StartCommDialog appears.
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Logs the user out on the server. On success it clears the stored preferences and replaces
     * the current screen with LoginActivity.
     */
    public void logoutMethod() {

        User user = act.getUserObject();
        Map<String, Object> map = new HashMap<>();
        map.put("key", user.getApi_key());
        // Keys are sent exactly as spelled, so parent_Id here and parent_id in other calls are
        // different form fields.
        map.put("parent_Id", user.getUid());
        map.put("token_id", user.getTokenId());
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("Logout Url", "https://app.schoolportal.example/androidApiV3/android_api/logout_user");
        act.printLogE("Logout Param", map.toString());

        // The message tells the user a logout is in progress. The dialog cannot be dismissed until
        // AQuery ends the request.
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Logout, please wait...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/android_api/logout_user", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                act.printLogE("Logout Json", String.valueOf(json));


                // A non-null reply must contain Response. Otherwise getBoolean throws, the catch
                // below only prints it, and the user sees no toast.
                if (json != null) {
                    try {
                        if (json.getBoolean("Response")) {
                            // removeSharedPreferences runs before LoginActivity is started and
                            // before act finishes, so whatever it removes is already gone when the
                            // login screen opens.
                            act.removeSharedPreferences();
                            Intent logout_intent = new Intent(act, LoginActivity.class);
                            logout_intent.putExtra("Response", true);
                            act.startActivity(logout_intent);
                            // finish removes the screen that started the logout, so pressing back
                            // on the login screen does not return to it.
                            act.finish();
                        } else {
                            // The failure text is read from the lowercase message key, while
                            // logoutMethod(String) reads the capitalized Message key.
                            String message = json.getString("message");
                            Toast.makeText(act, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike most calls in this class, a null reply is reported to the user, here
                    // with a long toast.
                    Toast.makeText(act, "Server not responding, please try again later.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Performs the same server logout as logoutMethod(), but on success it finishes act and opens
     * URL with an ACTION_VIEW intent instead of the login screen. URL is used only for that
     * intent. The request itself always goes to the logout endpoint.
     */
    public void logoutMethod(String URL) {

        User user = act.getUserObject();
        Map<String, Object> map = new HashMap<>();

        map.put("key", user.getApi_key());
        map.put("parent_Id", user.getUid());
        map.put("token_id", user.getTokenId());
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        // The logged endpoint is the same logout endpoint as in the other overload, and the URL
        // argument is not logged.
        act.printLogE("Logout Url", "https://app.schoolportal.example/androidApiV3/android_api/logout_user");
        act.printLogE("Logout Param", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Logout, please wait...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/android_api/logout_user", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                act.printLogE("Logout Json", String.valueOf(json));


                if (json != null) {
                    try {
                        if (json.getBoolean("Response")) {
                            act.removeSharedPreferences();
                            // finish only marks the activity to close later, so act is still a
                            // usable context and the view intent that follows still starts.
                            act.finish();
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                        } else {
                            // The failure text is read from the capitalized Message key here.
                            String message = json.getString("Message");
                            Toast.makeText(act, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply gives the same long toast as the other logout, and the screen
                    // stays open.
                    Toast.makeText(act, "Server not responding, please try again later.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the pending homework for the fragment's student and class and passes any non-null
     * reply to hFrag.handleResponse. param is copied unchanged from the fragment.
     */
    public void getDataHomeWork(HomeWorkFragment1 hFrag) {
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("key", user.getApi_key());
        // The student, class and param values are taken from public fields of the fragment when
        // the map is built, so the fragment must set them before calling.
        map.put("stu_id",hFrag.stuId);
        map.put("class_Id",hFrag.classId);
        map.put("param",hFrag.param);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("Hw Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/pending_homework_of_student");
        act.printLogE("Hw Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/pending_homework_of_student", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Hw Response: ", String.valueOf(json));
                try {
                    if (json != null) {
                        // handleResponse may throw JSONException. It is caught below and printed,
                        // and nothing else is done.
                        hFrag.handleResponse(json);
                    } else {
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same fields and handler as getDataHomeWork, but calls the completed-homework
     * endpoint. Both methods feed hFrag.handleResponse, so the handler cannot tell from the call
     * which list arrived, and overlapping requests are handled in whatever order their replies
     * come back.
     */
    public void getDataHomeWork2(HomeWorkFragment1 hFrag) {
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("key", user.getApi_key());
        map.put("stu_id",hFrag.stuId);
        map.put("class_Id",hFrag.classId);
        map.put("param",hFrag.param);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("Hw Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/completed_homework_of_student");
        act.printLogE("Hw Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/completed_homework_of_student", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Hw Response: ", String.valueOf(json));
                try {
                    if (json != null) {
                        hFrag.handleResponse(json);
                    } else {
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Fetches the fee split for the fragment's student and class in the academic year given by
     * ayId. The caller passes ayId rather than the fragment supplying it, and the parsed reply
     * goes to sFrag.handleResponse.
     */
    public void getBifucatedPayment(StudentFeeFragment2 sFrag,String ayId) {
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("key", user.getApi_key());
        // sid and cid come from the fragment, and the year comes from the ayId argument. The keys
        // stu_id and class_Id are spelled as the endpoint receives them.
        map.put("stu_id",sFrag.sid);
        map.put("class_Id",sFrag.cid);
        map.put("ay_id",ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("SBU Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_total_bifurcation_of_stu_fee");
        act.printLogE("SBU Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_total_bifurcation_of_stu_fee", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("SBU Response: ", String.valueOf(json));
                try {
                    if (json != null) {
                        // Errors raised while the fragment parses the reply are printed and
                        // otherwise ignored.
                        sFrag.handleResponse(json);
                    } else {
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the same request as getBifucatedPayment, to the same endpoint with the same fields. It
     * differs only in the fragment type that receives the reply.
     */
    public void getBifucatedAdPayment(StudentFeeAdFragment sFrag, String ayId) {
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("key", user.getApi_key());
        map.put("stu_id",sFrag.sid);
        map.put("class_Id",sFrag.cid);
        map.put("ay_id",ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("SBU Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_total_bifurcation_of_stu_fee");
        act.printLogE("SBU Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_total_bifurcation_of_stu_fee", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("SBU Response: ", String.valueOf(json));
                try {
                    if (json != null) {
                        // The reply goes to StudentFeeAdFragment's own handleResponse, so the same
                        // server answer can be shown differently by the two fee screens.
                        sFrag.handleResponse(json);
                    } else {
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the school essentials data for the fragment's student and class. This call sends the
     * key as api_key instead of key, and sends the parent id twice, as parent_id and as eby.
     */
    public void getSchoolEssential(SchoolEssentailFragment sFrag) {
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("parent_id", user.getUid());
        map.put("eby", user.getUid());
        map.put("api_key", user.getApi_key());
        map.put("stu_id",sFrag.sid);
        map.put("class_Id",sFrag.cid);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("SBU Url: ", "https://app.schoolportal.example/androidApiV3/essential_distribution_api/stu_room_info");
        act.printLogE("SBU Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/essential_distribution_api/stu_room_info", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("SBU Response: ", String.valueOf(json));
                try {
                    if (json != null) {
                        // A non-null reply is passed straight to the fragment. This method checks
                        // no success flag itself.
                        sFrag.handleResponse(json);
                    } else {
                        act.printLogE("Server Response AL", "NULL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Posts a request naming another person, with a Base64 id-proof image, and hands any non-null
     * reply to aopAct.handleResponse2. The name is trimmed, and the image string is taken as it is
     * from aopAct.base64String.
     */
    public void postOtherReqMan(final AddOtherParentActivity aopAct) {

        String name = aopAct.edtName.getText().toString().trim();
        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("key", user.getApi_key());
        // The API key is sent under both key and api_key.
        map.put("api_key", user.getApi_key());
        map.put("eby", user.getUid());
        map.put("stu_id", aopAct.sid);
        map.put("assignee_name", name);
        map.put("req_from","BHIS");
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");
        // This first log is written before the image is added, so it shows the text fields without
        // the long Base64 string. The second log below includes the image.
        act.printLogE("pomd list p",map.toString());

        map.put("id_proof_image", aopAct.base64String);

        act.printLogE("pomd list u","https://app.schoolportal.example/androidApiV3/essential_distribution_api/req_others_person_to_pick_set");
        act.printLogE("pomd list p 2",map.toString());

        // Unlike the other AQuery calls, this dialog keeps the default cancelable setting, so the
        // user can dismiss it with the back key.
        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("posting data....");
        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/essential_distribution_api/req_others_person_to_pick_set", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // A null reply, from a failed request or a body that is not JSON, is dropped
                // silently, without even a log line.
                if (json != null) {
                    act.printLogE("pomd R",json.toString());
                    try {
                        // handleResponse2 decides what success means. This method reads no field
                        // of the reply.
                        aopAct.handleResponse2(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Loads the flexi-pay fee tab. Java picks among the getDetails overloads by the compile-time
     * type of the argument. Here the key and the parent, student, class and tab ids all come from
     * the fragment, not from act's User.
     */
    public void getDetails(final StudentFeeFlexiPayFragment fragment) {
        act.printLogE("getDetails Url", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> map = new HashMap<>();
        // The key is fragment.apikey, so the fragment must be given it before this call.
        map.put("key", fragment.apikey);
        map.put("parent_Id", fragment.pid);
        map.put("student_Id", fragment.sid);
        map.put("class_Id", fragment.cid);
        map.put("tab_Id", fragment.tab);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("getDetails params", map.toString());

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response getDetails", String.valueOf(json));
                // A null reply returns at once. AQuery has already closed the dialog, so the
                // screen is simply left as it was.
                if (json == null) return;
                try {
                    fragment.handleResponse(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as the StudentFeeFlexiPayFragment overload, field for field. Only the
     * fragment type that receives the reply differs.
     */
    public void getDetails(final StudentFeeExFlexiPayFragment fragment) {

        act.printLogE("getDetails Url", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> map = new HashMap<>();
        map.put("key", fragment.apikey);
        map.put("parent_Id", fragment.pid);
        map.put("student_Id", fragment.sid);
        map.put("class_Id", fragment.cid);
        map.put("tab_Id", fragment.tab);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("getDetails params", map.toString());

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response getDetails", String.valueOf(json));
                if (json == null) return;
                try {
                    // Exceptions raised while the fragment parses the reply are printed and
                    // otherwise ignored, as in the other overloads.
                    fragment.handleResponse(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the fee credit transaction history using the ids and key held by
     * TransHistoryActivity, and gives a non-null reply to tAct.handleResponse.
     */
    public void postTransactionHistory(final TransHistoryActivity tAct) {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_Id", tAct.pid);
        map.put("key", tAct.apikey);
        map.put("student_Id", tAct.sid);
        map.put("class_Id", tAct.cid);
        // The year is sent as ay_Id here and in postTransactionHistory2, but as ay_id in
        // postTransactionHistory3. Keys go out exactly as spelled.
        map.put("ay_Id", tAct.ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("PTH Url: ", "https://app.schoolportal.example/androidApiV3/student_accounts_api/get_stu_fee_credit_txn_history");
        act.printLogE("PTH Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_accounts_api/get_stu_fee_credit_txn_history", map,
                JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE("PTH getDetails", String.valueOf(json));
                        // A null reply returns without logging beyond the line above, where
                        // String.valueOf prints it as null.
                        if (json == null) return;
                        try {
                            tAct.handleResponse(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the bearer card payment list for the same ids and sends the reply to
     * handleResponse3. Each list in TransHistoryActivity therefore has its own handler.
     */
    public void postTransactionHistory2(final TransHistoryActivity tAct) {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_Id", tAct.pid);
        map.put("key", tAct.apikey);
        map.put("student_Id", tAct.sid);
        map.put("class_Id", tAct.cid);
        map.put("ay_Id", tAct.ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("PTH Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_student_bearer_card_payments_list");
        act.printLogE("PTH Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_student_bearer_card_payments_list", map,
                JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE("bhis request bear id ==> ", String.valueOf(json));
                        if (json == null) return;
                        try {
                            tAct.handleResponse3(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the Sof payment list for the same ids and sends the reply to handleResponse4.
     */
    public void postTransactionHistory3(final TransHistoryActivity tAct) {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_Id", tAct.pid);
        map.put("key", tAct.apikey);
        map.put("student_Id", tAct.sid);
        map.put("class_Id", tAct.cid);
        map.put("ay_id", tAct.ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("PTH Url: ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/getSofPaymentListForApi");
        act.printLogE("PTH Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/getSofPaymentListForApi", map,
                JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        act.printLogE("bhis sof trans ==> ", String.valueOf(json));
                        if (json == null) return;
                        try {
                            // handleResponse4 receives the whole JSONObject. Any parse error
                            // inside it is printed and otherwise ignored.
                            tAct.handleResponse4(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the student's library book history. The key and student id are read from the
     * fragment's bundle, and eby is set to the logged-in user's uid.
     */
    public void getHistory(LibraryInnerFragment lFrag) {

        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("api_key",lFrag.bundle.getString("api_key"));
        // Bundle.getInt returns 0 when student_Id is missing or is not an int, so a bad bundle
        // sends stu_id 0 instead of failing. getString returns null for a missing api_key.
        map.put("stu_id",lFrag.bundle.getInt("student_Id"));
        map.put("eby",user.getUid());
        // The academic year is the fixed number 13 in all four library calls, and is not taken
        // from the fragment or the user.
        map.put("ay_id",13);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");


        act.printLogE("LHV Url: ", "https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_book_history");
        act.printLogE("LHV Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_book_history", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // The library callbacks neither log the reply nor report a null one. A failure
                // only closes the dialog.
                if (json == null) return;
                try {
                    lFrag.handleResponseHistory(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Fetches the currently issued books with the same fields as getHistory. Its reply goes to the
     * same handleResponseHistory, so the fragment's history handler processes both kinds of list.
     */
    public void getIssuedBook(LibraryInnerFragment lFrag){

        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("api_key",lFrag.bundle.getString("api_key"));
        map.put("stu_id",lFrag.bundle.getInt("student_Id"));
        map.put("eby",user.getUid());
        map.put("ay_id",13);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("LIBV Url: ", "https://app.schoolportal.example/androidApiV3/library_api/get_stu_issued_book_list");
        act.printLogE("LIBV Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/library_api/get_stu_issued_book_list", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json == null) return;
                try {
                    lFrag.handleResponseHistory(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches the library fines with the same fields as getHistory and passes the reply to the
     * separate handleResponseFV.
     */
    public void getLibraryFine(LibraryInnerFragment lFrag) {

        User user = act.getUserObject();
        Map<String,Object> map = new HashMap<>();
        map.put("api_key",lFrag.bundle.getString("api_key"));
        map.put("stu_id",lFrag.bundle.getInt("student_Id"));
        map.put("eby",user.getUid());
        map.put("ay_id",13);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("LLFV Url: ", "https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_fine_history");
        act.printLogE("LLFV Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_fine_history", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json == null) return;
                try {
                    lFrag.handleResponseFV(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches library credit transactions for TransHistoryActivity. The key and student id come
     * from the activity, eby comes from act's User, and the reply goes to handleResponse2.
     */
    public void getLibraryFineHistory(final TransHistoryActivity tAct) {
        User user = act.getUserObject();
        Map<String, Object> map = new HashMap<>();
        map.put("api_key", tAct.apikey);
        map.put("stu_id", tAct.sid);
        map.put("eby", user.getUid());
        map.put("ay_id", 13);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("THist Url: ", "https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_credit_txn_history");
        act.printLogE("THist Parms: ", map.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/library_api/get_stu_lib_credit_txn_history", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("THist getDetails", String.valueOf(json));
                if (json == null) return;
                try {
                    // handleResponse2 is the library-transaction handler, separate from the
                    // fee-history handlers used by the postTransactionHistory methods.
                    tAct.handleResponse2(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads event registrations for the fragment's student. Unlike the fee overloads, it posts to
     * the event registration endpoint, with the same five id fields.
     */
    public void getDetails(final EventFragment fragment) {
        act.printLogE("getDetails Url E=> ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_event_registration");

        Map<String, Object> map = new HashMap<>();
        map.put("key", fragment.apikey);
        map.put("parent_Id", fragment.pid);
        map.put("student_Id", fragment.sid);
        map.put("class_Id", fragment.cid);
        map.put("tab_Id", fragment.tab);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("getDetails params E=> ", map.toString());

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_event_registration", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response getDetails E=> ", String.valueOf(json));
                if (json == null) return;
                try {
                    fragment.handleResponse(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the Sof list. It sends the same fields as the event overload, plus ay_id from the
     * fragment.
     */
    public void getDetails(final SofFragment fragment) {
        act.printLogE("getDetails Url E=> ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_sof_list");

        Map<String, Object> map = new HashMap<>();
        map.put("key", fragment.apikey);
        map.put("parent_Id", fragment.pid);
        map.put("student_Id", fragment.sid);
        map.put("class_Id", fragment.cid);
        map.put("tab_Id", fragment.tab);
        map.put("ay_id", fragment.ayId);
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("getDetails params E=> ", map.toString());

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_sof_list", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response getDetails E=> ", String.valueOf(json));
                if (json == null) return;
                try {
                    fragment.handleResponse(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Registers the student for one event. It sends event.getId() as event_id alongside the
     * fragment's ids, and the reply goes to handleResponse2 rather than the list handler.
     */
    public void registerEvent(final EventFragment fragment, Event2 event){
        act.printLogE("postse Url E=> ", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/register_event_details_by_pers_id");

        Map<String, Object> map = new HashMap<>();
        map.put("key", fragment.apikey);
        map.put("parent_Id", fragment.pid);
        map.put("student_Id", fragment.sid);
        map.put("class_Id", fragment.cid);
        map.put("tab_Id", fragment.tab);
        // event.getId() is read once, when this map is built. The Volley methods below read their
        // fields later, when the request body is built.
        map.put("event_id", event.getId());
        map.put("machineOS", "Android");
        map.put("projectId","BHIS");

        act.printLogE("postse params E=> ", map.toString());

        final ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Registrating...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.schoolportal.example/androidApiV3/student_tabs_data_api/register_event_details_by_pers_id", map, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("postse getDetails E=> ", String.valueOf(json));
                if (json == null) return;
                try {
                    fragment.handleResponse2(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches meal details for the booking selected in the Nutrizone fragment, using Volley. The
     * dialog is shown here by hand and dismissed only in the success listener, so after a failure
     * it stays up until the user cancels it, which setCancelable(true) allows.
     */
    public void getMealDetails(final NutrizoneFragment nFrag) {
        // Building a queue also starts its own dispatcher threads, and the field keeps only this
        // newest queue.
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_meal_details_by_class_category_id");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        // Volley delivers onResponse and onErrorResponse on the main thread, so the listeners can
        // dismiss dialogs and update the fragment directly.
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_meal_details_by_class_category_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("meal response==>", s);
                // The dialog is dismissed first, so it is already gone even if the fragment's
                // handler throws.
                pDialog.dismiss();
                try {
                    // The raw body string is handed over unparsed. Any JSONException from the
                    // fragment's parsing is printed and ignored.
                    nFrag.handleResonpse2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors, including the final timeout, are only logged. The dialog is not
                // dismissed and the fragment is not told.
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as URL-encoded form data. Volley encodes the map returned by
                // getParams in that format.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the request body on its network thread, after
                // this method has returned. The fragment's fields are therefore read when the
                // request is sent, and read again for the retry.
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                // Appending an empty string turns each id into text. For example, an int 42
                // becomes "42", and a null reference would become the text null.
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                // ayId is put without conversion into a map of Strings, so the fragment field must
                // already be a String.
                param.put("ay_id", nFrag.ayId);
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");
                try {
                    // The app's version name is parsed as a number: 2.5 is sent as "2.5" and 3 as
                    // "3.0". A name with two dots, such as 1.2.3, makes parseDouble throw, and the
                    // catch then leaves versionCode out of the request.
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The log is written inside getParams, so it appears each time the body is built,
                // once per attempt.
                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        // Each attempt times out after MILLISEC ms and one retry is allowed. Before the retry
        // Volley adds the timeout times the 1.0 multiplier, so the second attempt waits 120000 ms.
        // The error listener can therefore fire only after about 180000 ms, and a POST that timed
        // out is sent a second time. The same policy is used by every Volley call in this class
        // except the payment and booking posts, which are sent only once.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Asks for the student's wallet balance with the same fields as getMealDetails and passes the
     * raw reply to handleResponse7.
     */
    public void checkWalletAmt(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/check_student_wallet_balance");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        // Shown before the request is queued. Only onResponse dismisses it.
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/check_student_wallet_balance", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("meal response==>", s);
                pDialog.dismiss();
                try {
                    // handleResponse7 receives the raw string and parses it itself. Its
                    // JSONException is printed and otherwise ignored.
                    nFrag.handleResponse7(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Loads the bearer card tab status for NewBearerCardFragment. No booking id is sent, only the
     * student, class, parent and year fields.
     */
    public void getOptionsNewBear(final NewBearerCardFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/manageBrearerCardTabStatus");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/manageBrearerCardTabStatus", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("meal response==>", s);
                pDialog.dismiss();
                try {
                    // The fragment's handleResonpse receives the raw body string.
                    nFrag.handleResonpse(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);

    }

    /**
     * Pays for a bearer card. The card's amount and id go out as card_amount and card_type, and
     * the reply goes to the fragment's handleResonpse2.
     */
    public void payNewBearCard(final NewBearerCardFragment nFrag, Card card) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/payBrearerCardAmount");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        // card2 is a final local so the anonymous request class can capture it. getParams reads
        // its amount and id only when the body is built, so changes made to the Card before then
        // are what get sent.
        final Card card2 = card;
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/payBrearerCardAmount", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("meal response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResonpse2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                // Concatenation sends the amount in its Java text form. For example, a double 500
                // would be sent as "500.0".
                param.put("card_amount", card2.getAmount() + "");
                param.put("card_type", card2.getId()+"");
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        // Zero retries means Volley sends this payment post only once. A timeout after 60000 ms
        // goes straight to the error listener, which only logs it.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 0, 1.0f));
        requestQueue.add(request);

    }

    /**
     * Requests a wallet recharge of amt, sent as recharge_amt. The reply goes to handleResonpse5,
     * the same handler that generateToken and initiatePayment use.
     */
    public void walletRecharge(final NutrizoneFragment nFrag, final String amt) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/studentWalletRecharge");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/studentWalletRecharge", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("meal response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResonpse5(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                // amt is put as the caller gave it, with no check or formatting, so the caller
                // decides its text form.
                param.put("recharge_amt", amt);
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        // Sent once, like payNewBearCard. A timeout is only logged and the recharge is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the daily booking dates for the selected booking and passes the raw reply to
     * handleResonpse1.
     */
    public void getDates(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("dates url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_daily_booking_date");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_daily_booking_date", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("dates response==>", s);
                pDialog.dismiss();
                try {
                    // Each Nutrizone lookup has its own numbered handler, so the fragment can tell
                    // which request a reply belongs to.
                    nFrag.handleResonpse1(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("dates params", param.toString());
                return param;
            }
        };
        // One retry, as for the other calls that only read data.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the monthly booking dates with the same fields as getDates and passes the raw reply
     * to handleResonpse3.
     */
    public void getMonths(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("month url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_monthly_booking_date");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_monthly_booking_date", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("month response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResonpse3(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("month params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Asks for the price of the chosen meals over the chosen dates or months, sending mealId,
     * startDate, endDate and monthId from the fragment. The raw reply goes to handleResonpse4.
     */
    public void getPrice(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("price url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_date_and_price_by_booking_id");
        final ProgressDialog pDialog = new ProgressDialog(act);
        // Unlike the other meal calls, this dialog cannot be closed until the price request ends.
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/calculate_date_and_price_by_booking_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("price response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResonpse4(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
                // This dismissal matters because the dialog cannot be cancelled. Without it, a
                // failed request would leave the dialog on screen.
                pDialog.dismiss();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                // mealId + "" sends a null mealId as the text null, while startDate and endDate
                // below are put as they are.
                param.put("meal_ids", nFrag.mealId + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("ay_id", nFrag.ayId);
                // startDate and endDate go in without conversion, so they must be String fields,
                // in whatever format the fragment stored them.
                param.put("startDate", nFrag.startDate);
                param.put("endDate", nFrag.endDate);

                // A null monthId becomes an empty month_ids value. Any other value, including an
                // empty one, is sent as stored.
                if (nFrag.monthId == null)
                    param.put("month_ids", "");
                else
                    param.put("month_ids", nFrag.monthId);
                // booking_id was already put above with the same value. The HashMap keeps one
                // entry per key, so this second put changes nothing.
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("price params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Generates a meal token for the chosen meals and dates. It is sent without retry, and the raw
     * reply goes to handleResonpse5.
     */
    public void generateToken(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("token url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/generate_nutrizone_token_for_parents");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/generate_nutrizone_token_for_parents", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("token response==>", s);
                pDialog.dismiss();
                try {
                    // handleResonpse5 is shared with walletRecharge and initiatePayment, so that
                    // handler must accept the replies of all three endpoints.
                    nFrag.handleResonpse5(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("meal_ids", nFrag.mealId + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("startDate", nFrag.startDate);
                param.put("endDate", nFrag.endDate);
                param.put("ay_id", nFrag.ayId);
                // pay_wallet is "1" when checkBox2 is ticked and "0" otherwise. The box is read
                // when the body is built, not when this method was called.
                param.put("pay_wallet", nFrag.checkBox2.isChecked() ? "1" : "0");

                // isEmpty is called directly, so monthId must be non-null here, unlike in
                // getPrice. Both branches send the same text, and an empty monthId gives an empty
                // month_ids.
                if (nFrag.monthId.isEmpty())
                    param.put("month_ids", "");
                else
                    param.put("month_ids", nFrag.monthId);

                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("token params", param.toString());
                return param;
            }
        };
        // With zero retries the total wait is a single 60000 ms timeout, after which the error is
        // only logged.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Books the chosen meals paid from the wallet, using the same fields as generateToken. It is
     * sent once, and the reply goes to handleResponse9.
     */
    public void bookMealviawallet(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("bhis url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/book_meal_via_wallet");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        // The message says the booking is processing. The dialog stays cancelable, so the user can
        // close it while the post is still pending.
        pDialog.setMessage("Processing.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/book_meal_via_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("token response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResponse9(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("meal_ids", nFrag.mealId + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("startDate", nFrag.startDate);
                param.put("endDate", nFrag.endDate);
                param.put("ay_id", nFrag.ayId);
                // The checkbox decides pay_wallet here too, even though this endpoint is the
                // wallet booking one.
                param.put("pay_wallet", nFrag.checkBox2.isChecked() ? "1" : "0");

                if (nFrag.monthId.isEmpty())
                    param.put("month_ids", "");
                else
                    param.put("month_ids", nFrag.monthId);

                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("token params", param.toString());
                return param;
            }
        };
        // Sent once, so a booking that timed out is not posted a second time by Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Starts a due payment with pay_wallet fixed at "1" and no booking or meal fields. The reply
     * goes to handleResonpse5, as generateToken's does.
     */
    public void initiatePayment(final NutrizoneFragment nFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("token url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/initiateDuePaymentRazorpay");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/initiateDuePaymentRazorpay", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("token response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResonpse5(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("ay_id", nFrag.ayId);
                param.put("machineOS", "Android");
                // pay_wallet is always "1" for this call, whatever checkBox2 shows.
                param.put("pay_wallet", "1");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("token params", param.toString());
                return param;
            }
        };
        // This policy allows one retry, so an attempt that times out is sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Asks the server for the student's annual feedback status using the fragment's ids and year,
     * and passes the raw reply to handleResonpse.
     */
    public void checkFeedbackStatus(final AnnualFeedbackFragment aFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("token url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/checkAnnualFeedbackStatus");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/checkAnnualFeedbackStatus", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("token response==>", s);
                pDialog.dismiss();
                try {
                    // The fragment's first handler parses this status reply. The submit call below
                    // uses handleResonpse2.
                    aFrag.handleResonpse(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", aFrag.cid + "");
                param.put("student_Id", aFrag.sid + "");
                param.put("parent_Id", aFrag.pid + "");
                param.put("ay_id", aFrag.ayId);
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("token params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Submits the trimmed text of aFrag.reason as feedback, with one retry allowed, and passes the
     * reply to handleResonpse2.
     */
    public void submitFeedbackStatus(final AnnualFeedbackFragment aFrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("token url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/submitAnnualFeedback");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Submitting.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/submitAnnualFeedback", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("token response==>", s);
                pDialog.dismiss();
                try {
                    aFrag.handleResonpse2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", aFrag.cid + "");
                param.put("student_Id", aFrag.sid + "");
                param.put("parent_Id", aFrag.pid + "");
                param.put("ay_id", aFrag.ayId);
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");
                // The text is read when the body is built, so edits made after the call but before
                // sending are included. A retry reads it again.
                param.put("feedback", aFrag.reason.getText().toString().trim());

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("token params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Reports a completed payment to the address held in act.razorpayreturnurl, sending the
     * payment id passed as key. No API key or student ids are added. The dialog and queue belong
     * to act, while the reply goes to mAct.hanndleReasponse6.
     */
    public void paymentSucess(final MainActivity mAct , final String key) {
        requestQueue = Volley.newRequestQueue(act);
        // The address is read from act when this method runs, not when the body is built.
        String  url = act.razorpayreturnurl;
        act.printLogE("payment url==>", url);
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("payment response==>", s);
                pDialog.dismiss();
                try {
                    // The reply is delivered to mAct, which may be a different object from act.
                    // Only mAct's handler sees the server's answer.
                    mAct.hanndleReasponse6(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // key here is the payment id passed by the caller, not the user's API key.
                param.put("razorpay_payment_id", key);
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("payment params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Lists the student's meal tokens for MealTokenActivity using its own class, student and
     * parent ids. No academic year is sent, and the reply goes to handleResponse7.
     */
    public void getMealDetailToken(final MealTokenActivity mealAct) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("detailtoken url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_student_meal_token_list");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_student_meal_token_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("detailtoken response==>", s);
                pDialog.dismiss();
                try {
                    mealAct.handleResponse7(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", mealAct.cid + "");
                param.put("student_Id", mealAct.sid + "");
                param.put("parent_Id", mealAct.pid + "");
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("detailtoken params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the full meal transaction list and passes the reply to handleResponse8.
     */
    public void getMealTransaction(final MealTokenActivity mealAct) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("mealtransaction url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_full_student_meal_transaction_list");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/get_full_student_meal_transaction_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("mealtransaction response==>", s);
                pDialog.dismiss();
                try {
                    mealAct.handleResponse8(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", mealAct.cid + "");
                param.put("student_Id", mealAct.sid + "");
                param.put("parent_Id", mealAct.pid + "");
                // t_id, taken from mealAct.tid, is the only field that differs from
                // getMealDetailToken.
                param.put("t_id", mealAct.tid + "");
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("mealtransaction params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Lists the tickets for the event tfrag.eId. The key comes from the fragment, and ay_id is
     * converted to text with + "", so that field need not be a String.
     */
    public void getTicketDetails(final TicketFragment tfrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("bhis ticket url==>", "https://app.schoolportal.example/androidApiV3/ticket_system/get_ticket_list");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/ticket_system/get_ticket_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("bhis ticket response==>", s);
                pDialog.dismiss();
                try {
                    tfrag.handleResponse(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                act.getUserObject();
                // The key comes from tfrag.apikey rather than from act's User, so the fragment
                // must hold it before the request is sent.
                param.put("key", tfrag.apikey);
                param.put("class_Id", tfrag.cid + "");
                param.put("student_Id", tfrag.sid + "");
                param.put("parent_Id", tfrag.pid + "");
                param.put("ay_id", tfrag.ayId + "");
                param.put("machineOS", "Android");
                // eId is put without conversion, so it is a String field. It is the only field
                // that ties this list to one event.
                param.put("event_id", tfrag.eId);
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("mealtransaction params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the event list for the ticket screen, with the same fields as getTicketDetails
     * except event_id.
     */
    public void getEventTicket(final TicketEventFragment tfrag) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("bhis ticket url==>", "https://app.schoolportal.example/androidApiV3/ticket_system/get_all_events");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Loading.....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/ticket_system/get_all_events", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("bhis ticket response==>", s);
                pDialog.dismiss();
                try {
                    // TicketEventFragment's handler receives the raw body and parses it itself.
                    // Its JSONException is printed and ignored.
                    tfrag.handleResponse(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                act.getUserObject();
                param.put("key", tfrag.apikey);
                param.put("class_Id", tfrag.cid + "");
                param.put("student_Id", tfrag.sid + "");
                param.put("parent_Id", tfrag.pid + "");
                param.put("ay_id", tfrag.ayId + "");
                param.put("machineOS", "Android");
                param.put("projectId", "BHIS");

                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("mealtransaction params", param.toString());
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Pays previous dues from the wallet. The total and the transaction ids are forwarded
     * unchanged as tot_previous_amt and t_ids, pay_wallet is fixed at "1", and the reply goes to
     * handleResponse8.
     */
    public void payViaWallet(final NutrizoneFragment nFrag,final String tot_previous_amt,final String t_ids) {
        requestQueue = Volley.newRequestQueue(act);
        act.printLogE("meal url==>", "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/pay_previous_amount_via_wallet");
        final ProgressDialog pDialog = new ProgressDialog(act);
        pDialog.setCancelable(true);
        pDialog.setMessage("Paying amount....");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.schoolportal.example/androidApiV3/student_tabs_data_api/pay_previous_amount_via_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                act.printLogE("payviawallet response==>", s);
                pDialog.dismiss();
                try {
                    nFrag.handleResponse8(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError + "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("key", act.getUserObject().getApi_key());
                param.put("class_Id", nFrag.cid + "");
                param.put("student_Id", nFrag.sid + "");
                param.put("parent_Id", nFrag.pid + "");
                param.put("booking_id", nFrag.SELECTEDITEMCODE + "");
                param.put("machineOS", "Android");
                param.put("ay_id", nFrag.ayId);
                // Both strings are sent exactly as the caller built them. This method does not
                // check that the total matches the ids.
                param.put("tot_previous_amt", tot_previous_amt);
                param.put("t_ids", t_ids);
                param.put("pay_wallet", "1");
                param.put("projectId", "BHIS");
                try {
                    PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    int versionnumber = pinfo.versionCode;
                    String versionname = pinfo.versionName;
                    param.put("versionCode", Double.parseDouble(versionname) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                act.printLogE("meal params", param.toString());
                return param;
            }
        };
        // No retry, so a timeout after 60000 ms is only logged and the payment is not resent by
        // Volley.
        request.setRetryPolicy(new DefaultRetryPolicy(MILLISEC, 0, 1.0f));
        requestQueue.add(request);
    }
}
