/*
 * Shows one student's header and a list of circulars for that student. setData reads the ids from
 * the arguments Bundle and shows or hides the marquee. It then fills the header from the kid whose
 * id matches, and loads marquee text for the current or a previous session. getData then passes
 * those ids and the list and no-data views to GetCircularController, which does the fetch.
 * initData calls setData before getData, so the ids are set before the request is made.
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
import com.welsafen.billabonghighbhopal.controller.GetCircularController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;

public class CircularFragment extends Fragment implements
        UFControls {
    private TextView _menuClassName;
    private CommonActivity act;

    public TextView _marqueeText;
    private TextView _nodatatext;
    RelativeLayout nodata;
    private LinearLayout showdata;
    private ListView _list;
    private Bundle bundle;
    /**
     * pid, sid, cid, tab and come hold the Bundle ints parent_Id, student_Id, classId, tab_Id and
     * key. A missing key reads as 0.
     */
    private int pid, sid, cid, tab, come;
    private String apikey;
    private CircleImageView _menuImageView;
    private TextView _menuStudentName;

    private ImageView _circularImageview, _nodataImage;
    private TextView _circularStudentName;
    private TextView _circularClassName;
    private TextView _circularSessionName;
    private TextView _menuSessionName;
    private boolean hideTitle = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_circular, container, false);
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
        _list = (ListView) view.findViewById(R.id.circular_listView);
        showdata = (LinearLayout) view.findViewById(R.id.circular_showdata);
        nodata = (RelativeLayout) view.findViewById(R.id.circular_nodata);
        _nodatatext = (TextView) view.findViewById(R.id.circular_nodatatext);
        _nodataImage = (ImageView) view.findViewById(R.id.circularNoDataImg);


        _circularImageview = (ImageView) view.findViewById(R.id.circularImageview);
        _circularStudentName = (TextView) view.findViewById(R.id.circularStudentName);
        _circularClassName = (TextView) view.findViewById(R.id.circularClassName);
        _circularSessionName = (TextView) view.findViewById(R.id.circularSession);
        _menuImageView = (CircleImageView) view.findViewById(R.id.menuImageview);
        _menuStudentName = (TextView) view.findViewById(R.id.menuStudentName);
        _menuClassName = (TextView) view.findViewById(R.id.menuClassName);
        _menuSessionName = (TextView) view.findViewById(R.id.menuSession);
        _marqueeText = (TextView) view.findViewById(R.id.ccMarqueeText);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {

        act.changeBoldTypeFace(_nodatatext);
        setData();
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
        // A missing hideTitle key reads as false, so the marquee is visible by default.
        hideTitle = bundle.getBoolean("hideTitle");
        if (hideTitle) {
            _marqueeText.setVisibility(View.GONE);
        } else {
            _marqueeText.setVisibility(View.VISIBLE);
        }
        // getStudentData runs after sid is read from the Bundle a few lines above.
        getStudentData(sid);
        String name = bundle.getString("name");
        act.setTitle(name);
        _marqueeText.setSelected(true);
        boolean isPrevisous = bundle.getBoolean("previousSession");
        // previousSession chooses which CommonActivity loader fills the marquee for this student.
        // Both exception branches only print the stack trace.
        if (isPrevisous) {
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

    /**
     * Scans the signed-in user's kid list for the id sId and writes that kid's photo, name, class
     * and session into the menu header. If no kid matches, the header keeps its layout defaults.
     * If several match, the last one wins.
     */
    private void getStudentData(int sId) {

        ArrayList<Kid> gaplist = act.getUserObject().getKidList();
        for (int i = 0; i < gaplist.size(); i++) {
            if (gaplist.get(i).getId() == sId) {
                act.printLogE("Name", gaplist.get(i).getName());
                act.printLogE("PhotoUrl", gaplist.get(i).getPhoto());

                act.printLogE("name", gaplist.get(i).getName());
                act.printLogE("className", gaplist.get(i).getClassName());
                act.printLogE("sectionName", gaplist.get(i).getSectionName());
                act.printLogE("sessionName", gaplist.get(i).getSessionName());

                AQuery aq_menu1 = new AQuery(act);
                // AQuery loads the image from the kid's photo URL into the circular menu image
                // view.
                aq_menu1.id(_menuImageView).image(gaplist.get(i).getPhoto());
                _menuStudentName.setText(gaplist.get(i).getName());
                // The class line is built as class name, then the section in parentheses.
                _menuClassName.setText(gaplist.get(i).getClassName() + " (" + gaplist.get(i).getSectionName() + ")");
                _menuSessionName.setText(gaplist.get(i).getSessionName());
                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);

            }
        }


    }

    private void setTitle() {
    }

    private void getData() {
        // All ids and the target views are passed as they are. Filling the list and switching
        // between showdata and nodata are left to the controller.
        new GetCircularController(act).getCircular(apikey, pid, sid, cid, tab, _list, come, showdata, nodata, _nodataImage);
    }

}
