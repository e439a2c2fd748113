/*
 * Fetches a student's timetable from the tabs-data endpoint and shows it in one of two ways. The
 * first getTimeTable posts ids given as arguments, builds Day objects that each hold their Period
 * list straight from the JSON, binds them to an ExpandableListView through TimeTableAdapter, and
 * opens the group for today. The second takes the same ids from a TimeTableFragment's fields,
 * stores the raw reply as a setting, hands parsing to Parse, and switches the fragment between its
 * published and not-published views. Both send the request asynchronously through one AQuery bound
 * to the constructor's CommonActivity, with a progress dialog shown while it runs.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.TimeTableAdapter;
import com.welsafen.billabonghighbhopal.fragment.TimeTableFragment;
import com.welsafen.billabonghighbhopal.model.Day;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeTableController {
    private CommonActivity act;
    /**
     * AQuery is bound to act and delivers each ajax callback on the UI thread, so the callbacks
     * can touch views directly.
     */
    private AQuery aQuery;

    public GetTimeTableController(CommonActivity act) {
        this.act = act;
        aQuery = new AQuery(this.act);
    }

    /**
     * Posts the key and the parent, student, class and tab ids, then fills _list with one group
     * per day. The method returns at once; all work on the result happens in the callback.
     */
    public void getTimeTable(final String apikey, final int pid, final int sid, final int cid, final int tab, final ExpandableListView _list) {
        String ttUrl = "https://app.school.example/androidApiV3/student_tabs_data_api";
        act.printLogE("TT Url", ttUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("key", apikey);
        params.put("parent_Id", pid);
        params.put("student_Id", sid);
        params.put("class_Id", cid);
        params.put("tab_Id", tab);
        // Only the parameter names are logged, not their values.
        act.printLogE("TT params", params.keySet().toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading TimeTable, Please wait...");
        // progress(pd) shows the dialog while the request runs and dismisses it before the
        // callback. Passing a params map makes AQuery send a POST.
        aQuery.progress(pd).ajax(ttUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response TimeTable", String.valueOf(json));
                try {
                    // A null json means the request failed or the body was not JSON. In that case
                    // only a log line is written and the list keeps its current content.
                    if (json != null) {
                        // A missing key or a wrong type here or inside the loops throws
                        // JSONException. That aborts the whole build, so a partial timetable is
                        // never bound.
                        boolean response = json.getBoolean("Response");
                        if (response) {
                            JSONArray dayarr = json.getJSONArray("timetable");
                            ArrayList<Day> days = new ArrayList<>();
                            // Days keep the order of the timetable array, and that order decides
                            // which group index is expanded below.
                            for (int i = 0; i < dayarr.length(); i++) {
                                JSONObject dayobj = dayarr.getJSONObject(i);
                                int dayId = dayobj.getInt("dayId");
                                String dayName = dayobj.getString("dayName");
                                boolean status1 = dayobj.getBoolean("status");
                                Day day = new Day();
                                day.setId(dayId);
                                day.setName(dayName);
                                day.setStatus(status1);
                                JSONArray perarr = dayobj.getJSONArray("period");
                                ArrayList<Period> periods = new ArrayList<>();
                                for (int j = 0; j < perarr.length(); j++) {
                                    JSONObject perobj = perarr.getJSONObject(j);
                                    int periodNo = perobj.getInt("periodNo");
                                    int subId = perobj.getInt("subId");
                                    String subject = perobj.getString("subject");
                                    int tId = perobj.getInt("teacherId");
                                    String tname = perobj.getString("teacherName");
                                    String startTime = perobj.getString("startTime");
                                    String endTime = perobj.getString("endTime");
                                    Period period = new Period();
                                    period.setPeriodno(periodNo);
                                    period.setSubId(subId);
                                    period.setSubject(subject);
                                    period.setTeacherId(tId);
                                    period.setTeacherName(tname);
                                    period.setStartTime(startTime);
                                    period.setEndTime(endTime);
                                    periods.add(period);
                                }
                                day.setPeriods(periods);
                                days.add(day);
                            }
                            // Setting the adapter replaces any earlier data. A divider height of 0
                            // and a null group indicator remove the default separators and arrow.
                            TimeTableAdapter adapter = new TimeTableAdapter(act, days);
                            _list.setAdapter(adapter);
                            _list.setDividerHeight(0);
                            _list.setGroupIndicator(null);
                            Long time = System.currentTimeMillis();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, in
                            // the device's default time zone.
                            int DayNum = calendar.get(Calendar.DAY_OF_WEEK);
                            // Expand today's group, Monday through Friday
                            switch (DayNum) {
                                // The group index is DayNum minus 2, which treats the first day in
                                // the array as Monday. On a Wednesday DayNum is 4, so group 2
                                // opens. Saturday (7) and Sunday (1) fall to default and leave
                                // every group collapsed.
                                case 2:
                                    _list.expandGroup(0);
                                    break;
                                case 3:
                                    _list.expandGroup(1);
                                    break;
                                case 4:
                                    _list.expandGroup(2);
                                    break;
                                case 5:
                                    _list.expandGroup(3);
                                    break;
                                case 6:
                                    _list.expandGroup(4);
                                    break;
                                default:
                                    break;
                            }
                            act.printLogE("DayNum", DayNum + "");
                        } else {
                            // On a false Response the server's Message is shown as a toast. If
                            // Message is missing, the exception skips the toast.
                            String msg = json.getString("Message");
                            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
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
     * Sends the same request, but takes its ids from the fragment's fields and applies the result
     * to that fragment instead of to a list passed in.
     */
    public void getTimeTable(final TimeTableFragment frag) {
        String ttUrl = "https://app.school.example/androidApiV3/student_tabs_data_api";
        act.printLogE("TT Url", ttUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("key", frag.apikey);
        params.put("parent_Id", frag.pid);
        params.put("student_Id", frag.sid);
        params.put("class_Id", frag.cid);
        params.put("tab_Id", frag.tab);
        act.printLogE("TT params", params.keySet().toString());
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage("Loading TimeTable, Please wait...");
        aQuery.progress(pd).ajax(ttUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                act.printLogE("Response TimeTable", String.valueOf(json));
                try {
                    if (json != null) {
                        boolean response = json.getBoolean("Response");
                        if (response) {
                            // The raw response is stored under timeTableSp before parsing, so the
                            // stored copy is the full JSON exactly as received.
                            act.setSetting("timeTableSp", json.toString());
                            Parse parse = new Parse(act);
                            // frag.days must be non-null at this point. It is emptied first and
                            // then replaced by the list Parse builds, and createTab runs only once
                            // the new list is in place.
                            frag.days.clear();
                            frag.days = parse.getDaysArrList(json);
                            frag.createTab();
                            // Shows the published view and hides the not-published one; the else
                            // branch does the reverse.
                            frag.published.setVisibility(View.VISIBLE);
                            frag.notPublished.setVisibility(View.GONE);
                        } else {
                            // If Message is missing, the JSONException skips the visibility
                            // changes below.
                            String msg = json.getString("Message");
                            frag.published.setVisibility(View.GONE);
                            frag.notPublished.setVisibility(View.VISIBLE);
                            // Applies bold type to the not-published text through the activity
                            // helper.
                            act.changeBoldTypeFace(frag.notPublishedText);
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
