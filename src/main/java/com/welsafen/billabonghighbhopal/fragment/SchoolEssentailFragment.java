/*
 * Shows a student's school-essentials record as one LinearLayout built from a server reply:
 * label/value rows, a download button, a QR code and a list of other persons. Data loading runs
 * from onResume rather than onViewCreated, so the request repeats every time the fragment comes
 * back, for example after AddOtherParentActivity closes. On success handleResponse clears and
 * rebuilds the column; on failure it puts the server message in the no-data text. The add-person
 * button forwards the stored ids to AddOtherParentActivity and is hidden once the items are marked
 * distributed.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.OtherPerson;
import com.welsafen.billabonghighbhopal.util.ImageUtil;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.AddOtherParentActivity;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolEssentailFragment extends Fragment implements UFControls,View.OnClickListener {

    private CommonActivity cAct;
    private TextView txtNoData;
    private ListView listView;
    private LinearLayout linearLayout;
    private Button btnAddPerson;

    private Bundle bundle= null;
    public String apikey, ayId, schNo;
    /**
     * setData fills these from the arguments; addOtherPerson reads them later, and the QR payload
     * uses sid and schNo.
     */
    public int pid, sid, cid, tab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_schoolessential, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        // initData is left to onResume, which always follows this call, so the activity and
        // typeface are set up there and refreshed on every resume.
        initControls();
    }

    @Override
    public void initUI(View view) {
        txtNoData = view.findViewById(R.id.txtNoData);
        listView = (ListView) view.findViewById(R.id.listView);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        btnAddPerson = (Button) view.findViewById(R.id.btnAddPerson);
    }

    @Override
    public void initControls() {
        btnAddPerson.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The host activity is read again on every resume. All the row builders use this field, so
        // it must be set before handleResponse runs.
        cAct = (CommonActivity) getActivity();

        btnAddPerson.setTypeface(cAct.getTypeFace());

        setData();
    }
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
    private void setData(){
        // There is no null check, so the fragment must be created with arguments; a missing int
        // key reads as 0 and a missing string key as null.
        bundle= getArguments();
        apikey = bundle.getString("api_key");
        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        ayId = bundle.getString("ay_id");
        schNo = bundle.getString("sch_no");

        String name = bundle.getString("name");
        cAct.setTitle(name);

        cAct.changeBoldTypeFace(txtNoData);
        // With no network nothing is requested, and the screen keeps whatever it showed before, or
        // its layout defaults on first load.
        if(cAct.isNetworkAvailable(cAct)) {
            // The fragment passes itself, which gives the controller a way to hand the reply back.
            new PostController(cAct).getSchoolEssential(this);
        }
    }

    private void changeVisibility(boolean canVisible){
        if(canVisible){
            linearLayout.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    public void handleResponse(JSONObject response) throws JSONException {

        // This reply uses lower-case "response". getBoolean and getString throw JSONException if a
        // key is missing, and the exception goes up to the caller.
        boolean flag = response.getBoolean("response");
        String msg = response.getString("message");

        if(flag){
            // Clearing first keeps repeated resumes from stacking a second copy of every row.
            linearLayout.removeAllViews();
            JSONObject jsonObject = response.getJSONObject("data");
            String stuName = jsonObject.getString("stu_name");
            String className = jsonObject.getString("class_name");
            String pdfUrl = jsonObject.getString("pdf_download_url");

            // Rows appear in the order they are added. First comes "Name" with stuName+"
            // ("+className+")" and then the status, drawn in a different color from the black
            // rows. Collection details and the collector follow when present, then the button, the
            // QR code and the other persons.
            addLayout("Name", stuName+" ("+className+")", "#000000");
            addLayout("Status", jsonObject.getString("current_status"), "#cf2222");

            JSONArray jsonArray = jsonObject.getJSONArray("room_data");
            // Only the first room entry is shown; an empty array adds no collection or room rows.
            if(jsonArray.length() > 0){
                JSONObject jsonData = jsonArray.getJSONObject(0);

                String colledteDt = jsonData.getString("collection_datetime");
                String roomNo = jsonData.getString("room_no");

                addLayout("Collection\nDate Time", colledteDt, "#000000");
                addLayout("Room No", roomNo, "#000000");
            }
            // Once the items are distributed, adding another person is no longer offered, and the
            // collector's name and allocation time are shown on two lines.
            if(jsonObject.getBoolean("is_distributed")) {
                btnAddPerson.setVisibility(View.GONE);
                addLayout("Collected by", jsonObject.getString("assign_to_name")+"\n("+jsonObject.getString("allocated_at")+")", "#000000");
            }else{
                btnAddPerson.setVisibility(View.VISIBLE);
            }
            addLayoutButton(pdfUrl);
            addLayoutQrCode();
            JSONArray otherPersData = jsonObject.getJSONArray("other_pers_data");
            Parse parse = new Parse(cAct);
            // Each person object is converted by Parse and drawn by addLayoutOP; the header and
            // the trailing spacer are added only when at least one person exists.
            if(otherPersData.length() > 0){
                addLayoutT("Other Person Details");
                for(int p = 0; p < otherPersData.length(); p++){
                    OtherPerson otherPerson = parse.getOtherPerson(otherPersData.getJSONObject(p));
                    addLayoutOP(otherPerson);
                }
                addLayoutSpace();
            }

        }else{
            txtNoData.setText(msg);
        }
        // Visibility is set after the rows are built, so on failure the old rows are hidden rather
        // than removed.
        changeVisibility(flag);
    }

    /**
     * Inflates a title/value row without attaching it, then adds it at the end of the column. An
     * empty color string keeps the layout's default text color. Any other string goes to
     * Color.parseColor, which throws IllegalArgumentException if it cannot parse the value.
     */
    private void addLayout(String title, String data, String color){

        View rowView = LayoutInflater.from(cAct).inflate(R.layout.layout_list1, linearLayout, false);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textTitle);
        TextView txtData = (TextView) rowView.findViewById(R.id.textData);

        txtTitle.setText(title);
        txtData.setText(data);

        if(!color.isEmpty()){
            txtData.setTextColor(Color.parseColor(color));
        }

        cAct.changeBoldTypeFace(txtTitle);
        cAct.changeBoldTypeFace(txtData);

        linearLayout.addView(rowView);
    }

    /**
     * Header row; the leading <b> tag makes Html render the title in bold.
     */
    private void addLayoutT(String title){

        View rowView = LayoutInflater.from(cAct).inflate(R.layout.layout_list, linearLayout, false);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textTitle);
        txtTitle.setText(Html.fromHtml("<b>"+title));

        cAct.changeBoldTypeFace(txtTitle);

        linearLayout.addView(rowView);
    }

    /**
     * Puts two title/value pairs in one row, with the same empty-color rule as addLayout.
     */
    private void addLayout2(String titleOne, String dataOne, String titleTwo, String dataTwo, String colorOne, String colorTwo){

        View rowView = LayoutInflater.from(cAct).inflate(R.layout.layout_list2, linearLayout, false);

        TextView textTitleOne = (TextView) rowView.findViewById(R.id.textTitle);
        TextView textDataOne = (TextView) rowView.findViewById(R.id.textData);
        TextView textTitleTwo = (TextView) rowView.findViewById(R.id.textTitle2);
        TextView textDataTwo = (TextView) rowView.findViewById(R.id.textData2);

        textTitleOne.setText(titleOne);
        textDataOne.setText(dataOne);
        textTitleTwo.setText(titleTwo);
        textDataTwo.setText(dataTwo);

        if(!colorOne.isEmpty()){
            textDataOne.setTextColor(Color.parseColor(colorOne));
        }
        if(!colorTwo.isEmpty()){
            textDataTwo.setTextColor(Color.parseColor(colorTwo));
        }

        cAct.changeBoldTypeFace(textTitleOne);
        cAct.changeBoldTypeFace(textDataOne);
        cAct.changeBoldTypeFace(textTitleTwo);
        cAct.changeBoldTypeFace(textDataTwo);

        linearLayout.addView(rowView);
    }

    /**
     * One row per other person: a bold name, a status line, and a photo that the Picasso instance
     * from PicassoTrustAll loads into the round image asynchronously.
     */
    private void addLayoutOP(OtherPerson otherPerson){

        View rowView = LayoutInflater.from(cAct).inflate(R.layout.layout_welcome_list_c2, linearLayout, false);
        TextView text1 = (TextView) rowView.findViewById(R.id.text1);
        TextView text2 = (TextView) rowView.findViewById(R.id.text2);
        TextView text3 = (TextView) rowView.findViewById(R.id.text3);
        ImageView circularView = rowView.findViewById(R.id.circularImage);

        text1.setText(Html.fromHtml("<b>"+otherPerson.getPerson_name()));
        text2.setText(otherPerson.getCurrent_status());
        cAct.changeBoldTypeFace(text1);
        cAct.changeBoldTypeFace(text2);

        PicassoTrustAll.getInstance(cAct).load(otherPerson.getPers_photo()).into(circularView);

        linearLayout.addView(rowView);
    }

    @Override
    public void onClick(View view) {
        if(view == btnAddPerson){
            addOtherPerson();
        }
    }

    /**
     * Opens the add screen with the ids from setData. When that screen closes, onResume reloads
     * this one, so a newly added person can appear.
     */
    private void addOtherPerson(){
        Intent i = new Intent(cAct, AddOtherParentActivity.class);
        i.putExtra("parent_Id", pid);
        i.putExtra("student_Id", sid);
        i.putExtra("classId", cid);
        i.putExtra("api_key", apikey);
        i.putExtra("ay_id", ayId);
        i.putExtra("tab_Id", tab);
        cAct.startActivity(i);
    }

    private void addLayoutSpace(){
        View rowView = LayoutInflater.from(cAct).inflate(R.layout.view_sp40, linearLayout, false);
        linearLayout.addView(rowView);
    }

    /**
     * The url is captured when the row is built; if it is empty, a tap shows an alert instead of
     * opening anything.
     */
    private void addLayoutButton(String pdf_download_url) {
        View rowView = LayoutInflater.from(cAct).inflate(R.layout.layout_button, linearLayout, false);
        Button button = rowView.findViewById(R.id.Btnbutton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cAct.printLogE("pdf_download_url: ","https://docs.google.com/viewer?url="+pdf_download_url);
                if (!pdf_download_url.isEmpty())
                    cAct.openUrl(pdf_download_url);
                else
                    cAct.showAlertDailog("No data Found");
            }
        });
        cAct.changeBoldTypeFace(button);
        linearLayout.addView(rowView);
    }

    private void addLayoutQrCode(){
        View rowView = LayoutInflater.from(cAct).inflate(R.layout.view_qrcode, linearLayout, false);
        ImageView imgQrCode = rowView.findViewById(R.id.qrCode);
        ImageUtil imageUtil = new ImageUtil();
        // The payload is a JSON object with "id", "sch_no" and "vd". The "vd" value comes from the
        // activity and is left out if that call throws, which leaves only the other two keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", sid);
            jsonObject.put("sch_no", schNo);
            try {
                jsonObject.put("vd", cAct.getVD(sid+""));
            }catch (Exception e){
                e.printStackTrace();
            }

            // The generated QR image is cached in settings, keyed by its payload
            String scanValue = cAct.getSetting(jsonObject.toString(), "");
            // On a cache miss the bitmap is drawn and stored as the string that imageUtil.convert
            // returns for it; on a hit that string is converted back into the image.
            if(scanValue.isEmpty()){
                try {
                    Bitmap bitmap = encodeAsBitmap(jsonObject.toString());
                    imgQrCode.setImageBitmap(bitmap);
                    scanValue = imageUtil.convert(bitmap);
                    cAct.setSetting(jsonObject.toString(), scanValue);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }else{
                imgQrCode.setImageBitmap(imageUtil.convert(scanValue));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        linearLayout.addView(rowView);
    }

    /**
     * Encodes the text as a 500 by 500 QR matrix and copies it into an ARGB_4444 bitmap, one int
     * per pixel in row-major order. For example, pixel x=3, y=2 lands at index 2*500+3 = 1003. Set
     * pixels take R.color.black and clear pixels take R.color.white, both read through
     * getResources, which needs the fragment attached. Returns null if the writer rejects the
     * input with IllegalArgumentException.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            result = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, w, h);
        return bitmap;
    }
}
