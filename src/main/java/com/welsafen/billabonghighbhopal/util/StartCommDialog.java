/*
 * Dialog for starting a communication: the user picks a type from a spinner, types a message, then
 * sends or cancels. The spinner entries are built in onCreate from a JSON string read from the
 * activity's settings, with a placeholder entry first. The activity must be set before the dialog
 * is shown, because onCreate reads the settings through it. The edit text, spinner and type list
 * are public so the send listener can read the user's choice and message from the dialog it
 * receives.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.CommunicationTypeAdapter;
import com.welsafen.billabonghighbhopal.fragment.CommunicationNewPagerFragment;
import com.welsafen.billabonghighbhopal.model.CommunicationType;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartCommDialog extends Dialog implements View.OnClickListener{

    private TextView mTitleTextView;
    private ImageView mCloseImageView;
    public EditText mEditText;
    public Spinner mCommTypeSpin;
    private TextView mCancelTextView;
    private TextView mSendTextView;

    /**
     * May be the same object as a list passed to setCommTypes. setSpinnerData clears and refills
     * it, so the caller's list changes as well.
     */
    public ArrayList<CommunicationType> communicationTypes = new ArrayList<>();

    private String mTitleText;
    private OnForgotPassClickListener mCancelClickListener;
    private OnForgotPassClickListener mSendClickListener;

    private CommonActivity act;

    private CommunicationNewPagerFragment fragment;

    public StartCommDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        // The close icon and the Cancel text share the cancel listener. Without that listener,
        // both just dismiss.
        if (v == mCloseImageView) {

            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }

        } else if (v == mCancelTextView) {

            // Handle Cancel button click
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }

        } else if (v == mSendTextView) {

            // Handle Send button click
            if (mSendClickListener != null) {
                // The send listener must dismiss the dialog itself if the dialog should close.
                mSendClickListener.onClick(this);
            } else {
                act.printLogE("Send Text ", " OnClick listener is not set");
                dismiss();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialog5);

        mTitleTextView = findViewById(R.id.title_text);
        mEditText = findViewById(R.id.editText);
        mCloseImageView = findViewById(R.id.close);
        mCancelTextView = findViewById(R.id.cancelTxt);
        mSendTextView = findViewById(R.id.sendTxt);
        mCommTypeSpin = findViewById(R.id.commTypeSpin);

        mCloseImageView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        mSendTextView.setOnClickListener(this);

        // The bold face loaded from the app assets is applied to the title, the input and both
        // actions.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlightyNesiaBold.ttf");
        Typeface.createFromAsset(getContext().getAssets(), "AlightyNesia.ttf");

        mTitleTextView.setTypeface(typeface);
        mEditText.setTypeface(typeface);
        mCancelTextView.setTypeface(typeface);
        mSendTextView.setTypeface(typeface);

        setTitleText(mTitleText);

        // If the setting cannot be parsed, the exception is only printed. The dialog still opens,
        // with the spinner left without an adapter.
        try {
            setSpinnerData();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public StartCommDialog setFragment(CommunicationNewPagerFragment f){
        this.fragment = f;
        return this;
    }

    public StartCommDialog setCommTypes(ArrayList<CommunicationType> arrayList){
        this.communicationTypes = arrayList;
        return this;
    }

    public StartCommDialog setTitleText(String s){
        this.mTitleText = s;

        if (this.mTitleTextView != null && this.mTitleText != null){
            this.mTitleTextView.setText("Start Communication");
        }

        return this;
    }

    // Set Listeners
    public StartCommDialog setCancelClickListener(OnForgotPassClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public StartCommDialog setSendClickListener(OnForgotPassClickListener listener) {
        this.mSendClickListener = listener;
        return this;
    }

    public StartCommDialog setCommonActivity(CommonActivity a){
        this.act = a;
        return  this;
    }

    // OnClick Interface
    public interface OnForgotPassClickListener {
        void onClick(StartCommDialog dialog);
    }

    // Set Spinner Data
    private void setSpinnerData() throws JSONException {
        // The stored value must parse as a JSON object holding a communication_type_list array;
        // otherwise a JSONException propagates to onCreate.
        String cmm = act.getSetting("COMMUNICATIONTYPESSP","");
        act.printLogE("Dta: ", cmm);
        JSONObject jobj = new JSONObject(cmm);
        JSONArray comarr = jobj.getJSONArray("communication_type_list");

        communicationTypes.clear();
        Parse p = new Parse(act);

        // The placeholder with id NR sits at position 0, so real types start at index 1. With
        // three stored types, the spinner holds four entries.
        CommunicationType communicationType = new CommunicationType();
        communicationType.setCommTypeId("NR");
        communicationType.setCommTypeName("Select Communication Type");
        communicationTypes.add(communicationType);

        for (int i =0;i<comarr.length();i++){
            CommunicationType comm = p.getCommunicationnType(comarr.getJSONObject(i));
            communicationTypes.add(comm);
        }
        // The adapter is built from the refilled list, placeholder included, so spinner positions
        // match list indexes.
        CommunicationTypeAdapter communicationTypeAdapter = new CommunicationTypeAdapter(act,communicationTypes);
        mCommTypeSpin.setAdapter(communicationTypeAdapter);

    }
}
