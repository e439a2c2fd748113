/*
 * Shows a leave list for the student stored on the host CommonActivity, with the student's details
 * in a scrolling marquee line. The tab ids come from the fragment arguments. The list is loaded
 * through GetMyLeaveController with a progress loader when the view is created, and again without
 * one each time the fragment is reported visible to the user. Without a network it shows a toast
 * and closes the host activity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetMyLeaveController;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class MyLeaveFragment extends Fragment implements UFControls {
    private CommonActivity act;
    private LinearLayout _dataList;
    private RelativeLayout _nodataList;
    private ListView _list;
    private TextView _nodata,_marqueeText,myleave_title;
    private Bundle bundle;
    /**
     * Both stay 0 when the fragment has no arguments; only tabid is sent to the controller.
     */
    private int tabid=0,subtabid=0;

    public MyLeaveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_myleave, container, false);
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
        act = (CommonActivity)getActivity();
        _list = (ListView) view.findViewById(R.id.myleave_listView);
        _dataList = (LinearLayout) view.findViewById(R.id.myleave_dataList);
        _nodataList = (RelativeLayout) view.findViewById(R.id.myleave_nodata);
        _nodata = (TextView) view.findViewById(R.id.myleave_nodatatxt);
        _marqueeText = (TextView) view.findViewById(R.id.myleaveMarqueeText);
        myleave_title = (TextView) view.findViewById(R.id.myleave_title);
    }

    @Override
    public void initControls() {

    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(myleave_title);
        act.changeBoldTypeFace(_nodata);
        // Selecting the TextView lets its marquee text scroll.
        _marqueeText.setSelected(true);
        // Must run before setData so that tabid is read from the arguments.
        getBundleData();
        if (act.isNetworkAvailable(act)){
            setData(true);
        }else {
            Toast.makeText(act,act.getResources().getString(R.string.checkinternet),Toast.LENGTH_SHORT).show();
            // Offline, this closes the whole host activity, not just this screen.
            act.finish();
        }
        act.printLogE("OK","2");
    }

    private void getBundleData() {
        bundle = getArguments();
        if (bundle != null){
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
        }
    }

    private void setData(boolean isLoaderShow) {
        User user = act.getUserObject();
        String api_key = user.getApi_key();
        int pid = user.getUid();
        // studId and studClassId must already be set on the activity, as MenuFragment.getDData
        // does before a tab is opened.
        int sid = act.studId;
        int cid = act.studClassId;
        act.getStudentData(act,sid,_marqueeText);
        act.printLogE("Show","MyLeave");
        act.printLogE("parent_Id",""+pid);
        act.printLogE("student_Id",""+sid);
        act.printLogE("classId",""+cid);
        act.printLogE("tab_Id",""+tabid);
        GetMyLeaveController controller = new GetMyLeaveController(act);
        // The loader flag picks between the two controller calls, which take the same ids and
        // views.
        if (isLoaderShow)
            controller.getMyLeave(api_key, pid, sid, cid, tabid,_list, _dataList, _nodata, _nodataList);
        else
            controller.getMyLeaveWithoutProgress(api_key, pid, sid, cid, tabid,_list, _dataList, _nodata, _nodataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        act.printLogE("io","iiiiiiiiiiiiiiiiiiooooooooooooo");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            try {
                if (act.isNetworkAvailable(act)){
                    setData(false);
                }else {
                    Toast.makeText(act,act.getResources().getString(R.string.checkinternet),Toast.LENGTH_SHORT).show();
                    act.finish();
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
}
