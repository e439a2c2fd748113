/*
 * Plain holder for four string values: id, text, ids and price; price is kept as text, so any
 * arithmetic needs parsing by the caller, and unset fields read back as null.
 */
package com.welsafen.billabonghighbhopal.model;

public class Sof {
    private String id;
    private String text;
    private String ids;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
