/*
 * Asks a remote version-control endpoint about the installed app and hands the server's JSON reply
 * to a caller-supplied listener. A caller can get a Builder from with(...), attach a listener,
 * then call check(), which builds the instance and starts the request. The request sends the
 * installed versionName, a fixed OS and a project id through AQuery. Any reply holding a boolean
 * "Response" and a "Message" key reaches onUpdateNeeded whole, so the listener decides what to do.
 */
package com.welsafen.billabonghighbhopal.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersion {
    private CommonActivity act;
    AQuery aQuery;
    private  onUpdateNeededListener onUpdateNeededListener;


    /**
     * Leaves act and aQuery null, and check() uses both, so only instances from the two-argument
     * constructor or the Builder can run a check.
     */
    public CheckVersion() {
    }

    public CheckVersion(CommonActivity act, onUpdateNeededListener onUpdateNeededListener) {
        this.act = act;
        this.aQuery = new AQuery(this.act);
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static Builder with(CommonActivity context) {
        return new Builder(context);
    }

    public void check() {
        String versionCode = "";
        try {
            PackageManager manager = act.getPackageManager();
            PackageInfo info = manager.getPackageInfo(act.getPackageName(), 0);
            int versionCode_1=info.versionCode;
            versionCode= info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        HashMap<String, Comparable> params = new HashMap<>();
        params.put(Constant.MACHINEOS, "Android");
        params.put("projectId", "BHIS");
        // versionName must parse as a number: "2.5" becomes 2.5, but "1.2.3" makes parseDouble
        // throw NumberFormatException before any request is sent, and so does the empty string
        // left when the package lookup fails.
        params.put(Constant.VERSIONCODE, Double.parseDouble(versionCode));

        act.printLogE("VersionControl Url", "https://app.school.example/androidApiV3/application_version_control/verify_control");
        act.printLogE("VersionControl Param", String.valueOf(params));
        aQuery.ajax("https://app.school.example/androidApiV3/application_version_control/verify_control", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, final JSONObject object, AjaxStatus status) {
                act.printLogE("VersionControl Json", String.valueOf(object));
                if (object != null) {
                    try {
                        // The boolean is discarded; the call only requires a boolean "Response"
                        // key, since a missing one throws JSONException and skips the listener.
                        object.getBoolean("Response");
                        String msg = object.getString("Message");
                        onUpdateNeededListener.onUpdateNeeded(object);

                        act.printLogE("Api VC REsponse: ", msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    public static class Builder {

        private CommonActivity act;
        private onUpdateNeededListener onUpdateNeededListener;
        public Builder(CommonActivity act) {
            this.act = act;
        }

        public Builder onUpdateNeeded(onUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public CheckVersion build() {
            return new CheckVersion(act, onUpdateNeededListener);
        }

        /**
         * Runs build() and then check() on the result, returning the instance whose request is
         * already under way.
         */
        public CheckVersion check() {
            CheckVersion manager = build();
            manager.check();
        return manager;
        }
    }


    public interface onUpdateNeededListener {
        void onUpdateNeeded(JSONObject response);
    }
}
