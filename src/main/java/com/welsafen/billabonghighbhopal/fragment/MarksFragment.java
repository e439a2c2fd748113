/*
 * Shows a student's marks list under a header with the student's photo, class, section and session
 * and a scrolling marquee line. onViewCreated finds the views, then initData reads the arguments
 * bundle, fills the header from the matching kid in the user object, loads the marquee for the
 * current or previous session, and finally asks GetMarksController for the marks, passing the list
 * and the data and no-data views for it to fill.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetMarksController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;

public class MarksFragment extends Fragment implements UFControls {
    private CommonActivity act;
    /**
     * Read from the arguments bundle in setData; sid also selects the kid shown in the header.
     */
    private int tab, come, sid, cid, pid;
    private String apikey;
    private ImageView _nodataImage, _circularImageview;
    private TextView _nodatatext, _circularStudentName, _circularClassName, _circularSessionName, _menuStudentName, _menuClassName, _menuSessionName;
    public TextView _marqueeText;
    RelativeLayout nodata;
    private ListView _list;
    private LinearLayout showdata;
    private Bundle bundle;
    private CircleImageView _menuImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_circular, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        // initData uses the views found by initUI, so it must run after it.
        initData();
    }

    @Override
    public void initUI(View v) {

        act = (CommonActivity) getActivity();
        _list = (ListView) v.findViewById(R.id.circular_listView);
        showdata = (LinearLayout) v.findViewById(R.id.circular_showdata);
        nodata = (RelativeLayout) v.findViewById(R.id.circular_nodata);
        _nodatatext = (TextView) v.findViewById(R.id.circular_nodatatext);
        _nodataImage = (ImageView) v.findViewById(R.id.circularNoDataImg);
        _circularImageview = (ImageView) v.findViewById(R.id.circularImageview);

        _circularStudentName = (TextView) v.findViewById(R.id.circularStudentName);
        _circularClassName = (TextView) v.findViewById(R.id.circularClassName);
        _circularSessionName = (TextView) v.findViewById(R.id.circularSession);

        _menuImageView = (CircleImageView) v.findViewById(R.id.menuImageview);
        _menuStudentName = (TextView) v.findViewById(R.id.menuStudentName);
        _menuClassName = (TextView) v.findViewById(R.id.menuClassName);
        _menuSessionName = (TextView) v.findViewById(R.id.menuSession);

        _marqueeText = (TextView) v.findViewById(R.id.ccMarqueeText);

    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        // just change the fonts
        act.changeBoldTypeFace(_nodatatext);
        setData();
        getData();
    }

    private void setData() {

        // Needs an arguments bundle; absent int keys read as 0 and absent string keys as null.
        bundle = this.getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        come = bundle.getInt("key");
        String name = bundle.getString("name");
        act.setTitle(name);
        // Fills the header for each kid whose id equals sid; with no match the header stays as
        // laid out.
        getStudentData(sid);

        // A TextView scrolls in marquee mode only while selected, so this starts the marquee.
        _marqueeText.setSelected(true);

        // if previous session, get previous session marquee
        if (bundle.getBoolean("previousSession")) {
            // The previous-session call declares JSONException; any error here is only printed and
            // the screen carries on.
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

    private void getStudentData(int sid) {
        for (Kid k : act.getUserObject().getKidList()) {
            if (k.getId() == sid) {
                act.printLogE("Name", k.getName());
                act.printLogE("PhotoUrl", k.getPhoto());
                act.printLogE("name", k.getName());
                act.printLogE("className", k.getClassName());
                act.printLogE("sectionName", k.getSectionName());
                act.printLogE("sessionName", k.getSessionName());

                // AQuery loads the kid's photo URL into the circular header image.
                AQuery aq = new AQuery(act);
                aq.id(_menuImageView).image(k.getPhoto());
                _menuStudentName.setText(k.getName());
                // Shown as "Class (Section)", so class V section A reads "V (A)".
                _menuClassName.setText(k.getClassName() + " (" + k.getSectionName() + ")");
                _menuSessionName.setText(k.getSessionName());

                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
            }
        }
    }

    private void getData() {
        GetMarksController ctrl = new GetMarksController(act);
        // Passes the bundle's api key and ids together with the list and the data, no-data and
        // image views, which the controller uses to show the result.
        ctrl.getMarks(apikey, pid, sid, cid, tab, _list, showdata, nodata, _nodataImage);
    }
}
