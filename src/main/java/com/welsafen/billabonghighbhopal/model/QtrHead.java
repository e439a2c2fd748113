/*
 * Holds one fee line item with narration, debit amount, an applied marker, start and due dates, a
 * paid marker and a colour code. FeeDebit keeps a list of these, but nothing in either class links
 * an item's is_paid or colour to the parent's.
 */
package com.welsafen.billabonghighbhopal.model;

public class QtrHead {
    private String narration = "";
    /**
     * The amount is text, so FeeDebit's qtr_total_sum is not added up from these values by the
     * code here.
     */
    private String debit_amt = "";
    /**
     * Both markers are ints that default to 0; no range is enforced.
     */
    private int is_fee_applied = 0;
    private String start_date = "";
    private String due_date = "";
    private int is_paid = 0;
    private String color_code = "";

    public String getNarration() {
        return narration;
    }

    public String getDebit_amt() {
        return debit_amt;
    }

    public int getIs_fee_applied() {
        return is_fee_applied;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getDue_date() {
        return due_date;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setDebit_amt(String debit_amt) {
        this.debit_amt = debit_amt;
    }

    public void setIs_fee_applied(int is_fee_applied) {
        this.is_fee_applied = is_fee_applied;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }
}
