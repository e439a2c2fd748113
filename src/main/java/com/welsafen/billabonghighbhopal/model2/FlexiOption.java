/*
 * Describes one entry of PayOption's flexi_options list: an option number, a label, an integer
 * amount, int flags for an input box and for display, and the input box's label.
 */
package com.welsafen.billabonghighbhopal.model2;

public class FlexiOption {
    private int option;
    private String lablel;
    private int amount;
    private int is_inputbox;
    private int is_display;
    private String input_label;

    /**
     * Only input_label gets an empty default; lablel stays null and the int fields stay 0 until
     * they are set.
     */
    public FlexiOption() {
        input_label="";
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getLablel() {
        return lablel;
    }

    public void setLablel(String lablel) {
        this.lablel = lablel;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIs_inputbox() {
        return is_inputbox;
    }

    public void setIs_inputbox(int is_inputbox) {
        this.is_inputbox = is_inputbox;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public String getInput_label() {
        return input_label;
    }

    public void setInput_label(String input_label) {
        this.input_label = input_label;
    }
}
