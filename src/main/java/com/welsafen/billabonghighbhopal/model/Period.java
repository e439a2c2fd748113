/*
 * Mutable holder for one timetable slot: a period number, subject and teacher ids and names, and
 * start and end times. The two ids have setters only, so readers see the subject and teacher
 * names.
 */
package com.welsafen.billabonghighbhopal.model;

public class Period {
    private int periodno;
    private int subId;
    private String subject;
    private int teacherId;
    private String teacherName;
    /**
     * The times are plain strings, so ordering by them needs parsing, while periodno already gives
     * an int order.
     */
    private String startTime;
    private String endTime;

    public int getPeriodno() {
        return periodno;
    }

    public void setPeriodno(int periodno) {
        this.periodno = periodno;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
