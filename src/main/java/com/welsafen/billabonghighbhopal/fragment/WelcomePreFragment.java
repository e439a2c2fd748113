/*
 * Lists the parent's children from previous academic sessions and opens a menu for the child
 * tapped, with the previous-session context set. The lifecycle path matches the current-session
 * welcome screen: onViewCreated runs initUI, initControls and initData, and getDData chooses
 * between drawing the cached list and the request branch. setValue reads the previousSession
 * setting and binds the children to the list without changing the user object. When the device is
 * online, tapping a row decodes the row's tag into ids and stores the student and class on the
 * activity. It then replaces the container with MenuFragment and records this screen, with the
 * same arguments, through addIntoStack.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.UnReadNotificationAdapter2;
import com.welsafen.billabonghighbhopal.controller.GetKidsNotiController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePreFragment extends Fragment implements UFControls {
    private CommonActivity act;
    /**
     * Holds the fragment arguments at first; a row tap replaces it with the bundle given to the
     * menu. That bundle still carries api_key, so a later retry still finds a key.
     */
    private Bundle bundle;
    public ListView _list;
    private LinearLayout _data;
    private LinearLayout _nodata;
    private Button _tryAgain;

    public WelcomePreFragment() {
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
        act = (CommonActivity) getActivity();
        _list = view.findViewById(R.id.welcome_listview);
        _data = view.findViewById(R.id.welcome_data);
        _nodata = view.findViewById(R.id.welcome_nodata);
        _tryAgain = view.findViewById(R.id.welcome_tryAgain);
    }

    @Override
    public void initControls() {
        _tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDData();
            }
        });

        _list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent , View view , int position , long id) {

                // The network check runs on each tap, so a row tapped while offline only shows a
                // toast and nothing else changes.
                if (act.isNetworkAvailable(act)) {
                    // Tag format: studentId#@#classId#@#tabId
                    TextView _schId = view.findViewById(R.id.circular_text);
                    // The ids come from the tag on the row's view, not from the Kid item. The tag
                    // must split into at least three integer parts; fewer parts or non-numeric
                    // text throw out of this handler.
                    String s_id =  _schId.getTag().toString();
                    String[] arr = s_id.split("#@#");
                    // The key and the parent id come from the activity's user object, not from the
                    // fragment arguments.
                    User u = act.getUserObject();
                    String api_key = u.getApi_key();
                    int parent_Id = u.getUid();

                    // Each part is parsed as an integer; for example, the tag 12#@#5#@#2 gives
                    // student 12, class 5 and tab 2.
                    int student_Id = Integer.parseInt(arr[0]);
                    int class_Id = Integer.parseInt(arr[1]);
                    int tab_Id = Integer.parseInt(arr[2]);

                    act.printLogE("Show Welcome", "Notification");
                    act.printLogE("parent_Id", ""+parent_Id);
                    act.printLogE("student_Id", ""+student_Id);
                    act.printLogE("classId", ""+class_Id);
                    act.printLogE("tab_Id", ""+tab_Id);
                    for (Kid k : u.getKidList()) {
                        k.getId();
                    }

                    bundle = new Bundle();
                    // The key is stored under both key and api_key, so readers that use either
                    // name find it.
                    bundle.putString("key" , api_key);
                    bundle.putString("api_key" , api_key);
                    bundle.putInt("parent_Id" , parent_Id);
                    bundle.putInt("student_Id" , student_Id);
                    bundle.putInt("classId" , class_Id);
                    bundle.putInt("tab_Id" , tab_Id);
                    // subtabid starts at 0 for the menu that opens.
                    bundle.putInt("subtabid" , 0);
                    // The adapter's items must be Kid objects; sch_no and ay_id are null when the
                    // cached entry lacked them.
                    bundle.putString("sch_no" , ((Kid) parent.getItemAtPosition(position)).getSchNo());
                    bundle.putString("ay_id" , ((Kid) parent.getItemAtPosition(position)).getAyId());
                    bundle.putBoolean("previousSession" , true);
                    // These activity fields pass the chosen student, the class and the
                    // previous-session flag to the screens opened after the menu.
                    act.studId = student_Id;
                    act.studClassId = class_Id;
                    act.previousSession = true;

                    Fragment frag = new MenuFragment();
                    frag.setArguments(bundle);
                    act.showFragment(R.id.container , frag);
                    // currentFragid is set after showFragment and records the menu as the current
                    // screen.
                    act.currentFragid = 12;

                    PrevScreen p = new PrevScreen();
                    p.setId(14);
                    p.setName("Welcome");
                    // The stack entry keeps the same bundle that the menu received.
                    p.setBundle(bundle);
                    act.addIntoStack(p);
                }else {
                    Toast.makeText(act , "No Internet Available." , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initData() {
        bundle = getArguments();
        getDData();
    }

    private void getDData() {
        String api_key = bundle.getString("api_key");
        if (act.isNetworkAvailable(act)) {
            // The welcome cache decides the branch, but setValue reads the separate
            // previousSession setting. For example, if the welcome cache exists and there is no
            // previousSession entry, the parse fails and the list stays empty.
            if (act.getSetting("bbhWelcomString" , null) != null) {
                act.printLogE("Welcome Data","found");
                act.printLogE("setValue >> ", "4");
                setValue();
                getKidsNoti(api_key);
            }else {
                act.printLogE("Welcome Data","not-found");
                getKidsNoti2(api_key);
            }
            // The data pane is shown as soon as the branch runs, whatever the cache held.
            showView(true);
        }else {
            showView(false);
        }

    }

    private void getKidsNoti(String api_key) {
        new GetKidsNotiController(act);
    }

    private void getKidsNoti2(String api_key) {
        new GetKidsNotiController(act);
    }

    public void setValue() {
        try {
            String ar = "previousSession";
            String str = act.getSetting(ar,"");
            JSONObject jo = new JSONObject(str);
            // The expected shape is an object whose previous_sessions array holds one object per
            // child.
            JSONArray jArray = jo.getJSONArray("previous_sessions");
            ArrayList<Kid> kidList = new ArrayList<>();

            // A missing required field in any element aborts the whole parse. Only sch_no and
            // ay_id are optional.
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

                Kid k = new Kid();
                k.setId(id);
                k.setName(name);
                k.setClassid(classId);
                k.setPhoto(photoUrl);
                k.setClassName(className);
                k.setSectionName(sectionName);
                k.setSessionName(sessionName);
                k.setUnreadnoti(notificationCount);
                // Optional fields are handled one at a time, so a single missing value does not
                // drop the child.
                try{ k.setSchNo(json_data.getString("sch_no")); }catch (Exception e){ e.printStackTrace(); }
                try{ k.setAyId(json_data.getString("ay_id")); }catch (Exception e){ e.printStackTrace(); }
                kidList.add(k);
            }

            // Unlike the current-session screen, this list is not written back to the user object,
            // so the user's kid list is left as it was.
            UnReadNotificationAdapter2 adapter = new UnReadNotificationAdapter2(act,kidList);
            _list.setAdapter(adapter);
            _list.setDividerHeight(15);

        } catch (JSONException e) {
            // Parse failures land here before the adapter is set, so the list keeps whatever it
            // showed before.
            e.printStackTrace();
        }

    }
    private void showView(boolean flag) {
        // true shows the list pane and false shows the no-data pane with Try Again, so exactly one
        // of the two is visible.
        if (flag) {
            _data.setVisibility(View.VISIBLE);
            _nodata.setVisibility(View.GONE);
        }else {
            _data.setVisibility(View.GONE);
            _nodata.setVisibility(View.VISIBLE);
        }

    }

}
