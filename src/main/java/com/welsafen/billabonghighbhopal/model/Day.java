/*
 * Mutable holder for one day of a timetable: an id, a name, a status flag and that day's list of
 * Period entries.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class Day {
    private int id;
    private String name;
    private boolean status;
    /**
     * The list is stored and returned by reference and stays null until setPeriods runs, so
     * callers must check it before iterating.
     */
    private ArrayList<Period> periods;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(ArrayList<Period> periods) {
        this.periods = periods;
    }
}
