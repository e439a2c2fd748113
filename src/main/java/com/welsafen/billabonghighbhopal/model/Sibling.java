package com.welsafen.billabonghighbhopal.model;

/**
 * Holds a full name, a number named pers_sch_no and a class, all Strings that are null until set
 * and exposed through camelCase accessors.
 */
public class Sibling {
    private String full_name;
    private String pers_sch_no;
    private String academic_class;


    public String getFullName() {
        return full_name;
    }

    public void setFullName(String full_name) {
        this.full_name = full_name;
    }

    public String getPersSchNo() {
        return pers_sch_no;
    }

    public void setPersSchNo(String pers_sch_no) {
        this.pers_sch_no = pers_sch_no;
    }

    public String getAcademicClass() {
        return academic_class;
    }

    public void setAcademicClass(String academic_class) {
        this.academic_class = academic_class;
    }
}
