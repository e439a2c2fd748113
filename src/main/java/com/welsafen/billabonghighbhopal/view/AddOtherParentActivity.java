/*
 * Collects a photo and a name for a new person, then hands this activity to PostController to post
 * them. Tapping the image asks for camera permission if needed and launches the camera. The
 * returned thumbnail is shown at once, and after a 4-second delay behind a progress dialog it is
 * converted into base64String. Submit checks that string and the trimmed name, then network, and
 * calls postOtherReqMan with this activity. Ids and the key read from the launching Intent in
 * initData are kept in public fields, and handleResponse2 shows the server's message and closes
 * the screen on success.
 */
package com.welsafen.billabonghighbhopal.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.UIControls;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOtherParentActivity extends CommonActivity implements UIControls, View.OnClickListener {

    public int pid;
    public int sid;
    public int cid;
    public int tab;
    public String apikey;
    private TextView text1;
    private ImageView imageView;
    /**
     * Request codes: CAMERA_REQUEST is matched in onActivityResult and MY_CAMERA_PERMISSION_CODE
     * in onRequestPermissionsResult, so each callback only reacts to its own request.
     */
    private final int CAMERA_REQUEST = 1888;
    private final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Starts empty, and submit treats empty as "no photo yet"; it only gets a value when the
     * delayed conversion in onActivityResult runs.
     */
    public String base64String ="";
    public String ayId;
    private Button btnSubmit;
    public EditText edtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_other_parent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Add Person");
        // initUI must run first because initControl attaches listeners to the views it looks up;
        // initData then fills the id fields from the Intent.
        initUI();
        initControl();
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Compares against the stored view references, so clicks from any other view are ignored.
        if(view == imageView){
            captureImage();
        }else if(view == btnSubmit){
            submit();
        }
    }

    @Override
    public void initUI() {

        text1=(TextView)findViewById(R.id.text1);
        imageView=(ImageView)findViewById(R.id.imageView);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        edtName=(EditText)findViewById(R.id.edtName);

        text1.setTypeface(getTypeFace());
        edtName.setTypeface(getTypeFace());
        btnSubmit.setTypeface(getTypeFace());
    }

    @Override
    public void initControl() {
        imageView.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent=getIntent();
        apikey=intent.getStringExtra("api_key");
        // Missing int extras fall back to 0, while missing string extras such as api_key or ay_id
        // leave the field null.
        pid=intent.getIntExtra("parent_Id",0);
        sid=intent.getIntExtra("student_Id",0);
        cid=intent.getIntExtra("classId",0);
        tab=intent.getIntExtra("tab_Id",0);
        ayId=intent.getStringExtra("ay_id");
    }

    private void captureImage() {
        // Without the permission the camera is not opened here; the launch happens in
        // onRequestPermissionsResult once the user grants it, which is why the capture intent
        // appears in both places.
        if (ContextCompat.checkSelfPermission(AddOtherParentActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddOtherParentActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_CAMERA_PERMISSION_CODE);
        } else {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass call above.
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new
                        Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // With no output location set on the capture intent, the camera returns only a small
            // thumbnail Bitmap in the "data" extra, which is what gets shown and encoded.
            final Bitmap photo = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(photo);

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Image Processing, please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // The conversion runs 4000 ms later on the main thread. Until then base64String keeps
            // its previous value, which is empty after the first capture, so submitting earlier
            // shows the "Kindly click image" prompt.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if(pDialog!=null) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }
                            // Stores the encoded photo in the shared field that submit checks.
                            base64String=convertBase64String(photo);
                            printLogE("base64String Count: ",""+base64String.length());
                            printLogE("base64String: ",base64String);
                        }
                    }, 4000);
        }
    }

    private void submit() {
        String nameStr=edtName.getText().toString().trim();

        // The photo is checked before the name, so when both are missing only the image prompt
        // appears.
        if(base64String.isEmpty()){
            Toast.makeText(this, "Kindly click image", Toast.LENGTH_SHORT).show();
        }else if(nameStr.isEmpty()){
            Toast.makeText(this, "Kindly enter name", Toast.LENGTH_SHORT).show();
        }else{
            // Network is checked only after both inputs pass validation.
            if (isNetworkAvailable(this)) {
                new PostController(this).postOtherReqMan(this);
            } else {
                Toast.makeText(this, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Expects a boolean "response" and a string "message"; if either key is missing, getBoolean or
     * getString throws JSONException to the caller. The dialog cannot be cancelled, so the user
     * must confirm. A true response then finishes the activity, and a false one keeps the form
     * open so the user can try again.
     */
    public void handleResponse2(JSONObject jsonObject) throws JSONException {
        final boolean response = jsonObject.getBoolean("response");
        String message = jsonObject.getString("message");
        new CustomDialog(this).setTitleText(getResources().getString(R.string.app_name)).setContentText(message)
                .setCancelBool(false)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sDialog) {
                        sDialog.dismiss();
                        if(response){
                            finish();
                        }
                    }
                })
                .show();
    }
}
