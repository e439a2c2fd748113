/*
 * Shows an expandable list fetched by GetMyPTCController for the student and tab named in the
 * fragment arguments. The controller receives both a data layout and a no-data layout to switch
 * between. onViewCreated runs initUI, the empty initControls and then initData, which reads the
 * arguments and starts the request once.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetMyPTCController;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class MyPTCFragment extends Fragment implements UFControls, View.OnClickListener {
    private CommonActivity act;
    private TextView _nodatatxt,noDataFoundText,_marqueeText;
    private RelativeLayout _no_data,_dataFound;
    private ExpandableListView _list;
    private Bundle bundle;

    public MyPTCFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_myptc, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI( View view) {
        act = (CommonActivity) getActivity();
        _list = (ExpandableListView) view.findViewById(R.id.myptc_listview);
        _no_data = (RelativeLayout) view.findViewById(R.id.myptc_ll);
        _nodatatxt = (TextView) view.findViewById(R.id.myptc_nodatatxt);
        noDataFoundText = (TextView) view.findViewById(R.id.noDataFoundText);
        _dataFound = (RelativeLayout) view.findViewById(R.id.myptc_rel);
        _marqueeText = (TextView) view.findViewById(R.id.ptcMarqueeText);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        // The marquee stays hidden, although getStudentData below still sets its text.
        _marqueeText.setVisibility(View.GONE);
        act.changeBoldTypeFace(noDataFoundText);
        act.changeBoldTypeFace(_nodatatxt);
        _marqueeText.setSelected(true);
        getBundleData();
        getMyPTC();
    }

    private void getBundleData() {
        // Arguments are required, because getMyPTC reads them without a null check.
        bundle = getArguments();
    }

    private void getMyPTC() {
        // Expects the keys MenuFragment puts in its click Bundle: api_key, parent_Id, student_Id,
        // classId and tab_Id. A missing int key reads as 0.
        String api_key = bundle.getString("api_key");
        int pid = bundle.getInt("parent_Id");
        int sid = bundle.getInt("student_Id");
        int cid = bundle.getInt("classId");
        int tab_id = bundle.getInt("tab_Id");
        act.getStudentData(act,sid,_marqueeText);
        new GetMyPTCController(act).getMyPTC(api_key,pid,sid,cid,tab_id,_list,_no_data,_dataFound);
    }
}
