/*
 * Carries one bus route and one stop on it as strings; Serializable so a whole instance can be put
 * into an Intent extra or a Bundle.
 */
package com.welsafen.billabonghighbhopal.model;

import java.io.Serializable;

public class RouteDetail implements Serializable {
    private String routeId;
    private String routeName;
    /**
     * The four stop fields start as empty strings, so getStopname and getBustiming return ""
     * rather than null when never set, while routeId and routeName start as null.
     */
    private String prs_id = "";
    private String stopid = "";
    private String stopname = "";
    private String bustiming = "";

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setPrs_id(String prs_id) {
        this.prs_id = prs_id;
    }

    public void setStopid(String stopid) {
        this.stopid = stopid;
    }

    public String getStopname() {
        return stopname;
    }

    public void setStopname(String stopname) {
        this.stopname = stopname;
    }

    public String getBustiming() {
        return bustiming;
    }

    public void setBustiming(String bustiming) {
        this.bustiming = bustiming;
    }
}
