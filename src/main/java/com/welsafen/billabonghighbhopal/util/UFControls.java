/*
 * Three setup hooks, the first one given a root View.
 */
package com.welsafen.billabonghighbhopal.util;

import android.view.View;

public interface UFControls {

    void initUI(View v);

    void initControls();

    void initData();
}
