/*
 * Mutable holder for one card: an int vType and a string vTitle, an id, a heading, a cMsg text, an
 * integer amount and a dispMsg flag.
 */
package com.welsafen.billabonghighbhopal.model2;

public class Card {
    private int vType;
    private String vTitle;
    private int id;
    private String heading;
    private String cMsg;
    /**
     * amount is a whole int, so it cannot hold fractional values.
     */
    private int amount;
    private boolean dispMsg;

    /**
     * Accessor names keep the field's lowercase second letter, getvType rather than getVType, so
     * callers must use these exact names.
     */
    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getcMsg() {
        return cMsg;
    }

    public void setcMsg(String cMsg) {
        this.cMsg = cMsg;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isDispMsg() {
        return dispMsg;
    }

    public void setDispMsg(boolean dispMsg) {
        this.dispMsg = dispMsg;
    }
}
