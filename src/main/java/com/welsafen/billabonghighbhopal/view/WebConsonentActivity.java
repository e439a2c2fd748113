/*
 * Opens a web page whose address comes from the launching intent and POSTs parent, student, class
 * and key values to it inside a WebView. initData sets a default title from resources, styles the
 * toolbar text, then calls postData. postData reads the extras, replaces the title with the "name"
 * extra and sends the form body. A nested WebViewClient keeps followed links in the same WebView
 * and shows a modal loading dialog for each page, and onDestroy closes any dialog left open.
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
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebConsonentActivity extends CommonActivity implements UIControls {

    private WebView webView;
    private Toolbar toolbar;
    public String apikey, ayId;
    public int pid, sid, cid;
    /**
     * Filled from the "webUrl" extra in postData; it is the POST target.
     */
    private String url = "";
    private myWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_consonent);
        initUI();
        initControl();
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back, then the AppCompat default result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog left open by an unfinished load so it does not outlive the activity
        // window.
        if (webViewClient != null && webViewClient.progress != null && webViewClient.progress.isShowing()) {
            webViewClient.progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initUI() {
        webView = (WebView) findViewById(R.id.webView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {
        // Default title, which postData later replaces with the intent's "name" extra.
        setTitle(getResources().getString(R.string.transHistory));
        setTypeFace();
        postData();
    }

    private void setTypeFace() {
        // Makes each TextView currently in the toolbar bold and ghost-white.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView txtView = (TextView) view;
                changeBoldTypeFace(txtView);
                txtView.setTextColor(getResources().getColor(R.color.ghostwhite));
            }
        }
    }

    private void postData() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Superseded by the loading-dialog client set just below.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new myWebViewClient();
        webView.setWebViewClient(webViewClient);

        Intent i = getIntent();
        // Missing int extras default to 0; these locals, not the same-named fields, are what the
        // form body uses.
        String apikey = i.getStringExtra("api_key");
        int pid = i.getIntExtra("parent_Id", 0);
        int sid = i.getIntExtra("student_Id", 0);
        int cid = i.getIntExtra("classId", 0);
        url = i.getStringExtra("webUrl");
        String title = i.getStringExtra("name");
        setTitle(title);

        String params = "";
        try {
            // Form body with UTF-8 percent-encoded values, where the class id is sent twice, as
            // tay_id and class_Id. With cid 7, sid 42 and pid 3 it reads
            // tay_id=7&class_Id=7&key=...&student_Id=42&parent_Id=3.
            params = "tay_id=" +
                    URLEncoder
                            .encode("" + cid,
                                    "UTF-8") +
                    "&class_Id=" +
                    URLEncoder
                            .encode("" + cid,
                                    "UTF-8") +
                    "&key=" +
                    URLEncoder
                            .encode(apikey,
                                    "UTF-8") +
                    "&student_Id=" +
                    URLEncoder
                            .encode("" + sid,
                                    "UTF-8") +
                    "&parent_Id=" +
                    URLEncoder
                            .encode("" + pid,
                                    "UTF-8");

            // POSTs the body to the page address given in the intent.
            webView.postUrl(url, params.getBytes());
            printLogE("LLOP Url: ", url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    // Shows a progress dialog while each page loads inside the WebView.
    private class myWebViewClient extends WebViewClient {
        private ProgressDialog progress;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link stays in this WebView, and returning true means the app handled
            // it; these loads are GETs without the posted fields.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                // Closes the previous dialog first so consecutive loads never stack dialogs.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // A failure to show the dialog is only logged, and loading continues.
                progress = ProgressDialog.show(WebConsonentActivity.this, null,
                        "Loading...", true);
                progress.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Null if no dialog was ever shown.
            if (progress != null) {
                progress.dismiss();
            }
        }
    }

}
