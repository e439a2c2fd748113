/*
 * Holds one homework or class-coverage record made of eight Strings: subject, teacher, topic, a
 * value named prt_c_in_cls, covered date, due date, assignment text and remarks. Getters are
 * grouped before setters, and nothing is validated or derived.
 */
package com.welsafen.billabonghighbhopal.model;

public class Homework {
    /**
     * No field has an initializer, so each getter returns null until its setter runs, unlike Fine
     * and History, whose fields default to "".
     */
    private String subject_name;
    private String teacher_name;
    private String topics_name;
    private String prt_c_in_cls;
    /**
     * Both dates are raw Strings; nothing checks their order or format.
     */
    private String covered_date;
    private String hw_due_date;
    private String home_assign;
    private String remarks;


    public String getSubject_name() {
        return subject_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTopics_name() {
        return topics_name;
    }

    public String getPrt_c_in_cls() {
        return prt_c_in_cls;
    }

    public String getCovered_date() {
        return covered_date;
    }

    public String getHw_due_date() {
        return hw_due_date;
    }

    public String getHome_assign() {
        return home_assign;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTopics_name(String topics_name) {
        this.topics_name = topics_name;
    }

    public void setPrt_c_in_cls(String prt_c_in_cls) {
        this.prt_c_in_cls = prt_c_in_cls;
    }

    public void setCovered_date(String covered_date) {
        this.covered_date = covered_date;
    }

    public void setHw_due_date(String hw_due_date) {
        this.hw_due_date = hw_due_date;
    }

    public void setHome_assign(String home_assign) {
        this.home_assign = home_assign;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}
