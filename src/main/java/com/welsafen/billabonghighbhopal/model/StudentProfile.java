/*
 * Fixed pairing of a numeric id with a name; the constructor sets both once and they never change.
 */
package com.welsafen.billabonghighbhopal.model;

public class StudentProfile {
    private int id;
    private String name;

    public StudentProfile(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
