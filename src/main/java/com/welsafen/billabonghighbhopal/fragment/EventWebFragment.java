/*
 * Shows the annual function events page inside a WebView. The page is loaded by POSTing a
 * URL-encoded form built from the logged-in user and the fragment arguments. myWebViewClient keeps
 * every navigation inside the view and shows a modal progress dialog while each page loads.
 * onDestroyView dismisses any dialog still showing, so it does not outlive the view. initUI must
 * run before initData, because postData uses both act and webView.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.Api;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EventWebFragment extends Fragment implements UFControls{

    // FIELD DECLARATIONS
    private CommonActivity act;
    private String apikey;
    private int pid, sid, cid,tab;
    private WebView webView;
    private myWebViewClient webViewClient;

    public EventWebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity, so it stays showing after the view is gone unless it
        // is dismissed here.
        if (webViewClient != null && webViewClient.progress != null && webViewClient.progress.isShowing()) {
            webViewClient.progress.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void initUI(View view) {
        this.act = (CommonActivity) getActivity();
        webView = (WebView) view.findViewById(R.id.webView);

    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        String name = bundle.getString("name");
        act.setTitle(name);
        postData();
    }

    private void postData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This client is replaced below by myWebViewClient, which is the one that receives page
        // events.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webViewClient = new myWebViewClient();
        webView.setWebViewClient(webViewClient);

        User user = act.getUserObject();

        new Api();
        try {

            // Each value is URL-encoded as UTF-8. The class id from the arguments is sent under
            // the key tay_id.
            String postData = "uid=" + URLEncoder.encode("" + user.getUid(), "UTF-8") +
                    "&key=" + URLEncoder.encode(user.getApi_key(), "UTF-8") +
                    "&parent_Id=" + URLEncoder.encode("" + pid, "UTF-8") +
                    "&student_Id=" + URLEncoder.encode("" + sid, "UTF-8") +
                    "&tay_id" + "=" + URLEncoder.encode("" + cid, "UTF-8");

            String url = "https://app.school.example/androidApiV3/student_tabs_data_api/annual_function_events";

            // After URL encoding the body is plain ASCII, so getBytes with the default charset
            // gives the same bytes.
            webView.postUrl(url, postData.getBytes());

            act.printLogE("ERERRERERER Url: ", url);
            // the API key is masked before the parameters are logged
            act.printLogE("ERERRERERER Par: ", postData.replace(URLEncoder.encode(user.getApi_key(), "UTF-8"), "***"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // INNER CLASS
    //===========================================================================
    private class myWebViewClient extends WebViewClient {

        private ProgressDialog progress;

        /**
         * Returning true after loading the link in the same view keeps navigation inside this
         * WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any earlier dialog is dismissed before a new one is shown; progress keeps the latest
            // one, which onPageFinished dismisses.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // Indeterminate dialog owned by the activity; it also cannot be dismissed by touching
            // outside it.
            progress = ProgressDialog.show(act, null, "Loading...", true);
            progress.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.dismiss();
        }
    }

}
