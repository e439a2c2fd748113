/*
 * Mutable holder for one ticket: id, name, a QR code string, a consume value and display text, all
 * strings; unset fields read null.
 */
package com.welsafen.billabonghighbhopal.model2;

public class Ticket {
    private String id;
    private String name;
    private String qrCode;
    /**
     * consume is a string as given, not a boolean, so callers compare its text themselves.
     */
    private String consume;
    private String ticketTxt;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getTicketTxt() {
        return ticketTxt;
    }

    public void setTicketTxt(String ticketTxt) {
        this.ticketTxt = ticketTxt;
    }
}
