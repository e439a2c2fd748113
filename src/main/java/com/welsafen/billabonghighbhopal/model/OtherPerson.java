/*
 * Holds four Strings, an id, a name, a photo value and a current status, each defaulting to "" so
 * no getter returns null unless a setter was given null.
 */
package com.welsafen.billabonghighbhopal.model;

public class OtherPerson {
    private String other_pers_id = "";
    private String person_name = "";
    /**
     * Stored exactly as given; nothing here loads or checks the value.
     */
    private String pers_photo = "";
    private String current_status = "";

    public String getOther_pers_id() {
        return other_pers_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getPers_photo() {
        return pers_photo;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setOther_pers_id(String other_pers_id) {
        this.other_pers_id = other_pers_id;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setPers_photo(String pers_photo) {
        this.pers_photo = pers_photo;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }
}
