/*
 * Lists communications read from the cached "communicationSSP" setting and narrows them as the
 * user types, rebuilding the list from that JSON on every keystroke. onCreate runs initUI,
 * initControl and then initData, whose empty search shows every item. After that, the TextWatcher
 * calls getData with the current text. communications is the list the adapter shows and the click
 * handler indexes, so getData refills it in place. Tapping an item opens MessageNewActivity with
 * ayId, the ids held in CommunicationTabFragment's static fields and the item's reply state.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CommunicationNewAdapter;
import com.welsafen.billabonghighbhopal.fragment.CommunicationTabFragment;
import com.welsafen.billabonghighbhopal.model.ParentReply;
import com.welsafen.billabonghighbhopal.model2.CommunicationN;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCommunicationActivity extends CommonActivity implements UIControls {
    Toolbar toolbar;
    public ListView _list;
    /**
     * Set from the cached JSON on each getData call and sent with every item that is opened.
     */
    public int ayId = 0;
    /**
     * Shared by getData, which refills it, the adapter that displays it and the click handler,
     * which reads it by position.
     */
    private ArrayList<CommunicationN> communications = new ArrayList<>();
    private TextView noTxt;
    private EditText edtSearchWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_communication);
        // Pads the root with the system-bar insets and returns the insets unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener ( findViewById ( R.id.root ), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets ( WindowInsetsCompat.Type.systemBars () );
            // Apply the insets as padding to the view. Here we're setting all systemBars as padding
            // This will move the content away from the systemBars
            v.setPadding ( systemBars.left, systemBars.top, systemBars.right, systemBars.bottom );
            return windowInsets;
        } );
        // initControl runs before initData. The TextWatcher fires only on edits, so initData's
        // direct call supplies the first, unfiltered list.
        initUI();
        initControl();
        initData();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        _list = (ListView) findViewById(R.id.commList);
        noTxt = (TextView) findViewById(R.id.noTxt);
        edtSearchWord = (EditText) findViewById(R.id.edtSearchWord);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tints the up arrow white; it is null-checked because the toolbar may have no navigation
        // icon.
        Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        // Each TextView in the toolbar is made bold and coloured ghostwhite.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                changeBoldTypeFace(tv);
                tv.setTextColor(getResources().getColor(R.color.ghostwhite));
            }
        }
        setTitle("Search Communication");
    }

    @Override
    public void initControl() {
        _list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips a position beyond the current list, for example a click that arrives after
                // a search has shrunk it.
                if (communications.size() > i) {
                    CommunicationN communication = communications.get(i);
                    printLogE("communication_text", communication.getCommunicationText());
                    Intent intent = new Intent(SearchCommunicationActivity.this, MessageNewActivity.class);
                    intent.putExtra("ay_id", ayId);
                    // These ids come from static fields on CommunicationTabFragment, so they hold
                    // whatever that fragment last stored.
                    intent.putExtra("parent_Id", CommunicationTabFragment.spid);
                    intent.putExtra("student_Id", CommunicationTabFragment.ssid);
                    intent.putExtra("classId", CommunicationTabFragment.scid);
                    intent.putExtra("Response", true);
                    intent.putExtra("comm_id", communication.getCommId());
                    intent.putExtra("ay_id", ayId);
                    intent.putExtra("tab_Id", 0);
                    // An item whose parent_reply did not parse has no ParentReply, and the action
                    // extras are then left out.
                    if (communication.getParentReply() != null) {
                        intent.putExtra("action",communication.getParentReply().isAction());
                        intent.putExtra("action_message", communication.getParentReply().getActionStr());
                    }
                    startActivity(intent);
                }
            }
        });

        edtSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change reparses the whole cached JSON and rebuilds the list; there is no
                // delay or batching between keystrokes.
                String searchWord = charSequence.toString();
                getData(searchWord);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearchWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the cursor once the search field is tapped.
                edtSearchWord.setCursorVisible(true);
            }
        });
    }

    @Override
    public void initData() {
        getData("");
    }

    /**
     * Rebuilds communications from the cached JSON string and the search word. An empty or
     * malformed setting throws JSONException before any view changes. A missing required key in
     * one item also ends the loop for all later items and leaves the views as they were, with the
     * list already cleared.
     */
    private void getData(String searchWord) {
        String res = getSetting("communicationSSP", "");
        printLogE("Data >>> ", res);
        try {
            // Cleared first so every call starts from an empty list, even when parsing fails
            // below.
            communications.clear();

            JSONObject jsonObject = new JSONObject(res);
            ayId = jsonObject.getInt("ay_id");
            JSONArray jsonArray = jsonObject.getJSONArray("communication_data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                int commId = jo.getInt("comm_id");
                String communicationText = jo.getString("communication_text");
                String communicationTextColor = jo.getString("communication_text_color");
                String addedAt = jo.getString("added_at");
                String addedByName = jo.getString("added_by_name");
                boolean filePathStatus = jo.getBoolean("file_path_status");
                String filePath = jo.getString("file_path");
                String addedByPhotoUrl = jo.getString("added_by_photoUrl");
                String eat = jo.getString("eat");
                int notseenCount = jo.getInt("notseenCount");
                int archiveStatus = jo.getInt("archive_status");
                String commTypeName = jo.getString("comm_type_name");

                CommunicationN communication = new CommunicationN();

                communication.setCommId(commId);
                communication.setCommunicationText(communicationText);
                communication.setCommunicationTextColor(communicationTextColor);
                communication.setAddedAt(addedAt);
                communication.setAddedByName(addedByName);
                communication.setFilePath(filePath);
                communication.setFilePathStatus(filePathStatus);
                communication.setAddedByPhotoUrl(addedByPhotoUrl);
                communication.setEat(eat);
                communication.setNotseenCount(notseenCount);
                communication.setCommTypeName(commTypeName);

                // parent_reply is optional. If it is absent or has a bad field, the exception is
                // caught here and the item is still listed, just without a ParentReply.
                try {
                    JSONObject jsonObjectParentReply = jo.getJSONObject("parent_reply");

                    boolean action = jsonObjectParentReply.getBoolean("action");
                    String action_message = jsonObjectParentReply.getString("action_message");

                    ParentReply parentReply = new ParentReply();
                    parentReply.setAction(action);
                    parentReply.setActionStr(action_message);

                    communication.setParentReply(parentReply);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Filter only once the search word is longer than two characters
                if (searchWord.length() > 2) {
                    // Filters only for words of three or more characters: "ab" shows everything,
                    // while "abc" filters. The fields are joined without separators and compared
                    // in lowercase, so a match can span two fields, for example an added_by_name
                    // ending in "a" followed by an eat value starting with "bc".
                    String text = communication.getCommunicationText() + communication.getAddedByName().trim() + communication.getEat().trim() + communication.getCommTypeName();
                    if (text.toLowerCase().contains(searchWord.toLowerCase())) {
                        communications.add(communication);
                    }
                } else {
                    communications.add(communication);
                }
            }

            // A new adapter is built for each result. An empty result hides the list and shows the
            // not-found text instead.
            if (communications.size() > 0) {
                CommunicationNewAdapter communicationNewActivity = new CommunicationNewAdapter(SearchCommunicationActivity.this, communications, 0);
                _list.setAdapter(communicationNewActivity);
                _list.setVisibility(View.VISIBLE);
                noTxt.setVisibility(View.GONE);
            } else {
                _list.setVisibility(View.GONE);
                noTxt.setVisibility(View.VISIBLE);
                noTxt.setText("Search word is not found.");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
