/*
 * Holds one book record and its issue details: identifiers such as id, ISBN, barcode and accession
 * number, title, author and cost, then issue status, days issued, the name and number it was
 * issued to, issue and receive dates, a fine marker and the book's condition. Fourteen fields are
 * Strings that default to "", and one is a boolean that defaults to false, so a freshly built
 * object never returns null. All getters come first and all setters follow, with no validation or
 * conversion.
 */
package com.welsafen.billabonghighbhopal.model;

public class History {
    private String book_id = "";
    private String book_title = "";
    private String author = "";
    private String isbn_number = "";
    /**
     * Cost is held as text, so nothing numeric is done with it here.
     */
    private String cost = "";
    private String barcode = "";
    private String accession_number = "";
    /**
     * The only boolean field; its getter is named getIssue_status rather than isIssue_status,
     * which matters to any tool that expects the is prefix for booleans.
     */
    private boolean issue_status = false;
    /**
     * Kept as a String even though it reads like a count, so callers must parse it before doing
     * arithmetic.
     */
    private String issued_days = "";
    private String issued_to_name = "";
    private String pers_sch_no = "";
    /**
     * Issue and receive dates are free text; no format is enforced, and receive_date stays ""
     * until a setter runs.
     */
    private String issue_date = "";
    private String receive_date = "";
    /**
     * Held as a String, unlike the boolean issue_status, so callers compare text rather than test
     * a flag.
     */
    private String is_fine_applied = "";
    private String book_condition = "";


    public String getBook_id() {
        return book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getAuthor() {
        return author;
    }

    public String getIsbn_number() {
        return isbn_number;
    }

    public String getCost() {
        return cost;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public boolean getIssue_status() {
        return issue_status;
    }

    public String getIssued_days() {
        return issued_days;
    }

    public String getIssued_to_name() {
        return issued_to_name;
    }

    public String getPers_sch_no() {
        return pers_sch_no;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getReceive_date() {
        return receive_date;
    }

    public String getIs_fine_applied() {
        return is_fine_applied;
    }

    public String getBook_condition() {
        return book_condition;
    }


    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIsbn_number(String isbn_number) {
        this.isbn_number = isbn_number;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setIssue_status(boolean issue_status) {
        this.issue_status = issue_status;
    }

    public void setIssued_days(String issued_days) {
        this.issued_days = issued_days;
    }

    public void setIssued_to_name(String issued_to_name) {
        this.issued_to_name = issued_to_name;
    }

    public void setPers_sch_no(String pers_sch_no) {
        this.pers_sch_no = pers_sch_no;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    public void setIs_fine_applied(String is_fine_applied) {
        this.is_fine_applied = is_fine_applied;
    }

    public void setBook_condition(String book_condition) {
        this.book_condition = book_condition;
    }

}
