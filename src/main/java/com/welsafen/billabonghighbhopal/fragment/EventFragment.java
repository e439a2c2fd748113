/*
 * Lists the events for a student and lets the user register for or pay for an event by its list
 * position. Arguments are copied into fields in initData. Every onResume refetches the details
 * through PostController, so the list refreshes each time the fragment returns. handleResponse
 * rebuilds the shared events list, which the single adapter holds, and handleResponse2 handles a
 * registration reply by refetching and showing its message. payEvent asks PostPaymentController
 * for payment parameters, and getPaymentPara2 opens the payment options screen with a callback
 * that carries the activity and return URL.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.EventAdapter;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model2.Event2;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends Fragment implements UFControls {

    // FIELD DECLARATIONS
    private CommonActivity act;
    private Bundle bundle;
    public String apikey, ayId;
    public int pid, sid, cid,tab;

    private ListView listView;
    private TextView txtMsg;

    // DATA
    private ArrayList<Event2> events = new ArrayList<Event2>();

    public EventFragment() {
        // Required empty public constructor
    }

    EventAdapter adapter = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_event_frag, container, false);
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
        listView = (ListView) view.findViewById(R.id.listView);
        txtMsg = (TextView) view.findViewById(R.id.txtMsg);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        this.act = (CommonActivity) getActivity();

        bundle = getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");
        String name = bundle.getString("name");
        act.setTitle(name);

        if (act != null)
            txtMsg.setTypeface(act.getTypeFace());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onViewCreated on first display, so listView and act are set
        // by then.
        getData();
    }

    private void getData() {
        new PostController(act).getDetails(this);
    }

    public final void handleResponse(JSONObject json) throws JSONException {

        // getBoolean throws JSONException if "Response" is absent, and the exception goes to the
        // caller.
        boolean result = json.getBoolean("Response");

        if (result) {
            events.clear();
            // The value is discarded, but the call throws if the key is missing, and this happens
            // after the list has already been cleared.
            json.getString("student_registered_text");

            Parse parser = new Parse(act);
            JSONArray event_data = json.getJSONArray("event_data");

            for (int i = 0; i < event_data.length(); i++) {
                JSONObject ob = event_data.getJSONObject(i);
                Event2 data = parser.getEvent2(ob);
                events.add(data);
            }

            // Orders events ascending by the natural order of getStuReg.
            Collections.sort(events, (o1, o2) -> {
                return o1.getStuReg().compareTo(o2.getStuReg());
            });

            // Created once per list view; later responses only notify, since the adapter already
            // holds the events list.
            if (adapter == null || listView.getAdapter() == null) {
                adapter = new EventAdapter(act, this, events);
                listView.setAdapter(adapter);
                listView.setDividerHeight(0);
            } else
                adapter.notifyDataSetChanged();

            listView.setVisibility(View.VISIBLE);
            txtMsg.setVisibility(View.GONE);

        } else {
            // On failure the server's message replaces the list on screen.
            String s = json.getString("Message");
            txtMsg.setText(s);
            listView.setVisibility(View.GONE);
            txtMsg.setVisibility(View.VISIBLE);

        }
    }



    public final void handleResponse2(JSONObject json) throws JSONException {
        boolean result = json.getBoolean("Response");

        // A successful registration triggers a full refetch so the list shows the new state. The
        // message below is shown whether or not it succeeded.
        if (result) {
            getData();
        }

        String message = json.getString("Message");

        act.showAlertDailog(message);
    }

    public final void registerEvent(int pos) {

        // Positions at or beyond the list size are ignored, for example a stale position after a
        // refetch shrank the list.
        if (events.size() > pos) {
            Event2 event = events.get(pos);
            new PostController(act).registerEvent(this, event);
        }
    }

    public final void payEvent(int pos) {

        if (events.size() > pos) {
            Event2 event = events.get(pos);

            // Network is checked only before payment; registerEvent sends its request without this
            // check.
            if (act.isNetworkAvailable(act))
                new PostPaymentController(act).getPaymentParametersSB(this, event);
            else
                act.showAlertDailog("No Internet Available.");
        }
    }

    private void startPayment(String mes){
        String toke = "";
        String retUrl = "";

        mes = "MERCHANT_ID|61305|NA|"+mes+"|NA|NA|NA|INR|NA|R|SECURITY_ID|NA|NA|F|Test User|NA|Sample City|Sample State|000000|India|user@mail.example|http://payments.example/androidApiV3/student_accounts_api/ccavResponseHandler_Billdesk/14/784/1022/1701/61305/TOKEN_PLACEHOLDER|CHECKSUM_PLACEHOLDER";
        getPaymentPara2(mes, toke, retUrl);
    }

    /**
     * Starts the payment options activity. PaymentCallback carries the activity and return URL,
     * and the user's email and mobile come from the activity's user object.
     */
    public final void getPaymentPara2(String strPGMsg, String strTokenMsg,String  returnUrl) {

        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", strTokenMsg);
        act.printLogE("returnUrl: ", returnUrl);

        PaymentCallback callback = new PaymentCallback();

        callback.setCommonActivity(act);
        callback.setReturnUrl(returnUrl);

        Intent intent = new Intent(act, PaymentOptions.class);
        intent.putExtra("msg", strPGMsg);

        // The token is added only when non-null and longer than the message, so an empty token is
        // never sent.
        if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length())
            intent.putExtra("token", strTokenMsg);

        intent.putExtra("user-email", act.getUserObject().getEmail());
        intent.putExtra("user-mobile", act.getUserObject().getMobile());
        intent.putExtra("callback", callback);
        startActivity(intent);
    }
}
