/*
 * Non-cancelable dialog that shows a bold title and one row per message string above a single
 * confirm button. Callers chain the setters before the dialog is shown. The views do not exist yet
 * at that point, so each setter only stores its value, and onCreate runs the setters again once
 * the layout is inflated. The activity is set first so that the title and rows get its bold
 * typeface.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class ShowPaymentDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTextView;
    private Button mConfirmButton;
    private String mTitleStr;
    private LinearLayout mLinearLayout;

    private CommonActivity act;
    /**
     * Starts as an empty list so that the second pass through setContents in onCreate gets a
     * non-null value when no contents were given.
     */
    private ArrayList<String> mContentArr = new ArrayList<>();

    private onShowClickListener listener;

    public ShowPaymentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialogmsg);
        // Back presses and outside touches do not close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false);

        mTitleTextView = findViewById(R.id.title_text);
        mLinearLayout = findViewById(R.id.llView);
        mConfirmButton = findViewById(R.id.confirm_button);
        mConfirmButton.setOnClickListener(this);

        setCommonActivity(act);
        setTitle(mTitleStr);
        setContents(mContentArr);

    }


    public ShowPaymentDialog setCommonActivity(CommonActivity a){
        this.act = a;
        return  this;
    }

    public ShowPaymentDialog setTitle(String s){
        this.mTitleStr = s;

        // The view check means a call made before onCreate only records the title. The unclosed
        // <b> tag still renders the whole title in bold.
        if (this.mTitleStr != null && !this.mTitleStr.isEmpty() && mTitleTextView != null) {
            mTitleTextView.setText(Html.fromHtml("<b>" + this.mTitleStr));
            if (act != null) {
                act.changeBoldTypeFace(mTitleTextView);
            }

        }
        return  this;
    }

    public ShowPaymentDialog setContents(ArrayList<String> msgArr){
        this.mContentArr = msgArr;
        // A null or empty list leaves the existing rows untouched. Otherwise the container is
        // cleared first, so calling this twice with three strings still shows three rows, not six.
        if (this.mContentArr != null && this.mContentArr.size() > 0 &&  mLinearLayout != null){

            if (act != null){
                act.printLogE("Content Arr len >> ", this.mContentArr.size()+"");
                if (mConfirmButton != null) {
                    act.changeBoldTypeFace(mConfirmButton);
                }
            }

            mLinearLayout.removeAllViews();
            for (int i = 0; i< this.mContentArr.size(); i++){
                addLayoutChild(this.mContentArr.get(i));
            }
        }
        return  this;
    }

    private void addLayoutChild(String msg){
        // Inflated with attachToRoot false so the row picks up the container's layout params. It
        // is then added explicitly at the end of the method.
        View view = LayoutInflater.from(act).inflate(R.layout.drawer_row2, mLinearLayout, false);
        TextView textView = view.findViewById(R.id.item_name);
        textView.setText(msg);
        if (act != null) {
            act.changeBoldTypeFace(textView);
        }
        mLinearLayout.addView(view);
    }

    public interface onShowClickListener{
       void onClick(ShowPaymentDialog dialog);
    }

    public ShowPaymentDialog setConfirmListener(onShowClickListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {

        // A confirm listener takes over completely, including any dismissal. Without one, the
        // button simply dismisses the dialog.
        if (v == mConfirmButton){
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        }

    }
}
