/*
 * Loads document lists (circulars, manuals or council items, chosen by the come code) and passes
 * positive-improvement responses to their fragment. Both go by POST to the same tabs API.
 * getCircular maps the chosen JSON array into Circular objects, binds them to the given ListView
 * and switches between the data and no-data layouts; come also picks the placeholder image.
 * getPositiveImprove only posts the request and forwards any non-null JSON to
 * PositiveImproFragment.handleResponse, which does the parsing.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CircularAdapter;
import com.welsafen.billabonghighbhopal.fragment.PositiveImproFragment;
import com.welsafen.billabonghighbhopal.model.Circular;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCircularController {

    /**
     * Activity used as the request context, for drawables and for logging.
     */
    private CommonActivity act;
    private AQuery aQuery;

    public GetCircularController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(act);
    }

    /**
     * come selects the array key and placeholder drawable: 3 is Circulars, 4 is manual and 5 is
     * council. The method returns at once, and views change only in the callback.
     */
    public void getCircular(String token, int parentId, int studentId, int classId, int tabId, final ListView circularlist, final int come, final LinearLayout showdata, final RelativeLayout nodata, final ImageView nodataImage) {

        act.printLogE("C Url", "https://app.school.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> params = new HashMap();
        params.put("key", token);
        params.put("parent_Id", parentId);
        params.put("student_Id", studentId);
        params.put("class_Id", classId);
        params.put("tab_Id", tabId);
        act.printLogE("C params", params.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                act.printLogE("Response Circular", String.valueOf(object));
                try {

                    if (object != null) {
                        boolean response = object.getBoolean("Response");
                        if (response) {
                            JSONArray jsonArray = null;
                            // The drawable is set on success as well as on failure, so the
                            // placeholder matches the section whichever layout ends up visible.
                            switch (come) {
                                case 3:
                                    jsonArray = object.getJSONArray("Circulars");
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.circulars480));
                                    break;
                                case 4:
                                    jsonArray = object.getJSONArray("manual");
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.manual480));
                                    break;
                                case 5:
                                    jsonArray = object.getJSONArray("council");
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.council480));
                                    break;
                            }

                            // Each entry needs id, date, name, url and extension. A missing field
                            // throws JSONException, which ends the callback before any adapter is
                            // set.
                            ArrayList<Circular> circulars = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                int id = jsonObject.getInt("id");
                                String date = jsonObject.getString("date");
                                String name = jsonObject.getString("name");
                                String url1 = jsonObject.getString("url");
                                String Extension = jsonObject.getString("extension");

                                Circular circular = new Circular();
                                circular.setId(id);
                                circular.setDate(date);
                                circular.setName(name);
                                circular.setUrl(url1);
                                circular.setExtension(Extension);


                                // Entries whose name is empty or only whitespace are dropped and
                                // only logged; for example, a name of "  " trims to length 0 and
                                // is skipped.
                                if(name.trim().length() > 0){
                                    circulars.add(circular);
                                }else{
                                    act.printLogE("Equal", "00 format");
                                }
                            }
                            CircularAdapter adapter = new CircularAdapter(act, circulars);
                            circularlist.setAdapter(adapter);
                            circularlist.setDividerHeight(0);

                            // The data layout is shown even when every entry was dropped and the
                            // adapter is empty.
                            showdata.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);


                        } else {
                            // When Response is false, no list is built; only the placeholder image
                            // and the no-data layout are updated.
                            switch (come) {
                                case 3:
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.circulars480));
                                    break;
                                case 4:
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.manual480));
                                    break;
                                case 5:
                                    nodataImage.setImageDrawable(act.getResources().getDrawable(R.drawable.council480));
                                    break;
                            }
                            showdata.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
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
     * No parsing happens here: the whole non-null response goes to frag.handleResponse, and any
     * JSONException it throws is caught and printed.
     */
    public void getPositiveImprove(final PositiveImproFragment frag, String token, int parentId, int studentId, int classId, int tabId) {

        act.printLogE("Positive Url", "https://app.school.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> params = new HashMap();
        params.put("key", token);
        params.put("parent_Id", parentId);
        params.put("student_Id", studentId);
        params.put("class_Id", classId);
        params.put("tab_Id", tabId);

        act.printLogE("Positive params", params.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                act.printLogE("Response Positive", String.valueOf(object));
                if (object != null) {
                    try {
                        frag.handleResponse(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With a null response the fragment is never called, so its views keep their
                    // earlier state.
                    act.printLogE("Server Response", "NULL");
                }
            }
        });

    }

}
