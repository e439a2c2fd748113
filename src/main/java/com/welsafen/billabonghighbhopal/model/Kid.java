/*
 * Serializable record of one child on the account: ids, name, class, section and session names,
 * photo, unread count, optional tracking data and a previous-session flag.
 * NavigationDrawerFragment adds one menu row per Kid and labels it with getName. Writing a Kid
 * serializes its GisTracking along with it.
 */
package com.welsafen.billabonghighbhopal.model;

import java.io.Serializable;

public class Kid implements Serializable {
    private int id;
    private String name;
    private int classid;
    private String photo;
    private String className;
    private String sectionName;
    private String sessionName;
    /**
     * Starts at 0 until setUnreadnoti runs.
     */
    private int unreadnoti;
    /**
     * null until set; when present it is written along with the Kid during serialization.
     */
    private GisTracking gisTracking;
    private boolean previousSession;
    /**
     * schNo, key and ayId start empty, not null, so reading them before a setter runs is safe to
     * compare; only passing null to a setter makes them null.
     */
    private String schNo = "";
    private String key = "";
    private String ayId = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getUnreadnoti() {
        return unreadnoti;
    }

    public void setUnreadnoti(int unreadnoti) {
        this.unreadnoti = unreadnoti;
    }

    public GisTracking getGisTracking() {
        return gisTracking;
    }

    public void setGisTracking(GisTracking gisTracking) {
        this.gisTracking = gisTracking;
    }

    public boolean isPreviousSession() {
        return previousSession;
    }

    public void setPreviousSession(boolean previousSession) {
        this.previousSession = previousSession;
    }

    public String getSchNo() {
        return schNo;
    }

    public void setSchNo(String schNo) {
        this.schNo = schNo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAyId() {
        return ayId;
    }

    public void setAyId(String ayId) {
        this.ayId = ayId;
    }
}
