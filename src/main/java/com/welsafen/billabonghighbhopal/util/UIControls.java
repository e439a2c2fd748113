/*
 * Three setup hooks that take no arguments.
 */
package com.welsafen.billabonghighbhopal.util;

public interface UIControls {

    void initUI();

    void initControl();

    void initData();

}
