/*
 * Shows whether a positive-improvement report exists for a student and lets the user open it
 * through a single button. The arguments supply the ids and key and set the title. They can also
 * hide the scrolling student line, which is filled from the previous or current session. A request
 * then goes out through GetCircularController. handleResponse switches between the button and the
 * no-data view and stores the report link that openFile later opens.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetCircularController;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PositiveImproFragment extends Fragment implements UFControls, View.OnClickListener {

    private CommonActivity act;
    public TextView _marqueeText;
    private boolean hideTitle = false;
    private Bundle bundle= null;
    private String apikey;
    private int pid, sid, cid, tab, come;
    private TextView nodatatext;
    private RelativeLayout nodataView;
    private Button btnSubmit;

    /**
     * Starts empty, so a tap before any successful reply lands in the "No attachment found."
     * branch of openFile.
     */
    private String student_print_PIA_url="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_positiveimpr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void onClick(View view) {
        if(view==btnSubmit)
        {
            openFile();
        }
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        _marqueeText = view.findViewById(R.id.ccMarqueeText);
        nodatatext= view.findViewById(R.id.nodatatext);
        nodataView=view.findViewById(R.id.nodataView);
        btnSubmit= view.findViewById(R.id.btnSubmit);
    }

    @Override
    public void initControls() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(nodatatext);
        act.changeBoldTypeFace(btnSubmit);
        setData();
        getData();
    }

    private void setData(){
        // The arguments are read with no null check, so this fragment must always be created with
        // a bundle.
        bundle= getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        come = bundle.getInt("key");

       // The title line is hidden only when "hideTitle" is true; a missing key counts as false and
       // leaves the line shown.
       if(bundle.getBoolean("hideTitle"))
       {
           hideTitle=true;
           _marqueeText.setVisibility(View.GONE);
       }else{
           hideTitle=false;
           _marqueeText.setVisibility(View.VISIBLE);

       }

        String name = bundle.getString("name");
        act.setTitle(name);

        _marqueeText.setSelected(true);
        if (bundle.getBoolean("previousSession")) {
            try {
                act.getStudentDataPre(act, sid, _marqueeText);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            act.getStudentData(act, sid, _marqueeText);
        }

    }

    private void getData(){
        // The fragment passes itself along with the ids, which gives the controller a way to
        // return the reply to it.
        new GetCircularController(act).getPositiveImprove(this,apikey,pid,sid,cid,tab);
    }

    /**
     * Keys are case-sensitive: this reply uses "Response", and getBoolean throws JSONException if
     * that key is absent or not a boolean.
     */
    public final void handleResponse(JSONObject response) throws JSONException {


        if(response.getBoolean("Response"))
        {
            nodataView.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            // Only a successful reply changes the stored link. After a failed reply the old value
            // stays, but the button is hidden, so it cannot be tapped.
            student_print_PIA_url= response.getString("student_print_PIA_url");
        }else{

            btnSubmit.setVisibility(View.GONE);
            nodataView.setVisibility(View.VISIBLE);
        }
    }
    private void openFile() {
        if (!student_print_PIA_url.isEmpty())
            act.openUrl(student_print_PIA_url);
        else
            act.showAlertDailog("No attachment found.");
    }


}
