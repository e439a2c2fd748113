/*
 * Lists the communications for one student and offers a floating button that opens
 * MessageActivity. On view creation, setData reads the ids from the Bundle and loads the heading
 * text. onResume then asks CommunicationController to fetch the list, passing this fragment.
 * setListViewData binds commArrayList to a new CommunicationAdapter. The fetch sits in onResume,
 * so the list reloads each time the fragment returns to the foreground, for example after leaving
 * MessageActivity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CommunicationAdapter;
import com.welsafen.billabonghighbhopal.controller.CommunicationController;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MessageActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class CommunicationFragment extends Fragment implements UFControls, View.OnClickListener {
    public ListView _list;
    private CommonActivity act;
    private String apikey;
    private TextView _title;
    /**
     * Public ids read from the Bundle keys parent_Id, student_Id, classId and tab_Id. This
     * fragment is passed to the controller along with them.
     */
    public int pid,sid,cid,tab;
    private Bundle bundle;
    private FloatingActionButton fab;
    private int come = 0;
    private int commId = 0;
    /**
     * Sent as ay_id when the message screen opens. It starts at 0.
     */
    public int ayId = 0;
    /**
     * setListViewData builds its adapter from this list, so it has to be filled before that call.
     */
    public ArrayList<Communication> commArrayList = new ArrayList<>();
    public PaymentPara para = new PaymentPara();
    public RelativeLayout curriculum_nodata;
    public TextView curriculum_nodata_text;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        _list = (ListView) view.findViewById(R.id.commList);
        _title = (TextView) view.findViewById(R.id.commDetails);
        fab = view.findViewById(R.id.fab);
        curriculum_nodata = view.findViewById(R.id.curriculum_nodata);
        curriculum_nodata_text = view.findViewById(R.id.curriculum_nodata_text);
        act.changeBoldTypeFace(curriculum_nodata_text);
    }

    @Override
    public void initControls() {
        fab.setOnClickListener(this);
    }

    @Override
    public void initData() {
        _title.setSelected(true);
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void setData() {
        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        come = bundle.getInt("key");
        String name = bundle.getString("name");
        act.setTitle(name);
        boolean isPrevisous = bundle.getBoolean("previousSession");
        // previousSession chooses which CommonActivity loader fills the heading for this student.
        if (isPrevisous){
            try {
                act.getStudentDataPre(act, sid, _title);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            act.getStudentData(act, sid, _title);
        }
    }

    private void getData() {
        new CommunicationController(act).getCommunication(apikey, pid, sid, cid,tab, this);
    }


    /**
     * Finds the kid whose id is sId and writes name, class with section, and session into
     * studentDetails as HTML with bold colored values. If no kid matches, the text is unchanged.
     * If several match, the last one wins.
     */
    public void getStudentData(int sId, TextView studentDetails) {


        ArrayList<Kid> gaplist = act.getUserObject().getKidList();
        for (int i = 0; i < gaplist.size(); i++) {
            if (gaplist.get(i).getId() == sId) {

                studentDetails.setText(Html.fromHtml("Name: <b><font color=#286090>" + gaplist.get(i).getName()
                        + "</font></b> Standard: <b><font color=#286090>" + gaplist.get(i).getClassName() + " (" + gaplist.get(i).getSectionName() + ")" +
                        "</font></b> Session:<b><font color=#286090>" + gaplist.get(i).getSessionName() + "</font></b>"));
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v == fab) {
            Intent i = new Intent(act, MessageActivity.class);
            i.putExtra("ay_id", ayId);
            i.putExtra("parent_Id", pid);
            i.putExtra("student_Id", sid);
            // Opens MessageActivity with the ids and Response set to false.
            i.putExtra("Response", false);
            act.startActivity(i);
        }
    }


    public void setListViewData() {
        // Each call builds a new adapter from the current commArrayList rather than updating the
        // old one.
        CommunicationAdapter adapter = new CommunicationAdapter(act, commArrayList, this);
        _list.setAdapter(adapter);
    }

}
