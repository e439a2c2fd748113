/*
 * Holds the data for one day cell: a colour code, a day string, a status flag and a list of Event
 * objects, all stored and returned through plain accessors.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class CalendarModel {
    private String colorCode, dayString;
    /**
     * Starts as an empty list, so getEvents is non-null until setEvents(null) is called; the live
     * list is returned, so callers that add to it change this model.
     */
    private ArrayList<Event> events = new ArrayList<>();
    /**
     * Defaults to false until setStatus runs.
     */
    private boolean status;


    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
