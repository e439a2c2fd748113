/*
 * Holds one message entry with an id, text, text colour, added-at and added-by strings, an
 * optional file path and a list of child entries of the same type, so entries can nest into a tree
 * of any depth. Every field has a default (0, "", false or an empty list), so a freshly built
 * object never returns null from a getter unless a setter was given null. It implements
 * Serializable, and the child list is serialized with it.
 */
package com.welsafen.billabonghighbhopal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Communication implements Serializable {

    private int commId = 0;
    private String commText = "";
    private String commTextColor = "";
    private String commAddedAt = "";
    private String commAddedBy = "";
    /**
     * Children are Communication objects themselves; getChildComm returns the live list, and
     * setChildComm swaps in the caller's list reference.
     */
    private ArrayList<Communication> childComm = new ArrayList<>();
    /**
     * Set independently of file_path; nothing here keeps the flag and the path in step.
     */
    private boolean file_path_status = false;
    private String file_path = "";

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public String getCommText() {
        return commText;
    }

    public void setCommText(String commText) {
        this.commText = commText;
    }

    public String getCommTextColor() {
        return commTextColor;
    }

    public void setCommTextColor(String commTextColor) {
        this.commTextColor = commTextColor;
    }

    public String getCommAddedAt() {
        return commAddedAt;
    }

    public void setCommAddedAt(String commAddedAt) {
        this.commAddedAt = commAddedAt;
    }

    public String getCommAddedBy() {
        return commAddedBy;
    }

    public void setCommAddedBy(String commAddedBy) {
        this.commAddedBy = commAddedBy;
    }

    public ArrayList<Communication> getChildComm() {
        return childComm;
    }

    public void setChildComm(ArrayList<Communication> childComm) {
        this.childComm = childComm;
    }

    public boolean isFile_path_status() {
        return file_path_status;
    }

    public void setFile_path_status(boolean file_path_status) {
        this.file_path_status = file_path_status;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
