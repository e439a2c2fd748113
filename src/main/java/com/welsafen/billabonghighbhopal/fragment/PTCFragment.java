/*
 * Switches between two child screens, PTC and FeedBack, inside leaveContainer, using two buttons
 * from a reused leave layout that are relabelled at runtime. initData stores the arguments before
 * selecting the PTC tab, because every child fragment is built with that bundle. Each click
 * restyles the buttons and shows a new child for the chosen tab.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class PTCFragment extends Fragment implements UFControls, View.OnClickListener {

	private CommonActivity act;
	private Button applyLeave, myApplicationL;
	private Bundle bundle;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_leave, container, false);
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
		applyLeave = v.findViewById(R.id.actleave_afl);
		myApplicationL = v.findViewById(R.id.actleave_mal);
	}

	@Override
	public void initControls() {
		applyLeave.setOnClickListener(this);
		myApplicationL.setOnClickListener(this);

	}

	@Override
	public void initData() {
		getBundleData();
		applyLeave.setText("PTC");
		myApplicationL.setText("FeedBack");
		btn_action_leave(true);
		setFragment(true);
	}

	private void getBundleData(){
		bundle = getArguments();
	}

	@Override
	public void onClick(View view) {
		if (view == applyLeave) {
			btn_action_leave(true);
			setFragment(true);
		} else if (view == myApplicationL) {
			btn_action_leave(false);
			setFragment(false);
		}
	}

	/**
	 * true gives the first button the primary colour with white text and the second grey with
	 * black text; false swaps the two styles.
	 */
	private void btn_action_leave(boolean od) {
		if (od) {
			applyLeave.setBackgroundColor(act.getResources().getColor(R.color.colorPrimary));
			applyLeave.setTextColor(act.getResources().getColor(android.R.color.white));
			myApplicationL.setBackgroundColor(act.getResources().getColor(R.color.selected_gray));
			myApplicationL.setTextColor(act.getResources().getColor(android.R.color.black));

		} else {
			applyLeave.setBackgroundColor(act.getResources().getColor(R.color.selected_gray));
			applyLeave.setTextColor(act.getResources().getColor(android.R.color.black));
			myApplicationL.setBackgroundColor(act.getResources().getColor(R.color.colorPrimary));
			myApplicationL.setTextColor(act.getResources().getColor(android.R.color.white));

		}
	}

	/**
	 * A fresh child is created on every call. The PTC tab (frag 1) goes through
	 * showPreviousFragment, and the FeedBack tab (frag 0) through showFragment.
	 */
	private void setFragment(boolean od) {
		int frag = 1;
		Fragment fragment = null;
		if (od) {
			frag = 1;
			fragment = new MyPTCFragment();
			fragment.setArguments(bundle);
		} else {
			frag = 0;
			fragment = new FeedBackFragment();
			fragment.setArguments(bundle);
		}
		if (frag != 0) {
			act.showPreviousFragment(R.id.leaveContainer, fragment);
		} else {
			act.showFragment(R.id.leaveContainer, fragment);
		}
	}
}
