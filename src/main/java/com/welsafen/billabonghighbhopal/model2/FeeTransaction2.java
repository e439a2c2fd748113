/*
 * Has the same transaction row shape as FeeTransaction, but holds the print flag as a boolean, so
 * callers test it directly instead of comparing an int. The other fields are plain values behind
 * getters and setters.
 */
package com.welsafen.billabonghighbhopal.model2;

public class FeeTransaction2 {

    private int sno;

    private boolean is_print;

    private String app_print_url;

    private String narration;

    private String pay_mode;

    private String credit;

    private String credit_at;

    /**
     * Starts sno at 0, is_print at false and each String as empty, so no getter returns null for a
     * fresh object.
     */
    public FeeTransaction2() {
        this.sno = 0;
        this.is_print = false;
        this.app_print_url = "";
        this.narration = "";
        this.pay_mode = "";
        this.credit = "";
        this.credit_at = "";
    }

    public int getSno() {
        return sno;
    }

    /**
     * This getter uses the get prefix for a boolean and returns the stored flag as it is.
     */
    public boolean getIs_print() {
        return is_print;
    }

    public String getApp_print_url() {
        return app_print_url;
    }

    public String getNarration() {
        return narration;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getCredit() {
        return credit;
    }

    public String getCredit_at() {
        return credit_at;
    }


    public void setSno(int sno) {
        this.sno = sno;
    }

    public void setIs_print(boolean is_print) {
        this.is_print = is_print;
    }

    public void setApp_print_url(String app_print_url) {
        this.app_print_url = app_print_url;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCredit_at(String credit_at) {
        this.credit_at = credit_at;
    }
}
