/*
 * Holds eight String values for a payment request: name, description, order id, currency, amount,
 * prefill email, prefill contact and key. Each defaults to "", and the no-argument constructor
 * leaves them that way. The seven-argument constructor fills every field except key, so setKey
 * must be called separately when a key is needed. The toString method prints every field for
 * inspection.
 */
package com.welsafen.billabonghighbhopal.model;

public class Razor {

    private String name = "";
    private String description = "";
    private String order_id = "";
    private String currency = "";
    private String amount = "";
    private String prefillemail = "";
    private String prefillcontact = "";
    /**
     * The constructor never assigns it, so it stays "" until setKey runs.
     */
    private String key = "";

    public Razor() {
    }

    /**
     * Seven String parameters in field order; because they share a type, a misordered call
     * compiles and silently puts values in the wrong fields.
     */
    public Razor(String name, String description, String order_id, String currency, String amount, String prefillemail, String prefillcontact) {
        this.name = name;
        this.description = description;
        this.order_id = order_id;
        this.currency = currency;
        // The amount is kept as text exactly as passed, with no conversion or check.
        this.amount = amount;
        this.prefillemail = prefillemail;
        this.prefillcontact = prefillcontact;
    }


    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrefillemail() {
        return prefillemail;
    }

    public String getPrefillcontact() {
        return prefillcontact;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrefillemail(String prefillemail) {
        this.prefillemail = prefillemail;
    }

    @Override
    public String toString() {
        // Builds a Razor{...} string listing all eight fields in declaration order, each quoted,
        // including key.
        return "Razor{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", order_id='" + order_id + '\'' +
                ", currency='" + currency + '\'' +
                ", amount='" + amount + '\'' +
                ", prefillemail='" + prefillemail + '\'' +
                ", prefillcontact='" + prefillcontact + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    public void setPrefillcontact(String prefillcontact) {
        this.prefillcontact = prefillcontact;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
