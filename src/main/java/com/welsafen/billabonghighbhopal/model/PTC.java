/*
 * Mutable holder of a date string and a list of MyPTCD entries, plus an int id with a setter only;
 * the list is null until setPtcData runs.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class PTC {
    private int id;
    private String date;
    private ArrayList<MyPTCD> ptcData;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MyPTCD> getPtcData() {
        return ptcData;
    }

    public void setPtcData(ArrayList<MyPTCD> ptcData) {
        this.ptcData = ptcData;
    }
}
