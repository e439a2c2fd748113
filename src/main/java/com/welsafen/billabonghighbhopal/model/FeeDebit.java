/*
 * Holds one block of fee debits: an id, a title, a total sum, a list of QtrHead line items, a
 * colour code and a paid marker. The total sum is stored as given and is never computed from the
 * list.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class FeeDebit {
    private String apply_qtr_id = "";
    private String qtr_title = "";
    private String qtr_total_sum = "";
    /**
     * Has no private modifier, so classes in the same package can read or replace it directly
     * without going through the accessors; it starts as an empty list.
     */
    ArrayList<QtrHead> qtr_head_list = new ArrayList<>();
    private String color_code = "";
    /**
     * Stored as an int that defaults to 0 rather than a boolean; nothing here limits it to
     * particular values.
     */
    private int is_paid = 0;

    public String getApply_qtr_id() {
        return apply_qtr_id;
    }

    public void setApply_qtr_id(String apply_qtr_id) {
        this.apply_qtr_id = apply_qtr_id;
    }

    public String getQtr_title() {
        return qtr_title;
    }

    public void setQtr_title(String qtr_title) {
        this.qtr_title = qtr_title;
    }

    public String getQtr_total_sum() {
        return qtr_total_sum;
    }

    public void setQtr_total_sum(String qtr_total_sum) {
        this.qtr_total_sum = qtr_total_sum;
    }

    public ArrayList<QtrHead> getQtr_head_list() {
        return qtr_head_list;
    }

    public void setQtr_head_list(ArrayList<QtrHead> qtr_head_list) {
        this.qtr_head_list = qtr_head_list;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }
}
