/*
 * Mutable holder for the parameters of one online payment: an access code and encrypted data, a
 * response flag, a web URL, order and merchant ids, an amount and currency, and billing name,
 * contact and address details. Every field has a plain getter and setter, and nothing is validated
 * or derived.
 */
package com.welsafen.billabonghighbhopal.model;

public class PaymentPara {
    private String accessCode;
    /**
     * Both strings are held as given; nothing here encrypts, decrypts or decodes them.
     */
    private String encryptedData;
    /**
     * false until setResponse runs.
     */
    private boolean response;
    private String webUrl;
    /**
     * The order id, merchant id and amount are ints that stay 0 until set.
     */
    private int orderId;
    private int merchantId;
    /**
     * An int holds whole numbers only, so any fractional amount has to be rounded before
     * setAmount.
     */
    private int amount;
    private String currency;
    private String billingName;
    /**
     * The lower-case s carries into getBillingstate and setBillingstate, unlike the other billing
     * accessors.
     */
    private String billingstate;
    private String billingEmail;
    private String billingCountry;
    private String billingZip;
    private String billingCity;
    private String billingTel;
    private String billingAddress;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public boolean isResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getBillingstate() {
        return billingstate;
    }

    public void setBillingstate(String billingstate) {
        this.billingstate = billingstate;
    }

    public String getBillingEmail() {
        return billingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        this.billingEmail = billingEmail;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public String getBillingZip() {
        return billingZip;
    }

    public void setBillingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public String getBillingTel() {
        return billingTel;
    }

    public void setBillingTel(String billingTel) {
        this.billingTel = billingTel;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }
}
