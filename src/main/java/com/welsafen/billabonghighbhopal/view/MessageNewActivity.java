/*
 * Shows the trail of one communication and lets the parent reply to it. initData reads the ids and
 * comm_id from the Intent, shows either the reply footer or the action message, then requests the
 * trail. setData turns the reply's communication_trail array into CommunicationN items and
 * attaches a fresh adapter. The send button always calls replyCommunication with only this
 * activity; messageText and the ids are public fields on it.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.MessageNewAdapter;
import com.welsafen.billabonghighbhopal.controller.CommunicationController;
import com.welsafen.billabonghighbhopal.model2.CommunicationN;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trail of one communication. The reply box shows only when the item's parent_reply action is
 * true; otherwise its action_message is shown in its place.
 */
public class MessageNewActivity extends CommonActivity implements UIControls {

    private Toolbar toolbar;
    private ListView mesList;
    private TextView mesActionMes;
    private LinearLayout mesFooter;
    private Button mesSend;
    public EditText messageText;
    /**
     * All read from the Intent in initData and 0 when the extra is missing, commId included.
     */
    public int pid, sid, cid, ayId, commId;
    /**
     * Refilled in place by setData, never replaced.
     */
    private ArrayList<CommunicationN> communications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // initUI runs first because initData toggles mesFooter and mesActionMes.
        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        mesList = findViewById(R.id.mesList);
        mesActionMes = findViewById(R.id.mesActionMes);
        mesFooter = findViewById(R.id.mesFooter);
        messageText = findViewById(R.id.messageText);
        mesSend = findViewById(R.id.mesSend);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void initControl() {
        mesSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no new-message path here; the button only replies.
                new CommunicationController(MessageNewActivity.this).replyCommunication(MessageNewActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        setTitle("Communication");
        Intent i = getIntent();
        ayId = i.getIntExtra("ay_id", 0);
        pid = i.getIntExtra("parent_Id", 0);
        sid = i.getIntExtra("student_Id", 0);
        cid = i.getIntExtra("classId", 0);
        commId = i.getIntExtra("comm_id", 0);
        // A missing "action" extra reads false, so the footer stays hidden and only the action
        // text shows.
        if (i.getBooleanExtra("action", false)) {
            mesFooter.setVisibility(View.VISIBLE);
            mesActionMes.setVisibility(View.GONE);
        } else {
            mesFooter.setVisibility(View.GONE);
            mesActionMes.setVisibility(View.VISIBLE);
            // The text comes straight from the extra; if the extra is absent, setText receives
            // null and the view is left blank.
            mesActionMes.setText(i.getStringExtra("action_message"));
        }
        // The trail is fetched whether or not replies are allowed, so a read-only communication
        // still shows its history.
        new CommunicationController(this).getTrailCommunication(this);
    }

    /**
     * Shows the trail reply: communication_trail[] items with communication_text, added_at,
     * added_by_name and comm_start_by ("Parent" or the teacher side).
     */
    public void setData(JSONObject json) throws JSONException {
        // Cleared first so a second call, such as a reload, replaces the trail rather than
        // appending to it.
        communications.clear();
        JSONArray jArr = json.getJSONArray("communication_trail");
        // Order is kept as the server sends it, and each entry becomes one CommunicationN.
        for (int i = 0; i < jArr.length(); i++) {
            // Every key is read with getString, so a missing one throws JSONException and stops
            // the loop, leaving the list partly filled with no new adapter attached.
            JSONObject obj = jArr.getJSONObject(i);
            CommunicationN communication = new CommunicationN();
            communication.setCommunicationText(obj.getString("communication_text"));
            communication.setAddedAt(obj.getString("added_at"));
            communication.setAddedByName(obj.getString("added_by_name"));
            communication.setCommStartBy(obj.getString("comm_start_by"));
            communications.add(communication);
        }
        // A new adapter is built over the same list on each call.
        mesList.setAdapter(new MessageNewAdapter(this, communications));
    }
}
