/*
 * Fetches the lesson plan for one date and shows it as a list of periods together with the day's
 * quote. getCurriculum posts the identity and tab fields and the date. It turns each Curriculum
 * entry into a Curriculum object whose child list is either itself or empty, and binds the list to
 * resultList through CurriculumlAdapter. When Response is false, the list, the expandable view and
 * the quote are hidden, and the server message appears in the no-data layout.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.adapter.CurriculumlAdapter;
import com.welsafen.billabonghighbhopal.model.Curriculum;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurriculumController {


    private CommonActivity act;
    private AQuery aQuery;

    public GetCurriculumController(CommonActivity act) {
        this.act=act;
        aQuery = new AQuery(act);
    }

    /**
     * date is sent unchanged as the "date" parameter. Only resultList receives an adapter;
     * curriculumExpandable is only hidden, on the failure path.
     */
    public void getCurriculum(String token, int parentId, int studentId, int classId, int tabId, String date, final ListView resultList, final ExpandableListView curriculumExpandable, final RelativeLayout currNoData, final TextView curriculum_errorMessage, final TextView quoteofdayTV, final LinearLayout curriculumQuoteL){

        act.printLogE("Curri Url", "https://app.school.example/androidApiV3/student_tabs_data_api");

        Map<String, Object> params = new HashMap();
        params.put("key", token);
        params.put("parent_Id", parentId);
        params.put("student_Id", studentId);
        params.put("class_Id", classId);
        params.put("tab_Id", tabId);
        params.put("date", date);
        act.printLogE("Curri params", params.toString());

        ProgressDialog progressDialog = new ProgressDialog(act);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        aQuery.progress(progressDialog).ajax("https://app.school.example/androidApiV3/student_tabs_data_api", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                try {
                    act.printLogE("Curri Response", String.valueOf(object));
                    if (object != null) {

                        boolean response = object.getBoolean("Response");
                        if (response) {
                            // Each period needs periodNo, subject, teacher, topicsName, partNo,
                            // homeAssign, hwDueDate and remarks. A missing field throws, and the
                            // broad catch below ends the callback with the views unchanged.
                            JSONArray jsonArrayCurr = object.getJSONArray("Curriculum");
                            ArrayList<Curriculum> alCurriculums = new ArrayList<>();
                            for (int i = 0; i < jsonArrayCurr.length(); i++) {
                                JSONObject jsonObject1 = jsonArrayCurr.getJSONObject(i);
                                int periodNo = jsonObject1.getInt("periodNo");
                                String subject = jsonObject1.getString("subject");
                                String teacher = jsonObject1.getString("teacher");
                                String topicsName=jsonObject1.getString("topicsName");
                                String partNo=jsonObject1.getString("partNo");
                                String homeAssign=jsonObject1.getString("homeAssign");
                                String hwDueDate=jsonObject1.getString("hwDueDate");
                                String remarks=jsonObject1.getString("remarks");

                                System.out.println("Position " + i);
                                System.out.println("Period No" + periodNo);
                                System.out.println("subject}{" + subject);
                                System.out.println("topicsName}{" + topicsName);
                                System.out.println("partNo}{" + partNo);
                                System.out.println("homeAssign}{" + homeAssign);
                                System.out.println("hwDueDate}{" + hwDueDate);
                                System.out.println("remarks}{" + remarks);

                                // This one-element list holds the period itself, so when a period
                                // is given a child, that child is the parent object.
                                ArrayList<Curriculum> arrayListCurri = new ArrayList<>();
                                Curriculum curriculum = new Curriculum();
                                curriculum.setpNo(periodNo);
                                curriculum.setTeacher(teacher);
                                curriculum.setSubject(subject);
                                curriculum.setTopicsname(topicsName);
                                curriculum.setPartNo(partNo);
                                curriculum.setHomeassign(homeAssign);
                                curriculum.setHwDueDate(hwDueDate);
                                curriculum.setRemarks(remarks);
                                arrayListCurri.add(curriculum);
                                // Periods 98 and above (except 1000) get no expandable child
                                if(periodNo >= 98 && periodNo != 1000){
                                    curriculum.setChild(new ArrayList<Curriculum>());

                                }else{
                                    // For example, periodNo 3 or 1000 gets itself as its child,
                                    // while periodNo 98 or 150 gets an empty list.
                                    curriculum.setChild(arrayListCurri);
                                }
                                // Every period starts collapsed.
                                curriculum.setIsexpand(false);

                                alCurriculums.add(curriculum);
                            }

                            // The quote is read only after all periods are parsed. If "quote" is
                            // missing, the exception skips the adapter setup below and the parsed
                            // periods are never shown.
                            String quote = object.getString("quote");

                            quoteofdayTV.setText(quote);

                            CurriculumlAdapter adapter = new CurriculumlAdapter(act, alCurriculums);
                            resultList.setAdapter(adapter);
                            resultList.setVisibility(View.VISIBLE);
                            curriculumQuoteL.setVisibility(View.VISIBLE);
                            currNoData.setVisibility(View.GONE);

                        }
                        else {
                            // The failure path hides both list views and the quote block, then
                            // puts the server Message into the no-data text.
                            curriculumExpandable.setVisibility(View.GONE);
                            resultList.setVisibility(View.GONE);
                            curriculumQuoteL.setVisibility(View.GONE);
                            currNoData.setVisibility(View.VISIBLE);
                            String message = object.getString("Message");
                            curriculum_errorMessage.setText(message);
                        }

                    } else {
                        act.printLogE("Server Res Curr", "Null");
                    }
                } catch (Exception e) {
                    // Any Exception, not only a JSON error, stops the callback at the step that
                    // failed; views changed before that step keep their new state.
                    e.printStackTrace();
                }

            }
        });

    }
}
