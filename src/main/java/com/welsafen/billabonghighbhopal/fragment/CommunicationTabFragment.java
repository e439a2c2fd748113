/*
 * Fills one pager page with a list of communications taken from a cached JSON string that the host
 * activity stores under the setting "communicationSSP". Each resume shows the search menu,
 * re-reads the arguments, and re-parses the cached string only when it differs from the last one
 * parsed. Only items whose archive_status matches this page are kept: page 1 shows status 0 and
 * page 2 shows status 1. The kept items go to a CommunicationNewAdapter, or a no-data panel
 * appears if there are none. Tapping a row opens MessageNewActivity with the ids, the item's
 * comm_id and, when present, its parent-reply action.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CommunicationNewAdapter;
import com.welsafen.billabonghighbhopal.model.ParentReply;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.model2.CommunicationN;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.MessageNewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationTabFragment extends Fragment implements UFControls, View.OnClickListener {

    /**
     * Static fields are shared by every instance, and each setData call overwrites them, so they
     * hold the arguments of whichever instance read them last.
     */
    public static int spid, ssid, scid, stab;
    private CommonActivity act;
    private TextView _title;
    private FloatingActionButton fab;

    public int pid, sid, cid, tab;
    public ListView _list;
    public String name ="";
    public RelativeLayout curriculum_nodata;
    public TextView curriculum_nodata_text;
    private String apikey;

    private Bundle bundle;
    public int ayId = 0;
    /**
     * Read from commIDD. A value of 1 keeps archive_status 0, 2 keeps archive_status 1, and any
     * other value keeps nothing, which shows the no-data panel.
     */
    private int tabNo = 0;
    /**
     * The last cached string that was parsed. getData skips parsing when the new string equals it,
     * ignoring case.
     */
    private String responseStr = "";
    /**
     * The adapter is built from this list, so a row index clicked in the ListView indexes the same
     * item here.
     */
    public ArrayList<CommunicationN> communications = new ArrayList<>();
    public PaymentPara para = new PaymentPara();

    public CommunicationTabFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communication, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
        // Resetting after a view recreation makes the next getData re-parse and rebuild the new
        // ListView even when the cached string has not changed.
        responseStr = "";
    }

    @Override
    public void initUI(View v) {
        act = (CommonActivity) getActivity();
        _list = (ListView) v.findViewById(R.id.commList);
        _title = (TextView) v.findViewById(R.id.commDetails);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);

        curriculum_nodata = (RelativeLayout) v.findViewById(R.id.curriculum_nodata);
        // Each kept item gets its own extras; the row data below is taken only from items that
        // passed the tab filter.
        curriculum_nodata_text  = (TextView) v.findViewById(R.id.curriculum_nodata_text); act.changeBoldTypeFace(curriculum_nodata_text);
    }

    @Override
    public void initControls() {
        fab.setOnClickListener(this);
        _list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a click index beyond the current list, for example after a
                // re-parse shrank it.
                if(communications.size()>i){
                    CommunicationN c = communications.get(i);
                    act.printLogE("communication_text", c.getCommunicationText());
                    Intent p = new Intent(act, MessageNewActivity.class);
                    // ayId is 0 until a parse has read ay_id.
                    p.putExtra("ay_id", ayId);
                    p.putExtra("parent_Id", pid);
                    p.putExtra("student_Id", sid);
                    p.putExtra("classId", cid);
                    p.putExtra("Response", true);
                    p.putExtra("comm_id", c.getCommId());
                    p.putExtra("ay_id", ayId);
                    // The tab_Id extra carries tabNo (commIDD), not the tab field.
                    p.putExtra("tab_Id", tabNo);
                    // The item has a ParentReply only when its parent_reply object parsed.
                    if (c.getParentReply() != null) {
                        p.putExtra("action", c.getParentReply().isAction());
                        p.putExtra("action_message", c.getParentReply().getActionStr());
                    }
                    act.startActivity(p );
                }
            }
        });
    }

    @Override
    public void initData() {
        // The header and the floating button are never shown on this page.
        _title.setSelected(true);
        _title.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showSearchMenu casts the host to MainActivity. Any failure there is printed, and the
        // reload below still runs.
        try{
            showSearchMenu(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        getData();
    }

    private void showSearchMenu(boolean b) throws Exception {
        ((MainActivity)getActivity()).menuSearch.setVisible(b);
    }

    private void setData(){
        bundle = getArguments();
        name = bundle.getString("full_name");
        tabNo = bundle.getInt("commIDD");
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");

        spid = bundle.getInt("parent_Id");
        ssid = bundle.getInt("student_Id");
        scid = bundle.getInt("classId");
        stab = bundle.getInt("tab_Id");
    }

    private void getData(){
        setData();
        // The default "" matches the initial responseStr, so with nothing cached, no parse happens
        // and the list keeps its current state.
        String response = act.getSetting("communicationSSP","");
        act.printLogE("Response "+name+" "+tabNo+": ", response);
        if(!responseStr.equalsIgnoreCase(response)){
            // The string is recorded before parsing, so a string that fails to parse is not
            // retried until the cache changes.
            responseStr = response;
            try {
                // Clearing before parsing makes a re-parse replace the items instead of appending
                // to them.
                communications.clear();
                JSONObject jsonObject = new JSONObject(responseStr);
                // If ay_id or communication_data is missing, a JSONException ends the whole parse,
                // and neither the adapter nor the no-data panel is updated.
                ayId = jsonObject.getInt("ay_id");
                JSONArray jArr = jsonObject.getJSONArray("communication_data");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject obj = jArr.getJSONObject(i);

                    // Every key read here is required. If any item lacks one, the loop stops, and
                    // the adapter and panel below are skipped.
                    int comm_id = obj.getInt("comm_id");
                    String communication_text = obj.getString("communication_text");
                    String communication_text_color = obj.getString("communication_text_color");
                    String added_at = obj.getString("added_at");
                    String added_by_name = obj.getString("added_by_name");
                    boolean file_path_status = obj.getBoolean("file_path_status");
                    String file_path = obj.getString("file_path");
                    String added_by_photoUrl = obj.getString("added_by_photoUrl");
                    String eat = obj.getString("eat");
                    int notseenCount = obj.getInt("notseenCount");
                    int archive_status = obj.getInt("archive_status");

                    String comm_type_name = obj.getString("comm_type_name");

                    CommunicationN communication = new CommunicationN();
                    communication.setCommId(comm_id);
                    communication.setCommunicationText(communication_text);
                    communication.setCommunicationTextColor(communication_text_color);
                    communication.setAddedAt(added_at);
                    communication.setAddedByName(added_by_name);
                    communication.setFilePath(file_path);
                    communication.setFilePathStatus(file_path_status);
                    communication.setAddedByPhotoUrl(added_by_photoUrl);
                    communication.setEat(eat);
                    communication.setNotseenCount(notseenCount);

                    communication.setCommTypeName(comm_type_name);
                    // parent_reply is optional: if it is absent or incomplete, the exception is
                    // printed and the item keeps no ParentReply, which the click handler checks
                    // for.
                    try {
                        JSONObject actionObj = obj.getJSONObject("parent_reply");
                        boolean action = actionObj.getBoolean("action");
                        String action_message = actionObj.getString("action_message");
                        ParentReply parentReply = new ParentReply();
                        parentReply.setAction(action);
                        parentReply.setActionStr(action_message);
                        communication.setParentReply(parentReply);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // tab 1 lists open items, tab 2 archived ones
                    if(tabNo==1){
                        if(archive_status==0)
                            communications.add(communication);
                    }
                    else if(tabNo==2){
                        if(archive_status==1)
                            communications.add(communication);
                    }

                }
                // A new adapter is created on each successful parse, so the rows reflect exactly
                // the filtered list.
                if(communications.size()>0){
                    CommunicationNewAdapter ca = new CommunicationNewAdapter(act,communications, tabNo);
                    _list.setAdapter(ca);
                    _list.setVisibility(View.VISIBLE);
                    curriculum_nodata.setVisibility(View.GONE);
                }
                else {
                    _list.setVisibility(View.GONE);
                    curriculum_nodata.setVisibility(View.VISIBLE);
                    String msg = jsonObject.getString("Message");
                    curriculum_nodata_text.setText("No Communication Found");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
