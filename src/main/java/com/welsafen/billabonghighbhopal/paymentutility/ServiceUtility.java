/*
 * Builds one piece of a POST body; callers join the pieces, and the value is appended without any
 * encoding.
 */
package com.welsafen.billabonghighbhopal.paymentutility;

public class ServiceUtility {

	// Returns "key=value&"; a null value adds nothing
	public static String addToPostParams(String paramKey, String paramValue){
		if(paramValue != null)
			return paramKey.concat(Constants.PARAMETER_EQUALS).concat(paramValue).concat(Constants.PARAMETER_SEP);
		return "";
	}
}
