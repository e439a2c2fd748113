/*
 * Holds five String values (id, name, status and two further values named eby and eat) behind
 * getter and setter pairs, with no defaults or checks.
 */
package com.welsafen.billabonghighbhopal.model;

public class CommunicationType {

    /**
     * Every field starts as null, since none has an initializer.
     */
    private String comm_type_id;

    private String comm_type_name;
    private String status;
    private String eby;
    private String eat;

    /**
     * The snake_case fields comm_type_id and comm_type_name are exposed through camelCase
     * accessors getCommTypeId and getCommTypeName.
     */
    public String getCommTypeId() {
        return comm_type_id;
    }

    public void setCommTypeId(String comm_type_id) {
        this.comm_type_id = comm_type_id;
    }

    public String getCommTypeName() {
        return comm_type_name;
    }

    public void setCommTypeName(String comm_type_name) {
        this.comm_type_name = comm_type_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEby() {
        return eby;
    }

    public void setEby(String eby) {
        this.eby = eby;
    }

    public String getEat() {
        return eat;
    }

    public void setEat(String eat) {
        this.eat = eat;
    }
}
