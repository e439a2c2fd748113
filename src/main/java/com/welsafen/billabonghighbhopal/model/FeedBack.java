/*
 * Mutable holder for one feedback message: its text, the parent's name, an entry string and an int
 * id that has a setter but no getter. Nothing is checked.
 */
package com.welsafen.billabonghighbhopal.model;

public class FeedBack {
    private int id;
    private String msg;
    private String parentName;
    private String entry;

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }
}
