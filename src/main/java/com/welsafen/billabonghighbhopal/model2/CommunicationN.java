/*
 * Carries one communication entry as a plain data holder: its text and colour, an optional file,
 * who added it and when, counts and status values, and a linked ParentReply. Each field has a
 * getter and a setter that read or store it directly, with no checks or derived values. The
 * accessor names use camel case while the fields use underscores.
 */
package com.welsafen.billabonghighbhopal.model2;

import com.welsafen.billabonghighbhopal.model.ParentReply;

/**
 * No constructor is declared, so a new object starts with Java defaults: comm_id, notseenCount and
 * archive_status are 0, file_path_status is false, and every String and parentReply are null.
 * Callers reading text must allow for null until the setters have run.
 */
public class CommunicationN {
    private int comm_id;
    private int notseenCount;
    private String communication_text;
    private String communication_text_color;
    private boolean file_path_status;
    private String file_path;
    private String added_at;
    private String added_by_name;
    private String added_by_photoUrl;
    private String commStartBy;
    private int archive_status;
    private String comm_type_name;
    private String eat;
    /**
     * Held by reference: setParentReply stores the passed object itself and getParentReply returns
     * that same object, so changes made through either side show up in this entry.
     */
    private ParentReply parentReply;

    public int getCommId() {
        return comm_id;
    }

    public void setCommId(int comm_id) {
        this.comm_id = comm_id;
    }

    public String getCommunicationText() {
        return communication_text;
    }

    public void setCommunicationText(String communication_text) {
        this.communication_text = communication_text;
    }

    public String getCommunicationTextColor() {
        return communication_text_color;
    }

    public void setCommunicationTextColor(String communication_text_color) {
        this.communication_text_color = communication_text_color;
    }

    /**
     * This boolean getter uses the get prefix rather than is; it returns the stored flag
     * unchanged, which is false by default.
     */
    public boolean getFilePathStatus() {
        return file_path_status;
    }

    public void setFilePathStatus(boolean file_path_status) {
        this.file_path_status = file_path_status;
    }

    public String getFilePath() {
        return file_path;
    }

    public void setFilePath(String file_path) {
        this.file_path = file_path;
    }

    public String getAddedAt() {
        return added_at;
    }

    public void setAddedAt(String added_at) {
        this.added_at = added_at;
    }

    public String getAddedByName() {
        return added_by_name;
    }

    public void setAddedByName(String added_by_name) {
        this.added_by_name = added_by_name;
    }

    public int getArchiveStatus() {
        return archive_status;
    }

    public void setArchiveStatus(int archive_status) {
        this.archive_status = archive_status;
    }

    public String getCommTypeName() {
        return comm_type_name;
    }

    public void setCommTypeName(String comm_type_name) {
        this.comm_type_name = comm_type_name;
    }

    public String getEat() {
        return eat;
    }

    public void setEat(String eat) {
        this.eat = eat;
    }

    public String getAddedByPhotoUrl() {
        return added_by_photoUrl;
    }

    public void setAddedByPhotoUrl(String added_by_photoUrl) {
        this.added_by_photoUrl = added_by_photoUrl;
    }

    public int getNotseenCount() {
        return notseenCount;
    }

    public void setNotseenCount(int notseenCount) {
        this.notseenCount = notseenCount;
    }

    public String getCommStartBy() {
        return commStartBy;
    }

    public void setCommStartBy(String commStartBy) {
        this.commStartBy = commStartBy;
    }

    public ParentReply getParentReply() {
        return parentReply;
    }

    public void setParentReply(ParentReply replies) {
        this.parentReply = replies;
    }
}
