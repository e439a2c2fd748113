/*
 * Links a fee id to an Account and a Paid object; it stores the references it is given, so changes
 * to those objects show through here.
 */
package com.welsafen.billabonghighbhopal.model2;

import com.welsafen.billabonghighbhopal.model.Account;

public class Fee {
    private int id;
    private Account acc;
    private Paid paid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Account getAcc() {
        return acc;
    }

    public void setAcc(Account acc) {
        this.acc = acc;
    }

    public Paid getPaid() {
        return paid;
    }

    public void setPaid(Paid paid) {
        this.paid = paid;
    }
}
