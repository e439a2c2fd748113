/*
 * Holds one meal option with an int id, start and end dates, and day count, amount and name
 * Strings, all final and set once by the constructor. The selected flag is the only state that can
 * change after construction.
 */
package com.welsafen.billabonghighbhopal.model;

public class MealToken {

    private final int id;
    private final String sDate;
    private final String eDate;
    private final String tMealDays;
    private final String tMealAmount;
    private final String tMealName;
    /**
     * Starts false; setSelected is the only mutator in the class.
     */
    private boolean selected=false;


    /**
     * The last three arguments are all Strings in the order days, amount, name, so swapping them
     * compiles without warning.
     */
    public MealToken(int id, String sDate, String eDate, String tMealDays,String tMealAmount,String tMealName) {
        this.id = id;
        this.sDate = sDate;
        this.eDate = eDate;
        this.tMealDays = tMealDays;
        this.tMealAmount = tMealAmount;
        this.tMealName = tMealName;
    }

    public int getId() {
        return id;
    }

    public String getsDate() {
        return sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public String gettMealDays() {
        return tMealDays;
    }

    public String gettMealAmount() {
        return tMealAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String gettMealName() {
        return tMealName;
    }
}
