/*
 * Same shape as Meal: an id and a name fixed at construction and a selected flag that stays false
 * until setSelected runs.
 */
package com.welsafen.billabonghighbhopal.model;

public class Month {
    private String id;
    private String name;
    private boolean selected;

    public Month(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
