/*
 * Plain data holder with text for a narration, debit, credit, entry author and print slip, plus an
 * int id and a print flag. Fields are set one at a time through setters, and nothing is checked.
 */
package com.welsafen.billabonghighbhopal.model;

public class Account {
    private int rowId;
    private String printSlip;
    private String narration;
    /**
     * Debit and credit are kept as the given strings, so any sum or comparison must parse them
     * first.
     */
    private String debit;
    private String credit;
    private String entryBy;
    /**
     * false until setPrintResponse runs.
     */
    private boolean printResponse;

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getPrintSlip() {
        return printSlip;
    }

    public void setPrintSlip(String printSlip) {
        this.printSlip = printSlip;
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

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getEntryBy() {
        return entryBy;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
    }

    public boolean isPrintResponse() {
        return printResponse;
    }

    public void setPrintResponse(boolean printResponse) {
        this.printResponse = printResponse;
    }
}
