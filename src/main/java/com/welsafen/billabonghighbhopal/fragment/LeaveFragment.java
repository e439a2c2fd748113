/*
 * Switches between two child screens, apply for leave and the student's own leave list, using a
 * pair of buttons as a toggle. Start-up selects the apply side: the apply button is highlighted
 * and ApplyLeaveFragment is placed in leaveContainer. Each click recolours both buttons and builds
 * a new child fragment carrying the same "tab_Id" and "subtabid" values. Unlike the other screens
 * here, missing arguments are not treated as an error; the ids simply stay 0.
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

public class LeaveFragment extends Fragment implements UFControls, View.OnClickListener {

    private CommonActivity act;
    private Bundle bundle;
    private Button applyLeave;
    private Button myApplicationL;
    /**
     * Forwarded unchanged to whichever child fragment is shown, with 0 when no arguments were
     * given.
     */
    private int tabid = 0,subtabid = 0;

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
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        applyLeave = view.findViewById(R.id.actleave_afl);
        myApplicationL = view.findViewById(R.id.actleave_mal);
    }

    @Override
    public void initControls() {
        applyLeave.setOnClickListener(this);
        myApplicationL.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getBundleData();
        // The initial state matches the apply button: highlight first, then show
        // ApplyLeaveFragment.
        btn_action_leave(true);
        setFragment(true);
    }

    private void getBundleData() {
        bundle = this.getArguments();
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");
        }
    }

    /**
     * Both branches pass the same two ints. res picks the child class and which activity method
     * places it, and check mirrors res.
     */
    private void setFragment(boolean res){
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        boolean check = false;
        if (res){
            bundle.putInt("tab_Id",tabid);
            bundle.putInt("subtabid",subtabid);
            fragment = new ApplyLeaveFragment();
            fragment.setArguments(bundle);
            check = true;
        }else {
            bundle.putInt("tab_Id",tabid);
            bundle.putInt("subtabid",subtabid);
            fragment = new MyLeaveFragment();
            fragment.setArguments(bundle);
            check = false;
        }
        if (check){
            act.showPreviousFragment(R.id.leaveContainer,fragment);
        }else {
            act.showFragment(R.id.leaveContainer, fragment);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity. Tapping the already selected button still builds and
        // shows a new instance of its fragment.
        if (view == applyLeave){
            btn_action_leave(true);
            setFragment(true);
        }else if (view == myApplicationL){
            btn_action_leave(false);
            setFragment(false);
        }
    }

    /**
     * true highlights the apply button (primary background, white text) and greys the other with
     * black text; false swaps the two looks.
     */
    private void btn_action_leave(boolean res) {
        if (res){
            applyLeave.setBackgroundColor(act.getResources().getColor(R.color.colorPrimary));
            applyLeave.setTextColor(act.getResources().getColor(android.R.color.white));
            myApplicationL.setBackgroundColor(act.getResources().getColor(R.color.selected_gray));
            myApplicationL.setTextColor(act.getResources().getColor(android.R.color.black));
        }else {
            applyLeave.setBackgroundColor(act.getResources().getColor(R.color.selected_gray));
            applyLeave.setTextColor(act.getResources().getColor(android.R.color.black));
            myApplicationL.setBackgroundColor(act.getResources().getColor(R.color.colorPrimary));
            myApplicationL.setTextColor(act.getResources().getColor(android.R.color.white));
        }
    }
}
