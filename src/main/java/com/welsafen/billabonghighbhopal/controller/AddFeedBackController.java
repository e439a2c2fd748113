/*
 * Sends a parent's feedback message for one student, class and tab to a remote endpoint through
 * AQuery, showing a progress dialog while the request runs. The JSON reply's "Message" is shown as
 * a toast. When "Response" is true, the input box is cleared and a GetFeedBackController reloads
 * the feedback into the same list and no-data views. A null reply is only logged.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class AddFeedBackController {
	private CommonActivity act;
	private AQuery aQuery;

	public AddFeedBackController(CommonActivity act) {
		this.act = act;
		aQuery = new AQuery(this.act);
	}

	public void addFeedBack(final String api_key, final int pid, final int sid, final int cid, final int tab, final EditText feedback,
							final ListView _list, final RelativeLayout _nodata, final TextView _nodatatxt) {

		String URL = "https://app.school.example/androidApiV3/student_tabs_data_api/send_ptc_feedback";

		act.printLogE("TT Url", URL);
		String feedbackst = feedback.getText().toString();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", api_key);
		params.put("parent_Id", pid);
		params.put("student_Id", sid);
		params.put("class_Id", cid);
		params.put("tab_Id", tab);
		params.put("feedback_message", feedbackst);
		
		act.printLogE("TT params", params.toString());
		
		ProgressDialog pd = new ProgressDialog(act);
		pd.setMessage("Adding FeedBack wait....");
		// Not cancelable, so the user cannot dismiss the dialog while the request is still
		// running.
		pd.setCancelable(false);
		aQuery.progress(pd).ajax(URL, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
										 AjaxStatus status) {

						try {

							act.printLogE("Apply Leave", String.valueOf(object));
							if (object != null) {
								// If "Message" is missing, getString throws, so neither the toast
								// nor the refresh happens; the catch only prints the trace.
								String msg = object.getString("Message");

								Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
								boolean response = object.getBoolean("Response");
								if(response) {
									feedback.setText("");
									// A new controller receives the same ids and views, so the
									// list shows the entry just sent.
									GetFeedBackController getFeedBackController = new GetFeedBackController(act);
									getFeedBackController.getFeedBack(api_key, pid, sid, cid, tab, _list, _nodata, _nodatatxt);

								}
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
