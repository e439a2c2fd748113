/*
 * Holds one fee transaction row as plain fields with getters and setters: a number, a print flag
 * stored as an int, a print URL, and text for narration, pay mode, credit and the credit time.
 */
package com.welsafen.billabonghighbhopal.model2;

public class FeeTransaction {
    private int sno;
    private int is_print;
    private String app_print_url;
    private String narration;
    private String pay_mode;
    private String credit;
    private String credit_at;

    /**
     * Sets the numbers to 0 and every String to empty, so the getters return non-null values until
     * a setter is passed null.
     */
    public FeeTransaction() {
        sno=0;
        is_print=0;
        app_print_url="";
        narration="";
        pay_mode="";
        credit="";
        credit_at="";
    }

    public int getSno() {
        return sno;
    }

    public float getIs_print() {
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

    public void setIs_print(int is_print) {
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

    /**
     * Credit is kept as text; nothing here parses or validates it, so callers must convert it to a
     * number themselves.
     */
    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCredit_at(String credit_at) {
        this.credit_at = credit_at;
    }
}
