/*
 * Lists the parent's current-session children with their unread notification counts, built from a
 * JSON string cached in the activity's settings. onViewCreated runs initUI (activity and views),
 * initControls (wires Try Again) and initData (arguments), and initData triggers getDData.
 * getDData chooses a path by whether the cached JSON exists. If it does, the list is drawn from
 * the cache at once and a notification request follows; if it does not, only the other request is
 * made. setValue turns the cached JSON into Kid objects, stores them on the activity's user object
 * and binds them to the list.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.UnReadNotificationAdapter;
import com.welsafen.billabonghighbhopal.controller.GetKidsNotiController;
import com.welsafen.billabonghighbhopal.model.GisTracking;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment implements UFControls {
    private CommonActivity act;
    private Bundle bundle;
    public ListView _list;
    private LinearLayout _data;
    private LinearLayout _nodata;
    private Button _tryAgain;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.welcome , container , false);
    }

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The activity is captured here, before initData runs, because getDData and the click
        // handler both call into it.
        act = (CommonActivity) getActivity();
        _list = view.findViewById(R.id.welcome_listview);
        _data = view.findViewById(R.id.welcome_data);
        _nodata = view.findViewById(R.id.welcome_nodata);
        _tryAgain = view.findViewById(R.id.welcome_tryAgain);
    }

    @Override
    public void initControls() {
        // A retry reruns the full load, so the network check and the choice of request are both
        // made again.
        _tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDData();
            }
        });
    }

    @Override
    public void initData() {
        // The arguments must include api_key, because getDData reads it on every call, retries
        // included.
        bundle = getArguments();
        getDData();
    }

    private void getDData() {
        String api_key = bundle.getString("api_key");
        if (act.isNetworkAvailable(act)) {
            // Only the presence of the cached string is tested here; setValue parses its content.
            if (act.getSetting("bbhWelcomString" , null) != null) {
                act.printLogE("Welcome Data","found");
                // Drawing the cached list first gives the screen content before the network
                // request is made.
                setValue();
                getKidsNoti(api_key);
            }else {
                act.printLogE("Welcome Data","not-found");
                getKidsNoti2(api_key);
            }
            // The data pane is shown as soon as a request is started, without waiting for its
            // result.
            showView(true);
        }else {
            // When offline, the no-data pane with its Try Again button replaces the list.
            showView(false);
        }

    }

    private void getKidsNoti(String api_key) {
        // The fragment itself is passed to the controller together with the key.
        new GetKidsNotiController(act).getKidsNotifications(api_key, this);
    }

    private void getKidsNoti2(String api_key) {
        new GetKidsNotiController(act).getKidsNotifications2(api_key, this);
    }

    public void setValue() {
        try {
            String str = act.getSetting("bbhWelcomString","");
            // The expected shape is an object whose kid array holds one object per child.
            JSONObject jo = new JSONObject(str);
            JSONArray jArray = jo.getJSONArray("kid");
            ArrayList<Kid> kidList = new ArrayList<>();

            for(int i=0;i<jArray.length();i++){

                JSONObject json_data = jArray.getJSONObject(i);
                int id = json_data.getInt("id");
                String name = json_data.getString("name");
                int classId = json_data.getInt("classId");
                int notificationCount = json_data.getInt("notificationCount");
                String photoUrl = json_data.getString("photoUrl");
                String className = json_data.getString("className");
                String sectionName = json_data.getString("sectionName");
                String sessionName = json_data.getString("sessionName");

                // A missing or malformed gisTracking object leaves this value null instead of
                // dropping the child.
                GisTracking gt = null;
                try {
                    JSONObject gisTracking = json_data.getJSONObject("gisTracking");
                    Parse p = new Parse(act);
                    gt = p.getGisTracking(gisTracking);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Kid k = new Kid();
                k.setId(id);
                k.setName(name);
                k.setClassid(classId);
                k.setPhoto(photoUrl);
                k.setClassName(className);
                k.setSectionName(sectionName);
                k.setSessionName(sessionName);
                k.setUnreadnoti(notificationCount);
                k.setGisTracking(gt);
                // Children from this list are marked as current-session, unlike those on the
                // previous-session screen.
                k.setPreviousSession(false);
                // sch_no, key and ay_id are optional; a missing one is logged and leaves that Kid
                // field unset.
                try{ k.setSchNo(json_data.getString("sch_no")); }catch (Exception e){ e.printStackTrace(); }
                try{ k.setKey(json_data.getString("key")); }catch (Exception e){ e.printStackTrace(); }
                try{ k.setAyId(json_data.getString("ay_id")); }catch (Exception e){ e.printStackTrace(); }
                kidList.add(k);
            }

            // The parsed list replaces the user's kid list, and the user is saved under userkey,
            // so other screens that read the user object see the same children.
            User u = act.getUserObject();
            u.setKidList(kidList);
            act.saveUserObjectInMemory("userkey",u);

            UnReadNotificationAdapter adapter = new UnReadNotificationAdapter(act,kidList);
            _list.setAdapter(adapter);
            _list.setDividerHeight(15);

        } catch (JSONException e) {
            // Bad JSON or a missing required field lands here before the adapter is set, so the
            // list and the saved user keep their previous contents.
            e.printStackTrace();
        }

    }
    private void showView(boolean flag) {
        if (flag) {
            _data.setVisibility(View.VISIBLE);
            _nodata.setVisibility(View.GONE);
        }else {
            _data.setVisibility(View.GONE);
            _nodata.setVisibility(View.VISIBLE);
        }

    }

}
