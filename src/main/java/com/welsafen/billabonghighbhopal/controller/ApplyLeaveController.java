/*
 * Sends a leave application for one student, reading the reason and the from and to dates from the
 * given views. AQuery posts it with a progress dialog the user can't cancel. When the server
 * replies, its Message is shown, the reason is cleared only on success, and both date views go
 * back to their prompt text.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeaveController {
	private CommonActivity act;
	private AQuery aQuery;

	public ApplyLeaveController(CommonActivity act) {
		this.act = act;
		aQuery = new AQuery(this.act);
	}

	public void applyLeave(String apiKey, int parentId, int studentId, int classId, int tabId, final EditText edReason, final TextView dateFrom, final TextView dateTo) {

		String URL = "https://app.school.example/androidApiV3/student_tabs_data_api/apply_student_leave_application";
		act.printLogE("TT Url", URL);

		// Nothing is parsed or checked here; whatever text the three views hold is sent as it is.
		String resn = edReason.getText().toString();
		String fromDt = dateFrom.getText().toString();
		String toDt = dateTo.getText().toString();
		
		// The key names must match the server's field names.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", apiKey);
		params.put("parent_Id", parentId);
		params.put("student_Id", studentId);
		params.put("class_Id", classId);
		params.put("tab_Id", tabId);
		params.put("reason_for_leave", resn);
		params.put("from_date", fromDt);
		params.put("to_date", toDt);
		
		act.printLogE("TT params", params.toString());
		
		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Appling Leave wait....");
		pd.setCancelable(false);
		// AQuery shows the progress dialog during the request and dismisses it when the callback
		// runs.
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						try {

							act.printLogE("Apply Leave", String.valueOf(object));
							// A null object, from a failed request or a reply that isn't JSON,
							// only writes a log line and leaves the form as it was.
							if (object != null) {
								// If Message or Response is missing, a JSONException skips the
								// rest of the form reset.
								String msg = object.getString("Message");
								
								Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
								
								JSONObject jsonObject = object;
								boolean response = jsonObject.getBoolean("Response");
								// The reason is kept after a rejection, so the user can edit it
								// and send again.
								if(response){
									edReason.setText("");
								}

								// The date prompts are reset whatever Response says, so both dates
								// must be picked again.
								dateFrom.setText("Leave Date From :");
								dateTo.setText("Leave Date To :");
								
							} else {
								act.printLogE("Server Response AL", "NULL");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

}
