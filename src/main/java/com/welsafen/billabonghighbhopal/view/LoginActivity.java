/*
 * A splash screen that decides whether to show a login fragment or open MainActivity. initData
 * shows the version and checks a stored session flag. With no flag, login appears at once. With
 * the flag set, it probes the stored User, clearing preferences and showing login on any failure,
 * or waits 2 seconds otherwise. The delayed runnable in splashAction re-reads the flag and a
 * second flag from the getSetting3 store to pick the route. A local broadcast receiver, registered
 * in onResume and removed in onPause, handles messaging registration and push messages, and
 * CheckVersion results arrive through onUpdateNeeded.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.firebase.NotificationUtils;
import com.welsafen.billabonghighbhopal.fragment.LoginFragment;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.CheckVersion;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.UIControls;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends CommonActivity implements UIControls, View.OnClickListener, CheckVersion.onUpdateNeededListener {

    /**
     * Created in initControl, registered for two actions in onResume and unregistered in onPause,
     * so it only receives broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public String androidId="";
    private RelativeLayout loginLayout;
    private LinearLayout splashLayout;
    private TextView version;
    /**
     * One shared Handler holds every pending splash runnable, so onDestroy can cancel them all
     * with a single call.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        adjustFontScale(configuration, 1.0f);

        setContentView(R.layout.activity_splash);

        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        splashLayout=(LinearLayout)findViewById(R.id.splash_container2);
        loginLayout=(RelativeLayout)findViewById(R.id.splash_container);
        version=(TextView)findViewById(R.id.version);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initControl() {
        // Only the two actions it is registered for reach it. Completing registration subscribes
        // the device to the "global" topic, and a push message is echoed in a toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done, subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void initData() {
       // The device's ANDROID_ID is kept in the public androidId field.
       androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
       String versionName=getVersionName();
       version.setText("Ver. "+versionName);
        // The flag defaults to false, so a device with nothing stored goes straight to login with
        // no delay.
        if(!getSetting("checkSession28May20191428", false)){
            splashAction(0);
        }else{
            try {
                User user = getUserObject();
                if (user != null) {
                    // The getter results are discarded; the calls only test whether the stored
                    // user can be read. Any exception is treated as unusable data and leads to a
                    // fresh login.
                    try {
                        user.getUid();
                        user.getApi_key();
                        user.getFname();
                        user.getLname();
                    }catch (Exception e){
                        removeSharedPreferences();
                        splashAction(0);
                        Toast.makeText(this, "Kindly Login Again 2", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A readable user waits 2000 ms so the splash stays visible before the
                    // runnable routes onward.
                    splashAction(2000);
                }else{
                    removeSharedPreferences();
                    splashAction(0);
                    Toast.makeText(this, "Kindly Login Again 2", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                removeSharedPreferences();
                splashAction(0);
                Toast.makeText(this, "Kindly Login Again 3", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable keeps it from touching views or starting MainActivity
        // after the activity is gone.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void splashAction(long millis){
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-read when the runnable runs, so the route follows the stored state at that
                // moment, including any clearing done just before.
                if(!getSetting("checkSession28May20191428", false)){
                    splashLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    LoginFragment loginFragment = new LoginFragment();
                    showFragment(R.id.splash_container, loginFragment);
                    CheckVersion.with(LoginActivity.this).onUpdateNeeded(LoginActivity.this).check();
                }else{
                    // The second flag lives in a separate store. The first time the session flag
                    // is seen without it, preferences are cleared, the second flag is set and
                    // login is forced once. On later runs with both flags set, MainActivity opens.
                    if(!getSetting3("checkSession28May20191428", false)){
                        removeSharedPreferences();
                        setSetting3("checkSession28May20191428", true);
                        splashLayout.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                        LoginFragment loginFragment = new LoginFragment();
                        showFragment(R.id.splash_container, loginFragment);
                        CheckVersion.with(LoginActivity.this).onUpdateNeeded(LoginActivity.this).check();
                        Toast.makeText(LoginActivity.this, "Kindly Login Again 33", Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                }
            }
        }, millis);
    }

    /**
     * Shows a non-cancellable dialog whose Update button tries the store app through a market URI.
     * If no app handles it, ActivityNotFoundException switches to the web store page for the same
     * package name.
     */
    public void updateAvail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Kindly, Update your app!");
        builder.setCancelable(false);
        builder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });


        builder.setIcon(R.drawable.splus);
        builder.show();
    }
    @Override
    public void onUpdateNeeded(JSONObject jsonObject) {
        printLogE("Version Check FU: ",jsonObject.toString());
        try {
            if(jsonObject.getBoolean("Response")){
                boolean updateForcefully = jsonObject.getBoolean("updateForcefully");
                String message = jsonObject.getString("Message");
                String playStoreUrl = jsonObject.getString("playStoreUrl");
                if(updateForcefully){
                    // Copied into a final local so the anonymous listener can capture it.
                    final String urlX=playStoreUrl;
                    new CustomDialog(LoginActivity.this).setTitleText(getResources().getString(R.string.app_name)).setContentText(message)
                            .setConfirmText("Update", 1)
                            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CustomDialog sDialog) {
                                    printLogE("Custom Dialog2 ","Logout Confirm");
                                    sDialog.dismiss();
                                    if (isNetworkAvailable(LoginActivity.this)) {
                                        // Opens the URL supplied by the server rather than one
                                        // built from the package name as in updateAvail.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlX)));
                                    } else {
                                        Toast.makeText(LoginActivity.this, "No Internet Available.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CustomDialog sDialog) {
                                    printLogE("Custom Dialog2","Logout Cancel");
                                    // "No" just dismisses the dialog and the login screen stays
                                    // usable.
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelText("No")
                            .show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
