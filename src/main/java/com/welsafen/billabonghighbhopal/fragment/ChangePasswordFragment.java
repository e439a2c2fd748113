/*
 * Collects an old password, a new password and a confirmation, then starts a password update. On
 * submit, validation runs its checks in order and shows a toast for the first one that fails. When
 * every check passes, it gives this fragment to LoginController.updatePassword. The arguments
 * Bundle provides gapid and api_key, which are stored in public fields next to the input fields.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.LoginController;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class ChangePasswordFragment extends Fragment implements UFControls, View.OnClickListener {
    /**
     * These fields are public, and the fragment itself is what gets passed to LoginController.
     */
    public EditText cpoldpass,cpnewpass, cprenewpass;
    private Button cpSubmit;
    public int pid;
    private CommonActivity act;
    public String apiKey;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_changepass, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    /**
     * The click is matched by identity against the submit button, the only view given this
     * listener.
     */
    public void onClick(View v) {
        if (v == cpSubmit) {

            validation();
        }

    }

    @Override
    public void initUI(View view) {
        act = (CommonActivity) getActivity();
        cpoldpass = (EditText) view.findViewById(R.id.cpoldpass);
        cpnewpass = (EditText) view.findViewById(R.id.cpnewpass);
        cprenewpass = (EditText) view.findViewById(R.id.cprenewpass);

        cpSubmit = (Button) view.findViewById(R.id.cpSubmit);
    }

    @Override
    public void initControls() {
        cpSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The parent id is read under the key gapid, not parent_Id.
        pid = bundle.getInt("gapid");
        apiKey = bundle.getString("api_key");
        act.changeBoldTypeFace(cpnewpass);
        act.changeBoldTypeFace(cpoldpass);
        act.changeBoldTypeFace(cprenewpass);
        act.changeBoldTypeFace(cpSubmit);
    }

    private void validation() {
        // Each check trims the input first. A field holding only spaces counts as empty, and the
        // new and confirm values are compared without their outer spaces.
        if (cpoldpass.getText().toString().trim().length() <= 0) {

            Toast.makeText(act, "Please enter old password.", Toast.LENGTH_LONG).show();
        } else if (cpnewpass.getText().toString().trim().length() <= 0) {

            Toast.makeText(act, "Please enter password.", Toast.LENGTH_LONG).show();
        } else if (!cpnewpass.getText().toString().trim().equals(cprenewpass.getText().toString().trim())) {
            Toast.makeText(act, "Password does not match the confirm password.", Toast.LENGTH_LONG).show();

        } else if (act.isNetworkAvailable(act)) {
            new LoginController(act).updatePassword(this);
        } else {
            Toast.makeText(act, "No Internet Available", Toast.LENGTH_LONG).show();
        }

    }

    private void submit() {
    }

}
