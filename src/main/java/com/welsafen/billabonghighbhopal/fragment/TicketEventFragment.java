/*
 * Shows a student's header card and a list of online events for that student; tapping an event
 * opens a ticket screen for it. onViewCreated binds the views, attaches the list click listener,
 * and then fills the header from the fragment arguments. The header comes either from the
 * signed-in user's kid list or from a stored previous-session JSON setting. Each onResume hands
 * this fragment to PostController to request events. handleResponse parses a JSON reply into
 * ticketEvents and keeps the raw eventData array in jArr. openEvent looks up the tapped item's raw
 * JSON by id and forwards it, in the same arguments bundle, to TicketFragment.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.TicketEventAdapter;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model2.TicketEvent;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the UFControls setup trio: initUI, initControls and initData.
 */
@SuppressLint("SetTextI18n")
public class TicketEventFragment extends Fragment implements UFControls {
    private CommonActivity act;
    private TextView _menuSessionName, _menuClassName, _menuScholarNo, _menuStudentName;
    private CircleImageView _menuImageView;
    public String apikey;
    /**
     * Read from the arguments in setData. cid is then overwritten with the class id of the
     * matching kid, if one is found.
     */
    public int pid, sid, cid, tab;
    public String ayId = "";
    private ListView listView;
    /**
     * Chooses the header source: the stored previous-session JSON when true, the user's kid list
     * otherwise.
     */
    public boolean preSession = false;
    /**
     * The fragment's own arguments object, kept so openEvent can add event keys to it and pass it
     * on to the next screen and the back stack.
     */
    private Bundle bundle;
    private TextView standartText;
    private TextView sessionText;
    private TextView scholarText;
    private LinearLayout llScholar, linearParent;
    private TextView txtNotFound, txtTitle;
    /**
     * Raw eventData from the last successful response. openEvent reads it to recover the full JSON
     * of a tapped event.
     */
    private JSONArray jArr;
    /**
     * Parsed events in the same order as jArr, backing the list adapter. Cleared at the start of
     * each successful response.
     */
    private ArrayList<TicketEvent> ticketEvents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_tickets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setData and the click listener both use view fields that initUI assigns.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The host must be a CommonActivity; any other activity makes this cast throw
        // ClassCastException.
        act = (CommonActivity) getActivity();
        _menuImageView = view.findViewById(R.id.menuImageview);
        _menuStudentName = view.findViewById(R.id.menuStudentName);
        _menuClassName = view.findViewById(R.id.menuClassName);
        _menuSessionName = view.findViewById(R.id.menuSession);
        _menuScholarNo = view.findViewById(R.id.menuScholarNo);
        standartText = view.findViewById(R.id.standartText);
        sessionText = view.findViewById(R.id.sessionText);
        scholarText = view.findViewById(R.id.scholarText);
        txtNotFound = view.findViewById(R.id.txtNotFound);
        txtTitle = view.findViewById(R.id.txtTitle);
        llScholar = view.findViewById(R.id.llScholar);
        linearParent = view.findViewById(R.id.linearParent);
        listView = view.findViewById(R.id.listView);

        linearParent.setVisibility(View.GONE);
    }

    @Override
    public void initControls() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                act.printLogE("Position Selected ==> ", "" + position);
                try {
                    // A JSONException while opening an event is only printed, so the screen stays
                    // as it is.
                    openEvent(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on creation, so the list is refetched
        // each time.
        getData();
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // Arguments must be set before this fragment is shown; the bundle is used below without a
        // null check.
        bundle = this.getArguments();
        apikey = bundle.getString("api_key");
        ayId = bundle.getString("ay_id");
        // Bundle.getInt yields 0 for any missing key.
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        String stuName = bundle.getString("name");
        act.setTitle(stuName);
        act.changeBoldTypeFace(standartText);
        act.changeBoldTypeFace(sessionText);
        act.changeBoldTypeFace(scholarText);
        act.changeBoldTypeFace(txtNotFound);
        act.changeBoldTypeFace(txtTitle);
        standartText.setText(Html.fromHtml("<b>Standard : </b>"));
        sessionText.setText(Html.fromHtml("<b>Session : </b>"));
        scholarText.setText(Html.fromHtml("<b>Scholar No : </b>"));
        act.printLogE("Fragment Key", "<hidden>");
        act.printLogE("Fragment PID", "" + pid);
        act.printLogE("Fragment SID", "" + sid);
        act.printLogE("Fragment AYID", "" + ayId);
        // getBoolean yields false when the key is absent, so the current-session path is the
        // default.
        preSession = bundle.getBoolean("previousSession");
        if (preSession) {
            try {
                getStudentDataPre(sid);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getStudentData(sid);
        }
    }

    private void getData() {
        PostController pc = new PostController(act);
        pc.getEventTicket(this);
    }

    private void getStudentData(int stuID) {
        // Scans every kid without breaking, so if ids repeat the last match fills the header. If
        // nothing matches, the header views keep their layout defaults.
        for (Kid kid : act.getUserObject().getKidList()) {
            if (kid.getId() == stuID) {
                act.printLogE("Name", kid.getName());
                act.printLogE("PhotoUrl", kid.getPhoto());
                act.printLogE("name", kid.getName());
                act.printLogE("className", kid.getClassName());
                act.printLogE("sectionName", kid.getSectionName());
                act.printLogE("sessionName", kid.getSessionName());
                cid = kid.getClassid();
                // Shows the loader drawable until the photo arrives.
                PicassoTrustAll.getInstance(act).load(kid.getPhoto()).placeholder(R.drawable.loader).into(_menuImageView);
                _menuStudentName.setText(kid.getName());
                _menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
                _menuSessionName.setText(kid.getSessionName());
                _menuScholarNo.setText(kid.getSchNo());

                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);
                // The scholar row is shown only when the trimmed scholar number is non-empty.
                if (!kid.getSchNo().trim().isEmpty()) {
                    llScholar.setVisibility(View.VISIBLE);
                } else {
                    llScholar.setVisibility(View.GONE);
                }

            }
        }
    }

    private void getStudentDataPre(int stuID) throws JSONException {
        // The setting is expected to be a JSON object with a previous_sessions array. Malformed
        // text throws JSONException, which setData catches and prints.
        String Sessiondata = act.getSetting("previousSession", "");
        JSONObject jsonObject = new JSONObject(Sessiondata);
        JSONArray jsonArray = jsonObject.getJSONArray("previous_sessions");
        // Each array entry must have all eight keys, since getInt and getString throw when a key
        // is missing. The scholar number is not copied from this JSON.
        ArrayList<Kid> oList = new ArrayList<Kid>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject explrObject = jsonArray.getJSONObject(i);
            int id_prev = explrObject.getInt("id");
            String name_prev = explrObject.getString("name");
            int classId = explrObject.getInt("classId");
            int notificationCount = explrObject.getInt("notificationCount");
            String photoUrl_prev = explrObject.getString("photoUrl");
            String className = explrObject.getString("className");
            String sectionName = explrObject.getString("sectionName");
            String sessionName = explrObject.getString("sessionName");

            Kid kid = new Kid();
            kid.setId(id_prev);
            kid.setName(name_prev);
            kid.setClassid(classId);
            kid.setPhoto(photoUrl_prev);
            kid.setClassName(className);
            kid.setSectionName(sectionName);
            kid.setSessionName(sessionName);
            kid.setUnreadnoti(notificationCount);
            oList.add(kid);
        }
        // Same matching rule as getStudentData, but the photo loads through AQuery and the scholar
        // number text is not set.
        for (Kid kid : oList) {
            if (kid.getId() == stuID) {
                act.printLogE("Name", kid.getName());
                act.printLogE("PhotoUrl", kid.getPhoto());
                act.printLogE("name", kid.getName());
                act.printLogE("className", kid.getClassName());
                act.printLogE("sectionName", kid.getSectionName());
                act.printLogE("sessionName", kid.getSessionName());
                cid = kid.getClassid();
                AQuery aQuery = new AQuery(act);
                aQuery.id(_menuImageView).image(kid.getPhoto());
                _menuStudentName.setText(kid.getName());
                _menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
                _menuSessionName.setText(kid.getSessionName());
                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);
                if (!kid.getSchNo().trim().isEmpty()) {
                    llScholar.setVisibility(View.VISIBLE);
                } else {
                    llScholar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Expects the form {"response": bool, "message": string, "eventData": [...]}. message is read
     * before the branch, so a reply without it skips all UI updates.
     */
    public void handleResponse(String response) throws JSONException {
        act.printLogE("bhis tic2 res ==>", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean res = jsonObject.getBoolean("response");
            String resMessage = jsonObject.getString("message");
            if (res) {
                Parse parse = new Parse(act);
                // Clearing first keeps repeated onResume fetches from stacking duplicate rows.
                ticketEvents.clear();
                // jArr is replaced only on a true response. A false response leaves the previous
                // array and list contents in place but hides the list.
                jArr = jsonObject.getJSONArray("eventData");
                // If any entry fails to parse, the exception jumps past the visibility updates
                // below, leaving ticketEvents partly filled and the views unchanged.
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObject1 = jArr.getJSONObject(i);
                    TicketEvent ticketEvent = parse.getTicketEvents(jsonObject1);
                    ticketEvents.add(ticketEvent);
                }
                // Three outcomes: events shown in the list; an empty array showing "No Data
                // Found"; or response false showing the server's message.
                if (ticketEvents.size() > 0) {
                    txtNotFound.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText("Online Events");
                    // A new adapter is built per response rather than notifying the old one.
                    TicketEventAdapter ticketEventAdapter = new TicketEventAdapter(act, ticketEvents);
                    listView.setAdapter(ticketEventAdapter);
                    listView.setDividerHeight(0);
                } else {
                    txtNotFound.setText("No Data Found");
                    txtNotFound.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                }
            } else {
                txtNotFound.setText(resMessage);
                txtNotFound.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a list position into the raw JSON for that event and opens TicketFragment with it.
     */
    private void openEvent(int position) throws JSONException {
        int size = ticketEvents.size();
        // Ignores positions beyond the current list, which can happen if the list shrank before
        // the click was handled.
        if (position < size) {
            TicketEvent ticketEvent = ticketEvents.get(position);
            if (jArr != null) {
                Parse parse = new Parse(act);
                // Each raw entry is parsed again and compared by id, trimmed and case-insensitive.
                // For example, a selected id " E12" matches a raw id "e12".
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObject1 = jArr.getJSONObject(i);
                    TicketEvent ticketEvent1 = parse.getTicketEvents(jsonObject1);
                    if (ticketEvent1.getId().trim().equalsIgnoreCase(ticketEvent.getId().trim())) {
                        // These keys are added to the shared arguments bundle, so both
                        // TicketFragment and the PrevScreen entry below carry event_data and
                        // event_id.
                        bundle.putString("event_data", jsonObject1.toString());
                        bundle.putString("event_id", ticketEvent.getId());
                        TicketFragment ticketFragment = new TicketFragment();
                        ticketFragment.setArguments(bundle);
                        act.showFragment(R.id.container, ticketFragment);
                        // Pushes a PrevScreen with id 15 and the same bundle onto the activity's
                        // screen stack.
                        PrevScreen prev = new PrevScreen();
                        prev.setId(15);
                        prev.setName("Kids Menu");
                        prev.setBundle(bundle);
                        act.addIntoStack(prev);
                        // Stops at the first matching entry, so only one fragment is opened even
                        // if ids repeat.
                        break;
                    }
                }
            }
        }
    }
}
