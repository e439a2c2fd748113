/*
 * Sends a parent's choice to take or drop the school bus service for an academic year. Each choice
 * goes to its own endpoint, and each method has an overload for StudentFeeFragment2 and one for
 * StudentFeeAdFragment. All four read the same public fields from the fragment and differ only in
 * endpoint and dialog text. If Response is true, the fragment's callParentFragment is called;
 * otherwise the server's Message is shown as a toast. A change to the request or reply handling
 * has to be made in all four copies.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusOptController {
	private CommonActivity act;
	private AQuery aQuery;

	public BusOptController(CommonActivity act) {
		this.act = act;
		aQuery = new AQuery(this.act);
	}

	/**
	 * Asks the server to add the bus fee. The fragment's key, ids, tab and ayId must already be
	 * set when this is called.
	 */
	public void optBusFacilityYES(final StudentFeeFragment2 fragment) {

		String URL = "https://app.school.example/androidApiV3/student_accounts_api/applyBusFee_ViaParentAck";
		act.printLogE("SF Url", URL);

		// All six values come from the fragment, so stale fields send a request for the wrong
		// student or year.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.apikey);
		params.put("parent_Id", fragment.pid);
		params.put("student_Id", fragment.sid);
		params.put("class_Id", fragment.cid);
		params.put("tab_Id", fragment.tab);
		params.put("ay_Id", fragment.ayId);

		act.printLogE("C params", params.toString());

		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Loading...");
		pd.setCancelable(false);
		// The dialog can't be cancelled, so the user waits until the callback runs.
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						act.printLogE("Response SF", String.valueOf(object));
						try {

							// A null reply only writes a log line; the fragment is not refreshed.
							if (object != null) {
								boolean response = object.getBoolean("Response");
								// On success, control goes back to the fragment; on failure it
								// stays as it was and only the toast appears.
								if (response) {

									fragment.callParentFragment();
								} else {
									String msg = object.getString("Message");
									Toast.makeText(act, msg, Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								act.printLogE("Server Response", "NULL");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Asks the server to drop the bus fee, with the same six parameters as the apply call.
	 */
	public void optBusFacilityNO(final StudentFeeFragment2 fragment) {

		String URL = "https://app.school.example/androidApiV3/student_accounts_api/cancelBusFee_ViaParentAck";
		act.printLogE("SF Url", URL);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.apikey);
		params.put("parent_Id", fragment.pid);
		params.put("student_Id", fragment.sid);
		params.put("class_Id", fragment.cid);
		params.put("tab_Id", fragment.tab);
		params.put("ay_Id", fragment.ayId);

		act.printLogE("No params", params.toString());

		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Option Getting, Please wait...");
		pd.setCancelable(false);
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						act.printLogE("Response SF", String.valueOf(object));
						try {

							if (object != null) {
								boolean response = object.getBoolean("Response");
								// On success, the fragment reloads through callParentFragment; on
								// failure, the server's message is shown.
								if (response) {

									fragment.callParentFragment();
								} else {
									String msg = object.getString("Message");
									Toast.makeText(act, msg, Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								act.printLogE("Server Response", "NULL");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Same apply request and handling for StudentFeeAdFragment, whose fields must hold the same
	 * values.
	 */
	public void optBusFacilityYES(final StudentFeeAdFragment fragment) {

		String URL = "https://app.school.example/androidApiV3/student_accounts_api/applyBusFee_ViaParentAck";
		act.printLogE("SF Url", URL);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.apikey);
		params.put("parent_Id", fragment.pid);
		params.put("student_Id", fragment.sid);
		params.put("class_Id", fragment.cid);
		params.put("tab_Id", fragment.tab);
		params.put("ay_Id", fragment.ayId);

		act.printLogE("C params", params.toString());

		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Loading...");
		pd.setCancelable(false);
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						act.printLogE("Response SF", String.valueOf(object));
						try {

							if (object != null) {
								boolean response = object.getBoolean("Response");
								// On success, the fragment's callParentFragment runs.
								if (response) {

									fragment.callParentFragment();
								} else {
									String msg = object.getString("Message");
									Toast.makeText(act, msg, Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								act.printLogE("Server Response", "NULL");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Same cancel request and handling for StudentFeeAdFragment.
	 */
	public void optBusFacilityNO(final StudentFeeAdFragment fragment) {

		String URL = "https://app.school.example/androidApiV3/student_accounts_api/cancelBusFee_ViaParentAck";
		act.printLogE("SF Url", URL);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.apikey);
		params.put("parent_Id", fragment.pid);
		params.put("student_Id", fragment.sid);
		params.put("class_Id", fragment.cid);
		params.put("tab_Id", fragment.tab);
		params.put("ay_Id", fragment.ayId);

		act.printLogE("No params", params.toString());

		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Option Getting, Please wait...");
		pd.setCancelable(false);
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						act.printLogE("Response SF", String.valueOf(object));
						try {

							// A null reply only writes a log line, as in the other three copies.
							if (object != null) {
								boolean response = object.getBoolean("Response");
								if (response) {

									fragment.callParentFragment();
								} else {
									String msg = object.getString("Message");
									Toast.makeText(act, msg, Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								act.printLogE("Server Response", "NULL");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

}
