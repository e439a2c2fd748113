/*
 * Binds the WebView from its layout in initUI; initControl and initData are empty, so this class
 * never loads anything into the WebView.
 */
package com.welsafen.billabonghighbhopal.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.util.UIControls;

public class WebViewAcitivty extends CommonActivity implements UIControls {

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acitivty);

        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        webView = (WebView) findViewById(R.id.webView);

    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {

    }
}
