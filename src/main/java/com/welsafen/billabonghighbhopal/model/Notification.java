/*
 * Mutable holder for one notice: a keyword, a description, who entered it and when, a colour code,
 * a record type, a method name, a status flag and an optional attachment. recordType and status
 * have setters but no getters.
 */
package com.welsafen.billabonghighbhopal.model;

public class Notification {
    private int id;
    private String keyword;
    private String notDesc;
    private String entryBy;
    private String entryAt;
    /**
     * The underscore in the field name carries into getColor_code and setColor_code.
     */
    private String color_code;
    private String recordType;
    private String methodName;
    private boolean status;
    private String attachmentPath;
    /**
     * attachmentStatus and attachmentPath are set independently and nothing keeps them consistent,
     * so a reader should check the flag before using the path.
     */
    private boolean attachmentStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNotDesc() {
        return notDesc;
    }

    public void setNotDesc(String notDesc) {
        this.notDesc = notDesc;
    }

    public String getEntryBy() {
        return entryBy;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
    }

    public String getEntryAt() {
        return entryAt;
    }

    public void setEntryAt(String entryAt) {
        this.entryAt = entryAt;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public boolean isAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(boolean attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }
}
