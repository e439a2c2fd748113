/*
 * Mutable holder for one map point. It has latitude and longitude as doubles, an int heading, and
 * strings for poi, speed, title, datetime, ignstatus, routeId and kidname; kidname and ignstatus
 * have setters only.
 */
package com.welsafen.billabonghighbhopal.model;

public class PlotMapPoints {
    private String kidname;
    /**
     * The coordinates default to 0.0, which is a real position, so an unset point looks the same
     * as one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String poi;
    /**
     * speed is text, so any numeric comparison needs parsing first.
     */
    private String speed;
    private String title;
    /**
     * heading is a whole number, and nothing here limits it to a range.
     */
    private int heading;
    private String datetime;
    private String ignstatus;
    private String routeId;

    public void setKidname(String kidname) {
        this.kidname = kidname;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeading() {
        return heading;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setIgnstatus(String ignstatus) {
        this.ignstatus = ignstatus;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
