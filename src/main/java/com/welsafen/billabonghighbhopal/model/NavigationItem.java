/*
 * Immutable menu row made of a label and a drawable; NavigationDrawerFragment always passes null
 * for the drawable, so its rows carry text only.
 */
package com.welsafen.billabonghighbhopal.model;

import android.graphics.drawable.Drawable;

public class NavigationItem {
    private String text;
    private Drawable drawable;

    public NavigationItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
