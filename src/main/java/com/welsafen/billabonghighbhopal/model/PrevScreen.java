/*
 * Mutable holder of an id, a name with a setter only, and a Bundle. The Bundle is stored by
 * reference, so later changes to it show through getBundle.
 */
package com.welsafen.billabonghighbhopal.model;

import android.os.Bundle;

public class PrevScreen {
    private int id;
    private String name;
    private Bundle bundle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
