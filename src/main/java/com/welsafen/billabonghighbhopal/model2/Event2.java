/*
 * Mutable holder for one event: id, name, description, fees, start and end dates, and a stuReg
 * value with its stuRegTxt text, all kept as strings exactly as given.
 */
package com.welsafen.billabonghighbhopal.model2;

public class Event2 {
    private String id;
    private String name;
    private String desc;
    /**
     * Fees and both dates are strings, so nothing here parses or checks them; callers must convert
     * them before comparing or computing.
     */
    private String fees;
    /**
     * sDate is written by setsDate; the accessor prefixes keep the lowercase s and e.
     */
    private String sDate;
    private String eDate;
    private String stuReg;
    private String stuRegTxt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getStuReg() {
        return stuReg;
    }

    public void setStuReg(String stuReg) {
        this.stuReg = stuReg;
    }

    public String getStuRegTxt() {
        return stuRegTxt;
    }

    public void setStuRegTxt(String stuRegTxt) {
        this.stuRegTxt = stuRegTxt;
    }
}
