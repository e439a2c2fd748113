/*
 * Fetches one month of calendar data for a student from the tabs API and merges it into the shared
 * day list held by CalendarAdapter. It then refreshes the calendar grid and shows today's events.
 * getCalendarData posts the identity and tab fields with the month and year. Its callback matches
 * each server day against the existing CalendarModel entries by dayString and attaches events and
 * a cell colour. The merge needs CalendarAdapter.calendarModels to be filled for that month and
 * CalendarFragment.adapter to be set before the response arrives.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.CalendarAdapter;
import com.welsafen.billabonghighbhopal.adapter.CalendarEventAdapter;
import com.welsafen.billabonghighbhopal.fragment.CalendarFragment;
import com.welsafen.billabonghighbhopal.model.CalendarModel;
import com.welsafen.billabonghighbhopal.model.Event;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCalendarController {

    /**
     * Activity used for logging, as the dialog and Toast context, and to build the AQuery instance
     * in the constructor.
     */
    private CommonActivity act;
    private AQuery aQuery;

    public GetCalendarController(CommonActivity act) {
        this.act = act;

        aQuery = new AQuery(act);
    }

    /**
     * Posts key, parent, student, class, tab, month and year, then returns at once; every view
     * change happens later in the callback. The server decides which days come back for the given
     * month and year.
     */
    public void getCalendarData(String token, int parentId, int studentId, int classId, int tabId, int month, int year, final ListView resultList, final TextView dateparse, final RelativeLayout calRelNF) {

        act.printLogE("Calendar Url", "https://app.school.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> params = new HashMap<>();

        params.put("key", token);
        params.put("parent_Id", parentId);
        params.put("student_Id", studentId);
        params.put("class_Id", classId);
        params.put("tab_Id", tabId);
        params.put("month", month);
        params.put("year", year);

        act.printLogE("Calendar params", params.toString());

        // AQuery shows this dialog while the request runs; setCancelable(false) stops the back key
        // from dismissing it early.
        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {

                System.out.println("Response Calendar : " + object);
                try {
                    // A null object means no JSON was parsed, for instance after a failed request;
                    // only a log line is written and the views stay as they were.
                    if (object != null) {
                        boolean response = object.getBoolean("Response");
                        if (response) {
                            JSONArray array = object.getJSONArray("calendar");
                            act.printLogE("Size of CalendModel AL", CalendarAdapter.calendarModels.size() + "");

                            // The loop below reads this snapshot while writing back into the
                            // shared list with set(i, ...). The snapshot holds the same object
                            // references in the same order, so index i names the same day in both
                            // lists.
                            ArrayList<CalendarModel> copyOfCModels = new ArrayList<>();
                            for (CalendarModel cModels : CalendarAdapter.calendarModels) {
                                copyOfCModels.add(cModels);
                            }

                            // Local ArrayList<CalendarModels>
                            for (int i = 0; i < copyOfCModels.size(); i++) {
                                CalendarModel calendarModel = copyOfCModels.get(i);
                                String dateString = calendarModel.getDayString();
                                ArrayList<Event> eventList;
                                act.printLogE("Before", CalendarAdapter.calendarModels.size() + "");

                                // Every day scans the whole server array, so the work grows as
                                // days times entries. dayString is compared ignoring case. If two
                                // entries share a day, the later one overwrites the events and
                                // colour set by the earlier one.
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject object1 = array.getJSONObject(j);
                                    if (dateString.equalsIgnoreCase(object1.getString("dayString"))) {

                                        JSONArray eventArray = object1.getJSONArray("event");
                                        eventList = new ArrayList<>();

                                        for (int k = 0; k < eventArray.length(); k++) {
                                            JSONObject eventObject = eventArray.getJSONObject(k);
                                            int id = eventObject.getInt("id");
                                            String name = eventObject.getString("name");
                                            String color_code = eventObject.getString("color_code");
                                            Event event = new Event();
                                            event.setId(id);
                                            event.setName(name);
                                            event.setColorCode(color_code);
                                            eventList.add(event);
                                        }

                                        calendarModel.setStatus(true);
                                        calendarModel.setEvents(eventList);
                                        // With two or more events, the cell takes the first
                                        // event's colour unless that colour is #74d371; in that
                                        // case it takes the second event's colour. For example,
                                        // events coloured [#74d371, #aa0000] give #aa0000, and
                                        // [#0000aa, #74d371] give #0000aa.
                                        if(eventList.size()>1){
                                            Event event = eventList.get(0);
                                            if(event.getColorCode().equalsIgnoreCase("#74d371")){
                                                if(eventList.size()>=2){
                                                    Event event1 = eventList.get(1);
                                                    calendarModel.setColorCode(event1.getColorCode());
                                                }else {
                                                    calendarModel.setColorCode(event.getColorCode());
                                                }
                                            }else {
                                                calendarModel.setColorCode(event.getColorCode());
                                            }
                                        } else if (eventList.size() > 0) {
                                            // A matched day with no events keeps its earlier
                                            // colour, because the colour is read from index 0.
                                            Event event = eventList.get(0);
                                            calendarModel.setColorCode(event.getColorCode());
                                        }

                                        // Writes back the same object that was already changed in
                                        // place, so the shared list already held these changes
                                        // before this call.
                                        CalendarAdapter.calendarModels.set(i, calendarModel);

                                    }

                                }

                            }
                            // Redraws the calendar grid from the updated shared list; the fragment
                            // must have set this static adapter beforehand.
                            CalendarFragment.adapter.notifyDataSetChanged();
                            act.printLogE("After", CalendarAdapter.calendarModels.size() + "");

                            // Today's date in yyyy-MM-dd, the same shape as dayString, so it can
                            // be compared directly with the day list.
                            long millis = System.currentTimeMillis();
                            String currentDateTime = new SimpleDateFormat("yyyy-MM-dd").format(millis);
                            act.printLogE("DateString", currentDateTime);
                            ArrayList<Event> eventArrayList1 = new ArrayList<>();

                            // Finds today's cell and binds its events to resultList. If today is
                            // not in the loaded month, no adapter is set and eventArrayList1 stays
                            // the empty list created above.
                            for (CalendarModel cModels: CalendarAdapter.calendarModels) {
                              if (cModels.getDayString().equalsIgnoreCase(currentDateTime)) {
                                eventArrayList1 = cModels.getEvents();
                                CalendarEventAdapter adapter1 = new CalendarEventAdapter(act, eventArrayList1);
                                resultList.setAdapter(adapter1);
                                resultList.setDividerHeight(0);
                                dateparse.setText(currentDateTime + " Event's List");
                                break;
                              }
                            }

                            // The list is shown only when today has at least one event; otherwise
                            // the no-data layout is shown.
                            if (eventArrayList1.size() > 0){
                              resultList.setVisibility(View.VISIBLE);
                              calRelNF.setVisibility(View.GONE);
                            } else {
                              resultList.setVisibility(View.GONE);
                              calRelNF.setVisibility(View.VISIBLE);
                            }

                            // A second pass over the same days that only rewrites the label,
                            // turning the yyyy-MM-dd date into dd-MM-yyyy. If parsing fails, the
                            // label keeps the yyyy-MM-dd form.
                            for (CalendarModel cModels: CalendarAdapter.calendarModels) {
                                if (cModels.getDayString().equalsIgnoreCase(currentDateTime)) {

                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                                    try {
                                        Date date = dateFormat.parse(currentDateTime);
                                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
                                        currentDateTime = dateFormat2.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    dateparse.setText(currentDateTime + " Event's List");
                                    break;
                                }
                            }

                        } else {
                            // When Response is false, the server's Message is shown as a short
                            // Toast and the calendar is left untouched.
                            String message = object.getString("Message");
                            Toast.makeText(act, message, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        act.printLogE("server returns ", "null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
