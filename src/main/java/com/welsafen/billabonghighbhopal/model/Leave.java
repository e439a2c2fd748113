/*
 * Mutable holder for one leave request: an id, a reason, from and to dates, and a status with its
 * display colour. Every field except the id is a string.
 */
package com.welsafen.billabonghighbhopal.model;

public class Leave {
    private int id;
    private String reasonForLeave;
    /**
     * The dates are stored as given; nothing here parses them or checks that fromDate is not after
     * toDate.
     */
    private String fromDate;
    private String toDate;
    private String status;
    private String statusColorCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReasonForLeave() {
        return reasonForLeave;
    }

    public void setReasonForLeave(String reasonForLeave) {
        this.reasonForLeave = reasonForLeave;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }
}
