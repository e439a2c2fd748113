/*
 * Holds two id-and-text pairs, gapid with gap and suggestid with suggest, through plain getters
 * and setters.
 */
package com.welsafen.billabonghighbhopal.model;

public class MyPTCD {
    /**
     * The int ids default to 0 and the Strings to null until set.
     */
    private int gapid,suggestid;
    private String gap,suggest;

    public int getGapid() {
        return gapid;
    }

    public void setGapid(int gapid) {
        this.gapid = gapid;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public int getSuggestid() {
        return suggestid;
    }

    public void setSuggestid(int suggestid) {
        this.suggestid = suggestid;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }


}
