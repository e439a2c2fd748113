/*
 * Shows a server page in a WebView by POSTing the user's ids and key as a form body to a URL taken
 * from the fragment arguments. onViewCreated runs initUI, which finds the WebView, and then
 * initData, which captures the host activity and arguments and calls postData to configure the
 * view and send the request. The inner client shows one modal loading dialog each time a page
 * starts and dismisses it when the page finishes. onDestroyView also closes that dialog, so the
 * dialog is shared between the client and the fragment lifecycle.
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
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewFragment extends Fragment implements UFControls {
    private CommonActivity act;
    private Bundle bundle;
    private WebView webView;
    /**
     * Kept as a field so onDestroyView can reach the client's progress dialog.
     */
    private myWebViewClient webViewClient;
    private String url = "";

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_webview , container , false);
    }

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here stops a page that is still loading from leaving its dialog on screen
        // after this view is torn down.
        if (webViewClient != null && webViewClient.progress != null && webViewClient.progress.isShowing()) {
            webViewClient.progress.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void initUI(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        act = (CommonActivity) getActivity();
        bundle = getArguments();

        postData();
    }

    private void postData() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This client is replaced below by myWebViewClient, which is the one that receives the
        // page events.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDomStorageEnabled(true);

        webViewClient = new myWebViewClient();
        webView.setWebViewClient(webViewClient);
        String api_key = bundle.getString("api_key");
        // Bundle.getInt returns 0 for a missing key, so an absent id is sent as 0 rather than
        // causing a failure.
        int parent_Id = bundle.getInt("parent_Id");
        int student_Id = bundle.getInt("student_Id");
        int class_Id = bundle.getInt("classId");
        bundle.getInt("tab_Id");
        url = bundle.getString("webUrl");
        String name = bundle.getString("name");
        act.setTitle(name);
        String par = "";
        try {
            // Each value is URL-encoded into a form body. For example, class 5, student 12 and
            // parent 3 give tay_id=5&class_Id=5&key=…&student_Id=12&parent_Id=3.
            par = "tay_id="+ URLEncoder.encode(""+class_Id, "UTF-8") +
                    "&class_Id="+ URLEncoder.encode(""+class_Id, "UTF-8") +
                    "&key="+ URLEncoder.encode(api_key, "UTF-8") +
                    "&student_Id="+ URLEncoder.encode(""+student_Id, "UTF-8") +
                    "&parent_Id="+ URLEncoder.encode(""+parent_Id, "UTF-8");
            // After URL-encoding the body is plain ASCII, so getBytes with the platform charset
            // gives the same bytes as UTF-8.
            webView.postUrl(url, par.getBytes());
            act.printLogE("LLOP Url: ", url);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice;
            // if it were, no page would load.
            e.printStackTrace();
        }
    }

    @Override
    public void initControls() {}

    private class myWebViewClient extends WebViewClient {

        /**
         * The one dialog this client owns; it is reassigned on each page start.
         */
        private ProgressDialog progress;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // Links load in this same WebView as plain GET requests, so later pages do not receive
            // the posted form fields.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                // A redirect or a new navigation can start before the previous page has finished,
                // so the old dialog is closed first and dialogs do not stack.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                progress = ProgressDialog.show(act, null, "Loading...", true);
                progress.setCanceledOnTouchOutside(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // progress is still null if no page has started yet or if showing the dialog failed.
            if (progress != null) {
                progress.dismiss();
            }

        }
    }
}
