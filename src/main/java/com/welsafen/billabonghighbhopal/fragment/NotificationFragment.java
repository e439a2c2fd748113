/*
 * Shows a student's notification list: the activity title comes from the argument name, a marquee
 * line is filled by CommonActivity's student helpers, and the list request goes to
 * GetMyNotificationController. onViewCreated runs initUI, initControls and initData in order.
 * getBundleData must run before getMyPTC, because it stores the argument bundle that getMyPTC
 * reads. The controller receives the ids along with the list view, the data and no-data
 * containers, the no-data text and the shared notifications list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetMyNotificationController;
import com.welsafen.billabonghighbhopal.model.Notification;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class NotificationFragment extends Fragment implements UFControls, View.OnClickListener {

	private CommonActivity act;

	public TextView  _title, _nodatatext,_marqueeText;
	public RelativeLayout _nodata;
	public LinearLayout _dataList;
	public Bundle bundle;
	public ListView _list;
	public ImageView _noDataImg;
	/**
	 * Handed by reference to the controller on each getMyPTC call; this fragment itself never
	 * reads it.
	 */
	public ArrayList<Notification> notifications= new ArrayList<Notification>();
	private String apikey;


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_notificiation, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
		initControls();
		initData();
	}

	@Override
	public void initUI(View v) {
		act = (CommonActivity) getActivity();
		_list = v.findViewById(R.id.myleave_listView);
		_title = v.findViewById(R.id.myleave_title);
		_nodata = v.findViewById(R.id.myleave_nodata);
		_dataList = v.findViewById(R.id.myleave_dataList);
		_nodatatext = v.findViewById(R.id.myleave_nodatatxt);
		_noDataImg = v.findViewById(R.id.leaveImg);
		_marqueeText = v.findViewById(R.id.myleaveMarqueeText);

		act.changeBoldTypeFace(_title);
		act.changeBoldTypeFace(_nodatatext);

		// The in-layout title gets text but stays hidden; the activity title set in getBundleData
		// is the one shown.
		_title.setText("Notification");
		_title.setVisibility(View.GONE);
	}

	@Override
	public void initControls() {

	}

	@Override
	public void initData() {
		// A TextView marquee scrolls only while it is selected.
		_marqueeText.setSelected(true);
		getBundleData();
		getMyPTC();
		_noDataImg.setImageDrawable(act.getResources().getDrawable(R.drawable.notification256));
	}

	private void getBundleData(){
		bundle = getArguments();
		String title = bundle.getString("name");
		act.setTitle(title);
		_marqueeText.setVisibility(View.VISIBLE);
		int studentId = bundle.getInt("student_Id");
		boolean pre = bundle.getBoolean("previousSession");
		// previousSession picks the helper; its exceptions are caught and printed, so the
		// notification request still runs without a filled marquee.
		if(pre){
			try {
				act.getStudentDataPre(act,studentId,_marqueeText);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			act.getStudentData(act,studentId,_marqueeText);
		}
	}

	private void getMyPTC() {
		String api_key = bundle.getString("api_key");
		int pid = bundle.getInt("parent_Id");
		int mid = bundle.getInt("student_Id");
		int cid = bundle.getInt("classId");
		int tabId = bundle.getInt("tab_Id");
		bundle.getInt("subtabid");
		GetMyNotificationController con = new GetMyNotificationController(act);
		con.getMyNotification(api_key,pid, mid, cid, tabId, _list, _dataList, _nodata, _nodatatext, notifications,this);
	}

	@Override
	public void onClick(View view) {
	}
}
