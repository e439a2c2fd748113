/*
 * A feedback form with subject and feedback fields and a submit button under a styled toolbar.
 * onCreate installs the toolbar, tints its up arrow white, bolds and recolours its text children,
 * and pads the root by the system-bar insets before running initUI, initControl and initData.
 * Submitting checks that the trimmed subject and then the trimmed feedback are non-empty, checks
 * network, and hands this activity to PostController.postFeedBackApp. kidId comes from the "id_no"
 * extra.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.util.UIControls;

public class FeedbackActivity extends CommonActivity implements UIControls, View.OnClickListener {

    /**
     * Set from the "id_no" extra in initData and stays 0 when that extra is absent.
     */
    public int kidId=0;
    Button fbSubmit;
    public TextView subjectTxt,feedbackTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        adjustFontScale(configuration, 1.0f);

        setContentView(R.layout.activity_feedback2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            // Enabling Up / Back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // getNavigationIcon returns null when the toolbar has no navigation icon, so the white
        // SRC_ATOP tint is applied only when an arrow exists.
        Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        // Every direct TextView child of the toolbar, such as the title, gets the bold typeface
        // and ghostwhite colour. Views nested deeper are not visited.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);

            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                changeBoldTypeFace(textView);
                textView.setTextColor(getResources().getColor(R.color.ghostwhite));
            }

        }

        // Pads the root by the status and navigation bar sizes so content is not drawn under them.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets paddings to the view.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Return the windowInsets.
            return windowInsets;
        });
        initUI();
        initControl();
        initData();
    }

    @Override
    public void initUI() {
        subjectTxt=(TextView) findViewById(R.id.subjectTxt);
        feedbackTxt=(TextView) findViewById(R.id.feedbackTxt);
        fbSubmit=(Button)findViewById(R.id.fbSubmit);
    }

    @Override
    public void initControl() {
        fbSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        // Read once at creation; it is logged here and kept in a public field.
        kidId=intent.getIntExtra("id_no",0);
        printLogE("fb Kids Id: ",""+kidId);
    }

    @Override
    public void onClick(View view) {
        if(view==fbSubmit){
            validation();
        }
    }

    /**
     * Trim means whitespace-only input counts as empty. The subject is checked first, so with both
     * fields blank only the subject prompt shows.
     */
    public void validation(){
        if(subjectTxt.getText().toString().trim().length()<=0){
            Toast.makeText(this, "Please enter subject", Toast.LENGTH_LONG).show();
        }else{
            if(feedbackTxt.getText().toString().trim().length()<=0){
                Toast.makeText(this, "Please enter feedback", Toast.LENGTH_LONG).show();
            }else {
                submit();
            }
        }
    }
    /**
     * Without network nothing is sent and the typed text stays in the fields.
     */
    public void submit(){
        if (isNetworkAvailable(this)) {
            new PostController(this).postFeedBackApp(this);
        } else {
            Toast.makeText(this, "No Internet Available.", Toast.LENGTH_LONG).show();
        }
    }
}
