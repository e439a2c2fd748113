/*
 * An immutable record of date, day, name and amount Strings, set once by the constructor and read
 * through getters only.
 */
package com.welsafen.billabonghighbhopal.model;

public class MealDetail {
    private final String date;
    private final String day;
    private final String name;
    private final String amount;

    /**
     * All four parameters are Strings, so passing them in the wrong order compiles without
     * warning.
     */
    public MealDetail(String date, String day, String name,String amount) {
        this.date = date;
        this.day = day;
        this.name = name;
        this.amount = amount;
    }


    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
