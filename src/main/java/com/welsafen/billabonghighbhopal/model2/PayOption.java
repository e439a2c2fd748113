/*
 * Describes one payment option with a number, a label, an integer amount and int flags. It also
 * carries a list of FlexiOption entries beside an is_flexi_pay flag, but the class itself does not
 * tie the flag to the list.
 */
package com.welsafen.billabonghighbhopal.model2;

import java.util.ArrayList;

public class PayOption {
    private int option;
    private String label;
    private int amount;
    private int is_flexi_pay;
    private int is_display;
    private int default_selected;
    private ArrayList<FlexiOption> flexi_options;

    /**
     * Creates an empty flexi_options list so callers can iterate over it or add to it on a fresh
     * object without a null check.
     */
    public PayOption() {
        option=0;
        label="";
        amount=0;
        is_flexi_pay=0;
        is_display=0;
        default_selected=0;
        flexi_options= new ArrayList<>();
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIs_flexi_pay() {
        return is_flexi_pay;
    }

    public void setIs_flexi_pay(int is_flexi_pay) {
        this.is_flexi_pay = is_flexi_pay;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public int getDefault_selected() {
        return default_selected;
    }

    public void setDefault_selected(int default_selected) {
        this.default_selected = default_selected;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items changes this
     * option's list. setFlexi_options likewise keeps the caller's list and can store null.
     */
    public ArrayList<FlexiOption> getFlexi_options() {
        return flexi_options;
    }

    public void setFlexi_options(ArrayList<FlexiOption> flexi_options) {
        this.flexi_options = flexi_options;
    }
}
