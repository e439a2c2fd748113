/*
 * Holds one line of a transaction history: row values, a pay account, pay mode, narration, debit
 * and credit, eby, a datetime and a part payment status. Every field is a String, so amounts and
 * dates are kept as received text, and any number or date handling falls to callers.
 */
package com.welsafen.billabonghighbhopal.model2;

public class TransactionHistory {
    private String row;
    private String payAcc;
    private String rowID;
    private String pay_mode;
    private String narration;
    private String debit;
    private String credit;
    private String eby;
    private String datetime;
    private String part_payment_status;

    /**
     * Sets all ten fields to empty strings, so a fresh entry never returns null from a getter.
     */
    public TransactionHistory() {
        row = "";
        payAcc = "";
        rowID = "";
        pay_mode = "";
        narration = "";
        debit = "";
        credit = "";
        eby = "";
        datetime = "";
        part_payment_status = "";
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getPayAcc() {
        return payAcc;
    }

    /**
     * Stores the argument directly in payAcc, which is the value getPayAcc returns.
     */
    public void setPayAcc(String batch_subject_mapping_id) {
        this.payAcc = batch_subject_mapping_id;
    }

    public String getRowID() {
        return rowID;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getDebit() {
        return debit;
    }

    /**
     * Debit and credit are separate strings; nothing here checks that only one is filled or works
     * out a net amount.
     */
    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getEby() {
        return eby;
    }

    public void setEby(String eby) {
        this.eby = eby;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPart_payment_status() {
        return part_payment_status;
    }

    public void setPart_payment_status(String part_payment_status) {
        this.part_payment_status = part_payment_status;
    }
}
