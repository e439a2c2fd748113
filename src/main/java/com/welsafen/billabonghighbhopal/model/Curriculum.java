/*
 * Holds one row of subject, teacher, topic and homework data along with a nested list of
 * Curriculum children and an expand flag, so rows can form a two-level or deeper tree. Values are
 * only stored and returned; nothing computes or validates them.
 */
package com.welsafen.billabonghighbhopal.model;

import java.util.ArrayList;

public class Curriculum {
    /**
     * An int, so it reads 0 until setpNo is called.
     */
    private int pNo;
    private String subject;
    private String teacher;
    private String topicsname;
    /**
     * The only String field with a default; the other String fields are null until set.
     */
    private String partNo = "";
    private String homeassign;
    private String hwDueDate;
    private String remarks;
    /**
     * Starts empty, so getChild is non-null by default; it holds the same type, and the live list
     * is returned to callers.
     */
    private ArrayList<Curriculum> child = new ArrayList<>();
    /**
     * Defaults to false; its getter is named isexpand() and its setter setIsexpand.
     */
    private boolean isexpand;

    /**
     * Accessor names keep the lowercase p, as getpNo and setpNo.
     */
    public int getpNo() {
        return pNo;
    }

    public void setpNo(int pNo) {
        this.pNo = pNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTopicsname() {
        return topicsname;
    }

    public void setTopicsname(String topicsname) {
        this.topicsname = topicsname;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getHomeassign() {
        return homeassign;
    }

    public void setHomeassign(String homeassign) {
        this.homeassign = homeassign;
    }

    public String getHwDueDate() {
        return hwDueDate;
    }

    public void setHwDueDate(String hwDueDate) {
        this.hwDueDate = hwDueDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public ArrayList<Curriculum> getChild() {
        return child;
    }

    public void setChild(ArrayList<Curriculum> child) {
        this.child = child;
    }

    public boolean isexpand() {
        return isexpand;
    }

    public void setIsexpand(boolean isexpand) {
        this.isexpand = isexpand;
    }
}
