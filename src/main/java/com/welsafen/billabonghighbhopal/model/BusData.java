/*
 * Mutable holder of a response flag and a message; response is false and message null until their
 * setters run.
 */
package com.welsafen.billabonghighbhopal.model;

public class BusData {
    private boolean response;
    private String message;

    public boolean getResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
