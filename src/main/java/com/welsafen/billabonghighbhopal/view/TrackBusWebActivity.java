/*
 * Loads a school bus-tracking web page for one child inside a WebView. The child id and screen
 * title arrive as intent extras. setRoute finds that child in the signed-in user's kid list, takes
 * the first route from its GIS tracking data and stores the child in a field. postData then POSTs
 * the child, route, keys and class id as form fields. A nested WebViewClient keeps every followed
 * link in the same WebView and shows a modal loading dialog for each page, which onDestroy
 * dismisses if it is still open.
 */
package com.welsafen.billabonghighbhopal.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.RouteDetail;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class TrackBusWebActivity extends CommonActivity implements UIControls {
    private Toolbar mToolbar;
    String title = "";
    private WebView webView;
    String setRouteId = "";
    String apiKey = "";
    int kidId = 0;
    int cid = 0;
    private Kid kid = null;
    /**
     * Created in postData and read by onDestroy, so it stays null when no matching child with a
     * route was found.
     */
    private myWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_bus_web);

        initUI();
        initControl();
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar Up arrow as Back and reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open from an unfinished load so it does not outlive the activity
        // window.
        if (webViewClient != null && webViewClient.progress != null && webViewClient.progress.isShowing()) {
            webViewClient.progress.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void initUI() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        webView = (WebView) findViewById(R.id.webView);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Applies the bold typeface to each TextView child the toolbar holds at this point, such
        // as its title view.
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View v = mToolbar.getChildAt(i);
            if (v instanceof TextView) {
                changeBoldTypeFace((TextView) v);
            }
        }

    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {
        Intent i = getIntent();
        // A missing "id" extra leaves kidId at 0.
        kidId = i.getIntExtra("id", 0);
        title = i.getStringExtra("name");
        setTitle(title);
        setRoute();
    }


    public void setRoute() {
        // Every kid whose id matches and has at least one route triggers a load; with no match
        // nothing is posted and the kid field stays null.
        for (Kid kid : getUserObject().getKidList()) {
            if (kid.getId() == kidId) {
                cid = kid.getClassid();
                printLogE("TKid id: ", "" + kidId);
                printLogE("TKid Na: ", "" + kid.getName());

                ArrayList<RouteDetail> rdList = kid.getGisTracking().getRdList();
                if (rdList.size() > 0) {
                    // Only the first route is used; a child with an empty route list is skipped.
                    RouteDetail routeDetail = rdList.get(0);
                    // Must be set before postData, which reads the key, API key and class id from
                    // this field.
                    this.kid = kid;
                    setRouteId = routeDetail.getRouteId();
                    printLogE("SetRouteId :: ", setRouteId);
                    postData();
                }
            }
        }
    }

    private void postData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Replaced a few lines below by the loading-dialog client, which is the one that takes
        // effect.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new myWebViewClient();
        webView.setWebViewClient(webViewClient);
        String url = "https://app.school.example/androidApiV3/webview_api/show_track_student_bus_webview";
        String params = "";
        try {
            // Builds a form-encoded body with each value percent-encoded as UTF-8, so for kidId 12
            // and route "R 5" it starts student_Id=12&routeid=R+5. Prefixing "" turns numbers into
            // text and turns a null value into the text null.
            params = "student_Id=" +
                    URLEncoder
                            .encode("" + kidId,
                                    "UTF-8") +
                    "&routeid=" +
                    URLEncoder
                            .encode("" + setRouteId,
                                    "UTF-8") +
                    "&key=" +
                    URLEncoder
                            .encode("" + kid.getKey(),
                                    "UTF-8") +
                    "&api_key=" +
                    URLEncoder
                            .encode("" + kid.getGisTracking().getApiKey(),
                                    "UTF-8") +
                    "&tay_id=" +
                    URLEncoder
                            .encode("" + kid.getClassid(),
                                    "UTF-8");

            // Sends the body as a POST, so the page opens with these fields in the request body
            // rather than in the query string.
            webView.postUrl(url, params.getBytes());
            printLogE("Track Url: ", url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    // Shows a progress dialog while each page loads inside the WebView.
    private class myWebViewClient extends WebViewClient {
        private ProgressDialog progress;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same WebView and returns true so no external app
            // is chosen; these follow-up loads are plain GETs without the posted fields.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                // Closes the previous page's dialog first so redirects or quick navigations never
                // stack dialogs.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Indeterminate dialog; any failure to show it is only logged and the page keeps
                // loading.
                progress = ProgressDialog.show(TrackBusWebActivity.this, null,
                        "Loading...", true);
                progress.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Null when onPageFinished arrives without a prior successful onPageStarted.
            if (progress != null) {
                progress.dismiss();
            }
        }
    }
}
