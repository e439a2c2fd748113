/*
 * Serializable holder for a tracking reply: a response flag, a message, an API key and a list of
 * RouteDetail entries.
 */
package com.welsafen.billabonghighbhopal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GisTracking implements Serializable {
    private boolean response;
    private String message;
    private String apiKey;
    /**
     * Kid is Serializable and holds one of these, so writing a Kid writes this list too; every
     * RouteDetail must also be serializable, or writing throws NotSerializableException.
     */
    private ArrayList<RouteDetail> rdList;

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

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public ArrayList<RouteDetail> getRdList() {
        return rdList;
    }

    public void setRdList(ArrayList<RouteDetail> rdList) {
        this.rdList = rdList;
    }
}
