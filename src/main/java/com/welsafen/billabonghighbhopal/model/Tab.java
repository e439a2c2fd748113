/*
 * Mutable holder for one tab entry: numeric ids, a display name, an image and a web link, an
 * on/off status and a notification count, all filled by the caller through setters.
 */
package com.welsafen.billabonghighbhopal.model;

public class Tab {
    private int id;
    /**
     * subtabid is an int separate from id, and both read 0 until set.
     */
    private int subtabid;
    private String name;
    private String tab;
    /**
     * status defaults to false and notiCount to 0, so a freshly built tab reads as off with no
     * notifications.
     */
    private boolean status;
    private String imageUrl;
    private int notiCount;
    private String webUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubtabid() {
        return subtabid;
    }

    public void setSubtabid(int subtabid) {
        this.subtabid = subtabid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNotiCount() {
        return notiCount;
    }

    public void setNotiCount(int notiCount) {
        this.notiCount = notiCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
