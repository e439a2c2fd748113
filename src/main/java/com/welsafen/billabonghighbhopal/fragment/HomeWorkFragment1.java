/*
 * Shows one student's homework as a list, or a message panel when there is nothing to show.
 * onViewCreated runs initUI, initControls and initData in that order. initUI must come first,
 * because getBundleData uses act for its toast and finish. initData reads the ids and a mode flag
 * from the arguments, then asks a PostController to fetch homework, choosing between two
 * controller calls by that flag. handleResponse takes the server's JSON object, rebuilds hws from
 * its records and binds them to the ListView through a HomeworkAdapter. It leaves the list or the
 * panel visible, never both.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.HomeworkAdapter;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Homework;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkFragment1 extends Fragment implements UFControls, View.OnClickListener {

    /**
     * Filled from the arguments. Bundle.getInt gives 0 for a missing key, so an absent "Response"
     * leaves param at 0 and takes the default homework call.
     */
    public int stuId = 0,classId = 0,param = 0;
    /**
     * Reused across responses and cleared at the start of each successful one, so records never
     * pile up between calls.
     */
    private ArrayList<Homework> hws = new ArrayList<>();
    private CommonActivity act;
    private ListView hwList;
    private LinearLayout hwLL;
    private TextView hwNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_hw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        hwList = view.findViewById(R.id.hwList);
        hwLL = view.findViewById(R.id.hwLL);
        hwNotFound = view.findViewById(R.id.hwNotFound);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        getBundleData();
        getData();
    }

    /**
     * With no arguments the ids keep their zero defaults, and the user sees a short toast while
     * the host activity is asked to finish.
     */
    private void getBundleData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            stuId = bundle.getInt("student_Id");
            classId = bundle.getInt("classId");
            param = bundle.getInt("Response");
        } else {
            Toast.makeText(act, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
            act.finish();
        }
    }

    private void getData() {
        // Without a network nothing is requested and no message is shown, so the views stay as the
        // layout defines them.
        if (act.isNetworkAvailable(act)) {
            PostController postController = new PostController(act);
            // For example, arguments with "Response" = 2 route to getDataHomeWork2; 0, 1 or any
            // other value routes to getDataHomeWork.
            if(param==2){
                postController.getDataHomeWork2(this);
            }else{
                postController.getDataHomeWork(this);
            }
        }
    }

    /**
     * getBoolean and getString throw JSONException when "response" or "message" is missing, and
     * the exception goes to the caller. "message" is read even on success, so the server must
     * always send it.
     */
    public void handleResponse(JSONObject response) throws JSONException {
        boolean res = response.getBoolean("response");
        String message = response.getString("message");

        if (res) {
            JSONArray jsonArray = response.getJSONArray("all_record");
            hws.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // Every record must carry all eight keys, or getString throws and the method stops
                // before a new adapter is set.
                String sbname = object.getString("subject_name");
                String tnaeme = object.getString("teacher_name");
                String payme = object.getString("topics_name");
                String prtc = object.getString("prt_c_in_cls");
                String coved = object.getString("covered_date");
                String hwdue = object.getString("hw_due_date");
                String horwa = object.getString("home_assign");
                String rems = object.getString("remarks");

                Homework hwk = new Homework();
                hwk.setSubject_name(sbname);
                hwk.setTeacher_name(tnaeme);
                hwk.setTopics_name(payme);
                hwk.setPrt_c_in_cls(prtc);
                hwk.setCovered_date(coved);
                hwk.setHw_due_date(hwdue);
                hwk.setHome_assign(horwa);
                hwk.setRemarks(rems);

                hws.add(hwk);

            }

            // A new adapter is built on every successful response, so the list always shows
            // exactly the records of the latest reply.
            HomeworkAdapter hwadapter = new HomeworkAdapter(act, hws);
            hwList.setAdapter(hwadapter);

            // For example, a reply with "response" true and an empty "all_record" array gives size
            // 0, and the panel reads "Data Not Found".
            if (hws.size() > 0) {
                hwList.setVisibility(View.VISIBLE);
                hwLL.setVisibility(View.GONE);
            } else {
                hwLL.setVisibility(View.VISIBLE);
                hwNotFound.setText("Data Not Found");
                hwList.setVisibility(View.GONE);
            }
        } else {
            // A false "response" shows the server's own message in the panel instead of the fixed
            // not-found text.
            hwLL.setVisibility(View.VISIBLE);
            hwNotFound.setText(message);
            hwList.setVisibility(View.GONE);
        }
    }
}
