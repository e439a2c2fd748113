/*
 * Holds a balance summary and the settings for one button: the balance, a disable flag, a button
 * parameter, colour and text, a previous-session id and balance, hint text and adPay. Values are
 * stored and returned exactly as given, and no arithmetic links the current and previous balances.
 */
package com.welsafen.billabonghighbhopal.model2;

public class Paid {
    private int balance;
    private boolean disable;
    private int btn_parameter;
    private String btn_color;
    private String btn_text;
    private int prev_sess_ay_id;
    private int prev_sess_balance;
    private String hint_text;
    private int adPay;
    /**
     * Sets the ints to zero, disable to false and the Strings to empty, so an unfilled object
     * reads as balance 0, disable false and blank text.
     */
    public Paid() {
        balance = 0;
        disable = false;
        btn_parameter = 0;
        btn_color = "";
        btn_text = "";
        prev_sess_ay_id = 0;
        prev_sess_balance = 0;
        hint_text = "";
        adPay = 0;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * This boolean getter uses the is prefix, unlike the get-style names on the other fields.
     */
    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getBtn_parameter() {
        return btn_parameter;
    }

    public void setBtn_parameter(int btn_parameter) {
        this.btn_parameter = btn_parameter;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public int getPrev_sess_ay_id() {
        return prev_sess_ay_id;
    }

    public void setPrev_sess_ay_id(int prev_sess_ay_id) {
        this.prev_sess_ay_id = prev_sess_ay_id;
    }

    public int getPrev_sess_balance() {
        return prev_sess_balance;
    }

    public void setPrev_sess_balance(int prev_sess_balance) {
        this.prev_sess_balance = prev_sess_balance;
    }

    public String getHint_text() {
        return hint_text;
    }

    public void setHint_text(String hint_text) {
        this.hint_text = hint_text;
    }

    public int getAdPay() {
        return adPay;
    }

    public void setAdPay(int adPay) {
        this.adPay = adPay;
    }
}
