/*
 * Mutable holder for one ticketed event: id, title, description, from and to dates, price and
 * maxPerson, all kept as strings exactly as set.
 */
package com.welsafen.billabonghighbhopal.model2;

public class TicketEvent {
    private String id;
    private String title;
    private String desc;
    private String fDate;
    private String tDate;
    /**
     * price and maxPerson are strings, so whoever uses them must parse any numeric limit or total;
     * an unset one reads null.
     */
    private String price;
    private String maxPerson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setfDate(String fDate) {
        this.fDate = fDate;
    }

    public void settDate(String tDate) {
        this.tDate = tDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }
}
