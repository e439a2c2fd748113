/*
 * Holds one fine entry with a serial number, narration, payment mode, amount, due date and entry
 * time, plus a flag that marks the entry as a total. Getters are grouped ahead of setters, and all
 * fields have defaults, so nothing returns null unless a setter was given null.
 */
package com.welsafen.billabonghighbhopal.model;

public class Fine {

    /**
     * Defaults: sno is 0, each String is empty, and isTotal is false.
     */
    private int sno = 0;
    private String narration = "";
    private String pay_mode = "";
    /**
     * The amount is text, so any sum or comparison needs a caller to parse it first.
     */
    private String fine_amt = "";
    private String due_date = "";
    private String entry_time = "";
    private boolean isTotal = false;


    public int getSno() {
        return sno;
    }

    public String getNarration() {
        return narration;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getFine_amt() {
        return fine_amt;
    }

    public String getDue_date() {
        return due_date;
    }

    public String getEntry_time() {
        return entry_time;
    }


    public void setSno(int sno) {
        this.sno = sno;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setFine_amt(String fine_amt) {
        this.fine_amt = fine_amt;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

    /**
     * With a field named isTotal, the accessors follow bean naming as isTotal() and
     * setTotal(boolean).
     */
    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }
}
