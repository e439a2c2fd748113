/*
 * Mutable holder of an id, a name and a colour code kept as a string; nothing here checks the
 * code's format.
 */
package com.welsafen.billabonghighbhopal.model;

public class Event {
    private int id;
    private String name;
    private String colorCode;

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

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }
}
