/*
 * Holds an id and a name fixed at construction; only the name can be read back.
 */
package com.welsafen.billabonghighbhopal.model;

public class Booking {
    private String id;
    private String name;

    public Booking(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
