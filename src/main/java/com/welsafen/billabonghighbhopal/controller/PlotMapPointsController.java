/*
 * Fetches the latest position reported for one route from a tracking web service and turns it into
 * a map marker. Both public methods send the same three request parameters (user id, API key,
 * route id) with AQuery. On a positive JSON reply they copy the position fields, plus the caller's
 * kidname, kidTitle and routeId, into a PlotMapPoints object. That object is appended to the
 * fragment's latlng list, and then setMarkerInMap is called to redraw. The two methods differ only
 * in whether a progress dialog is shown during the request.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.MapFragment;
import com.welsafen.billabonghighbhopal.model.PlotMapPoints;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlotMapPointsController {
	
	/**
	 * One AQuery bound to the activity, reused for every request this controller sends.
	 */
	private AQuery aQuery;
	private CommonActivity act;
	public PlotMapPointsController(CommonActivity act)
	{
		this.act = act;
		aQuery = new AQuery(this.act);
	}
	/**
	 * Returns at once; the reply is handled later in the callback, so nothing has been added to
	 * the map when this method returns.
	 */
	public void plotMapPoints(User user, String routeId, String apiKey, String kidname, String kidTitle, MapFragment map)
	{
		act.printLogE("Ploting Url","http://tracking.example/prod/api/login/get_latitude_longitude_by_routeId");
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", String.valueOf(user.getUid()));
		params.put("apiKey", apiKey);
		params.put("routeId", routeId);
		
		act.printLogE("Plotting Params", params.toString());
		
		aQuery.ajax("http://tracking.example/prod/api/login/get_latitude_longitude_by_routeId", params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject json,
					AjaxStatus status) {
				
				System.out.println("Ploting :" + json);
				
				// A null json means no usable JSON came back, such as a failed request or a body
				// that did not parse; the map is left unchanged.
				if (json != null) {
					try {
						// A false response flag is treated as no position and only logged; a
						// missing key throws and ends up in the catch below.
						if(json.getBoolean("response"))
						{
							double lat = json.getDouble("lat");
							
							double lng = json.getDouble("lng");
							
							String poi = json.getString("poi");
							
							String speed = json.getString("speed");
							
							// getInt truncates a fractional heading, so 45.7 becomes 45.
							int heading = json.getInt("heading");
							
							String datetime = json.getString("datetime");
							
							String ignstatus = json.getString("ignstatus");
							
							PlotMapPoints plotpoints = new PlotMapPoints();
							
							plotpoints.setKidname(kidname);
							plotpoints.setLatitude(lat);
							plotpoints.setLongitude(lng);
							plotpoints.setPoi(poi);
							plotpoints.setSpeed(speed);
							plotpoints.setTitle(kidTitle);
							plotpoints.setHeading(heading);
							plotpoints.setDatetime(datetime);
							plotpoints.setIgnstatus(ignstatus);
							plotpoints.setRouteId(routeId);
							
							// The point must be in the list before setMarkerInMap runs so the
							// redraw includes it; every successful call appends another entry,
							// even for the same route.
							map.latlng.add(plotpoints);
							map.setMarkerInMap();
						}
						else
						{
							act.printLogE("Plotting Controller Res", "Blanked");
						}
					} catch (JSONException e) {
						// Any missing or mistyped field aborts the whole point before anything is
						// added, so a partial marker is never plotted; the error is only printed.
						e.printStackTrace();
					}
				}
				else
				{
					act.printLogE("Plotting Controller", "Getting Null from server");
				}
			}
		});
	}
	/**
	 * Same request and reply handling as plotMapPoints, with a loading dialog shown while the
	 * request runs.
	 */
	public void plotMapPointsWithProgress(User user, String routeId, String apiKey, String kidname, String kidTitle, MapFragment map)
	{
		act.printLogE("Ploting Url","http://tracking.example/prod/api/login/get_latitude_longitude_by_routeId");
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", String.valueOf(user.getUid()));
		params.put("apiKey", apiKey);
		params.put("routeId", routeId);
		
		act.printLogE("Plotting Params", params.toString());
		
		// Cancelable, so the user can dismiss the dialog with Back; the title comes from the app
		// name resource.
		ProgressDialog progDailog = new ProgressDialog(act);
		progDailog.setCancelable(true);
		progDailog.setTitle(act.getResources().getString(R.string.app_name));
		progDailog.setMessage("Loading...");
		
		// progress() makes AQuery show the dialog when the request starts and dismiss it when it
		// ends.
		aQuery.progress(progDailog).ajax("http://tracking.example/prod/api/login/get_latitude_longitude_by_routeId", params, JSONObject.class, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject json,
					AjaxStatus status) {
				
				System.out.println("Ploting :" + json);
				
				if (json != null) {
					try {
						if(json.getBoolean("response"))
						{
							double lat = json.getDouble("lat");
							
							double lng = json.getDouble("lng");
							
							String poi = json.getString("poi");
							
							String speed = json.getString("speed");
							
							int heading = json.getInt("heading");
							
							String datetime = json.getString("datetime");
							
							String ignstatus = json.getString("ignstatus");
							
							PlotMapPoints plotpoints = new PlotMapPoints();
							
							plotpoints.setKidname(kidname);
							plotpoints.setLatitude(lat);
							plotpoints.setLongitude(lng);
							plotpoints.setPoi(poi);
							plotpoints.setSpeed(speed);
							plotpoints.setTitle(kidTitle);
							plotpoints.setHeading(heading);
							plotpoints.setDatetime(datetime);
							plotpoints.setIgnstatus(ignstatus);
							plotpoints.setRouteId(routeId);
							
							map.latlng.add(plotpoints);
							map.setMarkerInMap();
						}
						else
						{
							act.printLogE("Plotting Controller Res", "Blanked");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					act.printLogE("Plotting Controller", "Getting Null from server");
				}
			}
		});
	}
}
