/*
 * One screen that either answers an existing communication or starts a new one, chosen by the
 * boolean extra "Response". In reply mode initData shows the stored communication followed by its
 * children. The send button then calls replyCommunication, otherwise startCommunication, each
 * given only this activity. messageText and the id fields are public on the activity rather than
 * passed as arguments.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.ReplyAapter;
import com.welsafen.billabonghighbhopal.controller.CommunicationController;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.util.ArrayList;

/**
 * A communication and its replies, with a box to reply. With extra Response false the list stays
 * empty and the box starts a new communication.
 */
public class MessageActivity extends CommonActivity implements UIControls {

    private Toolbar toolbar;
    private ListView mesList;
    private Button mesSend;
    public EditText messageText;
    /**
     * Read from the Intent in initData, and 0 when absent.
     */
    public int pid, sid, ayId;
    /**
     * Null unless reply is true, since only the reply branch assigns it.
     */
    public Communication comm;
    /**
     * Fixed at start from the extra; the send button's branch reads it on every tap.
     */
    private boolean reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // initUI must run first so initControl and initData find their views.
        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        mesList = findViewById(R.id.mesList);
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
                // Example: started with Response true, a tap replies to comm; with the extra
                // absent it defaults to false and starts a new communication.
                if (reply) {
                    new CommunicationController(MessageActivity.this).replyCommunication(MessageActivity.this);
                } else {
                    new CommunicationController(MessageActivity.this).startCommunication(MessageActivity.this);
                }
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
        // A missing extra means false, so a plain launch opens in new-message mode.
        reply = i.getBooleanExtra("Response", false);
        if (reply) {
            // The tapped communication was saved just before this screen was started.
            comm = getCoummunicationObject();
            // The root message comes first and its replies after it, in the order getChildComm
            // returns them.
            ArrayList<Communication> comms = new ArrayList<>();
            comms.add(comm);
            comms.addAll(comm.getChildComm());
            mesList.setAdapter(new ReplyAapter(this, comms));
        }
    }

    /**
     * Called once the server accepts the message. The list screen reloads when it is shown again.
     */
    public void replyMessage() {
        finish();
    }
}
