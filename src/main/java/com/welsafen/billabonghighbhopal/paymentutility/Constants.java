/*
 * Holds the live and test payment-gateway transaction endpoints, and the & and = strings for
 * joining name=value pairs.
 */
package com.welsafen.billabonghighbhopal.paymentutility;

public class Constants {

	public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";// open url for live
	public static final String TRANS_URL2 = "https://test.ccavenue.com/transaction/initTrans";

	public static final String PARAMETER_SEP = "&";

	public static final String PARAMETER_EQUALS = "=";
}
