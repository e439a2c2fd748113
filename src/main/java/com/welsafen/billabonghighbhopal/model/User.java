/*
 * Signed-in account record: identity and contact strings, an API key, an image link, a token id
 * and the list of linked kids. It is Serializable so it can travel in an Intent or be written out
 * whole, which also requires Kid to be Serializable.
 */
package com.welsafen.billabonghighbhopal.model;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    private int uid;
    private String fname;
    private String lname;
    /**
     * Kept as plain text in the object and included whenever the object is serialized.
     */
    private String api_key;
    private String mobile;
    private String email;
    private String dob;
    private String role;
    private String imgUrl;
    /**
     * tokenId is an int and reads 0 until setTokenId runs.
     */
    private int tokenId;
    /**
     * Declared as ArrayList, which is Serializable, rather than List; getKidList returns this same
     * list, so changes a caller makes to it show through the User.
     */
    private ArrayList<Kid> kidList;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    public ArrayList<Kid> getKidList() {
        return kidList;
    }

    public void setKidList(ArrayList<Kid> kidList) {
        this.kidList = kidList;
    }
}
