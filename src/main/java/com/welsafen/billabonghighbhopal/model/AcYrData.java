/*
 * Holds seven String values read from and written to through getter and setter pairs, including a
 * start date, an end date, two status values, a display name and a promotion value. No accessor
 * checks, converts or derives anything, so dates and statuses stay as raw text for callers to
 * interpret.
 */
package com.welsafen.billabonghighbhopal.model;

public class AcYrData {

    /**
     * No field has an initializer, so each getter returns null until its setter has run; the
     * snake_case fields are reached through camelCase accessors such as getAyId.
     */
    private String ay_id;
    private String ay_start_date;
    private String ay_end_date;
    private String sel_status;
    private String ay_status;
    private String disp_name;
    private String promotion;

    public String getAyId() {
        return ay_id;
    }

    public void setAyId(String ay_id) {
        this.ay_id = ay_id;
    }

    public String getAyStartDate() {
        return ay_start_date;
    }

    public void setAyStartDate(String ay_start_date) {
        this.ay_start_date = ay_start_date;
    }

    public String getAyEndDate() {
        return ay_end_date;
    }

    public void setAyEndDate(String ay_end_date) {
        this.ay_end_date = ay_end_date;
    }

    public String getSelStatus() {
        return sel_status;
    }

    public void setSelStatus(String sel_status) {
        this.sel_status = sel_status;
    }

    public String getAyStatus() {
        return ay_status;
    }

    public void setAyStatus(String ay_status) {
        this.ay_status = ay_status;
    }

    public String getDispName() {
        return disp_name;
    }

    public void setDispName(String disp_name) {
        this.disp_name = disp_name;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}
