/*
 * Mutable pair of an action flag and a text form of the action; the two are set independently and
 * default to false and null.
 */
package com.welsafen.billabonghighbhopal.model;

public class ParentReply {
    private boolean action;
    private String actionStr;

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }
}
