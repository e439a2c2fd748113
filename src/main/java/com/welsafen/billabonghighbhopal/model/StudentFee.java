/*
 * Groups an AcYrData, a BusData, a list of Account objects, an int balance and a boolean flag into
 * one object. The balance is stored as given and is not computed from the accounts.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class StudentFee {

    private AcYrData acYrData;
    private BusData busData;
    /**
     * No initializer, so getAccounts returns null until setAccounts runs, unlike the list fields
     * in FeeDebit and Communication.
     */
    private ArrayList<Account> accounts;
    private int accountsBalance;
    /**
     * Defaults to false until setPaymentButton runs; nothing here derives it from the balance.
     */
    private boolean paymentButton;


    public AcYrData getAcYrData() {
        return acYrData;
    }

    public void setAcYrData(AcYrData acYrData) {
        this.acYrData = acYrData;
    }

    public BusData getBusData() {
        return busData;
    }

    public void setBusData(BusData busData) {
        this.busData = busData;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    public int getAccountsBalance() {
        return accountsBalance;
    }

    public void setAccountsBalance(int accountsBalance) {
        this.accountsBalance = accountsBalance;
    }

    public boolean isPaymentButton() {
        return paymentButton;
    }

    public void setPaymentButton(boolean paymentButton) {
        this.paymentButton = paymentButton;
    }

}
