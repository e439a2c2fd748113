/*
 * Holds one record of six text values about payment and delivery, each with a getter and a setter.
 * Nothing is parsed or checked, so amounts and dates stay exactly as the strings that were set.
 */
package com.welsafen.billabonghighbhopal.model2;

public class Card2 {
    private String deliver_status;
    private String credit_amount;
    private String pay_note;
    private String pay_date;
    private String pay_mode;
    private String ready;

    /**
     * Starts every field as an empty string, so a fresh object's getters never return null; only a
     * setter given null can make one null.
     */
    public Card2() {
        deliver_status = "";
        credit_amount = "";
        pay_note = "";
        pay_date = "";
        pay_mode = "";
        ready = "";
    }

    public String getDeliver_status() {
        return deliver_status;
    }

    public void setDeliver_status(String deliver_status) {
        this.deliver_status = deliver_status;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }

    public String getPay_note() {
        return pay_note;
    }

    public void setPay_note(String pay_note) {
        this.pay_note = pay_note;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }
}
