/*
 * Lets a parent pick one of several card options for a student and start a payment for it.
 * onViewCreated runs initUI, initControls and initData in that order, so the views exist before
 * listeners and data touch them. initData reads the arguments and fills the student header, either
 * from the user's kid list or from a previous-session JSON setting, then asks PostController for
 * the options. handleResonpse turns an options response into a radio list, and a checked button
 * sets sCard. The payment button sends sCard through PostController, handleResonpse2 reads the
 * encrypted payment data, and getPaymentPara2 opens the payment SDK screen; the history button
 * opens TransHistoryActivity.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model2.Card;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBearerCardFragment extends Fragment implements UFControls,View.OnClickListener {

    /**
     * Host activity, cast in initUI; typefaces, logging, alerts, settings and the user object all
     * go through it, so the fragment must sit in a CommonActivity or the cast throws
     * ClassCastException.
     */
    private CommonActivity act;
    private TextView _menuSessionName,_menuClassName,_menuStudentName,_menuScholarNo,scholarText,sessionText,
            standartText,textViewMessage;
    private CircleImageView _menuImageView;
    private Bundle bundle;
    /**
     * Copied from the arguments in getDData; callTH later parses ayId as an int, so it must hold
     * digits by then.
     */
    public String api_key,schNo="",ayId="";
    /**
     * cid starts as the argument class id but is overwritten by the matching kid's class id when
     * the header is filled.
     */
    public int pid,sid,cid;
    public boolean preSession =false;
    private LinearLayout llScholar;
    private RadioGroup rGroup;
    private Button buttonPayment,buttonHistory;
    /**
     * The option chosen in the radio group, null until the user checks a button; onClick refuses
     * to pay while it is null.
     */
    private Card sCard = null;
    /**
     * cOptions keeps every parsed entry in server order, headings included; rButtons keeps only
     * the RadioButtons, so the check listener can map a view id back to a card.
     */
    private ArrayList<Card> cOptions = new ArrayList<>();
    private ArrayList<RadioButton> rButtons = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_bearer_card, container, false);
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
        _menuImageView = view.findViewById(R.id.menuImageview);
        _menuStudentName = view.findViewById(R.id.menuStudentName);
        _menuClassName = view.findViewById(R.id.menuClassName);
        _menuSessionName = view.findViewById(R.id.menuSession);
        _menuScholarNo = view.findViewById(R.id.menuScholarNo);
        standartText = view.findViewById(R.id.standartText);
        sessionText = view.findViewById(R.id.sessionText);
        scholarText = view.findViewById(R.id.scholarText);
        llScholar = view.findViewById(R.id.llScholar);
        textViewMessage = view.findViewById(R.id.textViewMessage);
        buttonPayment = view.findViewById(R.id.buttonPayment);
        buttonHistory = view.findViewById(R.id.buttonHistory);
        rGroup = view.findViewById(R.id.radioGroup);
    }

    @Override
    public void initControls() {
        buttonPayment.setOnClickListener(this);
        buttonHistory.setOnClickListener(this);
        // The group reports the checked view id; headings in the group are plain TextViews and
        // never enter rButtons, so only real options can become sCard.
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Find the checked button and select the card whose id is stored in its tag
                for (int i=0;i< rButtons.size();i++){
                    RadioButton checkedRadioButton = rButtons.get(i);
                    if(checkedRadioButton.getId()==checkedId){

                        act.printLogE("bhis Radio Button Tag ==> ",checkedRadioButton.getTag().toString());
                        for (int j=0;j< cOptions.size();j++){
                            Card card = cOptions.get(j);
                            // The tag holds the card id as an Integer, so it is turned to text and
                            // parsed back; for a card with id 12 the tag text "12" parses to 12
                            // and selects that card.
                            if(card.getId() == Integer.parseInt(checkedRadioButton.getTag().toString().trim())
                            ){
                                sCard = card;
                                break;
                            }

                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        act.changeBoldTypeFace(standartText);
        act.changeBoldTypeFace(sessionText);
        act.changeBoldTypeFace(scholarText);
        act.changeBoldTypeFace(textViewMessage);
        act.changeBoldTypeFace(buttonPayment);
        act.changeBoldTypeFace(buttonHistory);
        standartText.setText(Html.fromHtml("<b>Standard : </b>"));
        sessionText.setText(Html.fromHtml("<b>Session : </b>"));
        scholarText.setText(Html.fromHtml("<b>Scholar No : </b>"));
        // The arguments must be non-null and carry the keys read here and in getDData.
        bundle = getArguments();
        String title = bundle.getString("name");
        act.setTitle(title);
        getDData();
    }

    /**
     * Fills the header from the logged-in user's kid list; each kid whose id equals id is applied,
     * and if none matches the header keeps its layout defaults. The scholar-number row is shown
     * only when the kid's number is non-blank after trimming.
     */
    private void getStudentData(int id){
        ArrayList<Kid> kidlist = act.getUserObject().getKidList();
        for(Kid k: kidlist){
            if(k.getId() == id) {
                act.printLogE("Name",k.getName());
                act.printLogE("PhotoUrl",k.getPhoto());

                act.printLogE("name",k.getName());
                act.printLogE("className",k.getClassName());
                act.printLogE("sectionName",k.getSectionName());
                act.printLogE("sessionName",k.getSessionName());
                cid = k.getClassid();
                PicassoTrustAll.getInstance(act).load(k.getPhoto()).placeholder(R.drawable.loader).into(_menuImageView);
                _menuStudentName.setText(k.getName());
                _menuClassName.setText(k.getClassName()+" ("+k.getSectionName()+")");
                _menuSessionName.setText(k.getSessionName());
                _menuScholarNo.setText(k.getSchNo());
                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);
                if(!k.getSchNo().trim().isEmpty()){
                    llScholar.setVisibility(View.VISIBLE);
                }else{
                    llScholar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds Kid objects from the JSON stored under the previousSession setting, which must be
     * an object with a previous_sessions array whose items carry id, name, classId,
     * notificationCount, photoUrl, className, sectionName and sessionName; a missing key or
     * malformed text throws JSONException to getDData before the header is touched. A match then
     * fills the header as getStudentData does, except that the photo loads through AQuery and no
     * scholar-number text is set.
     */
    private void getStudentDataPre(int id) throws JSONException {
        String data = act.getSetting("previousSession","");
        JSONObject obj = new JSONObject(data);
        JSONArray pSession = obj.getJSONArray("previous_sessions");
        ArrayList<Kid> kids = new ArrayList<>();
        for(int i=0; i < pSession.length();i++){
            JSONObject json = pSession.getJSONObject(i);
            int cID = json.getInt("id");
            String cName = json.getString("name");
            int cClassId = json.getInt("classId");
            int cNoti = json.getInt("notificationCount");
            String cPhoto = json.getString("photoUrl");
            String className = json.getString("className");
            String sectionName = json.getString("sectionName");
            String sessionName = json.getString("sessionName");
            Kid k = new Kid();
            k.setId(cID);
            k.setName(cName);
            k.setClassid(cClassId);
            k.setPhoto(cPhoto);
            k.setClassName(className);
            k.setSectionName(sectionName);
            k.setSessionName(sessionName);
            k.setUnreadnoti(cNoti);
            kids.add(k);
        }
        for(Kid k: kids){
            if(k.getId() == id) {
                act.printLogE("Name",k.getName());
                act.printLogE("PhotoUrl",k.getPhoto());

                act.printLogE("name",k.getName());
                act.printLogE("className",k.getClassName());
                act.printLogE("sectionName",k.getSectionName());
                act.printLogE("sessionName",k.getSessionName());
                cid = k.getClassid();
                ((AQuery) new AQuery(act).id(_menuImageView)).image(k.getPhoto());
                _menuStudentName.setText(k.getName());
                _menuClassName.setText(k.getClassName()+" ("+k.getSectionName()+")");
                _menuSessionName.setText(k.getSessionName());
                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);
                if(!k.getSchNo().trim().isEmpty()){
                    llScholar.setVisibility(View.VISIBLE);
                }else{
                    llScholar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only when online are the arguments copied into fields, the header filled and the options
     * requested; offline it alerts and loads nothing. The activity receives the argument class id,
     * taken before the header lookup replaces cid.
     */
    private void getDData(){
        boolean netConnection = act.isNetworkAvailable(act);
        if (netConnection) {
            api_key = bundle.getString("key");
            pid = bundle.getInt("parent_Id");
            sid = bundle.getInt("student_Id");
            cid = bundle.getInt("classId");
            schNo = bundle.getString("sch_no");
            ayId = bundle.getString("ay_id");
            act.studId =sid;
            act.studClassId =cid;
            act.printLogE("Fragment PID",""+pid);
            act.printLogE("Fragment SID",""+sid);
            preSession = bundle.getBoolean("previousSession");
            // Exceptions from the JSON path are caught and printed, so getData still runs and the
            // options load even when the header could not be filled.
            if(preSession){
                try {
                    getStudentDataPre(sid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                getStudentData(sid);
            }
            getData();
        }else{
            act.showAlertDailog("No Internet Available.");
        }
    }

    @Override
    public void onClick(View view) {
        // When the selected card is flagged to display a message, the user confirms it in
        // showMsg22 first; otherwise payment starts at once.
        if(view == buttonPayment){
            if(sCard != null){
                if(sCard.isDispMsg()){
                    showMsg22();
                }else {
                    payAmount(sCard);
                }
            }else{
                act.showAlertDailog("Kindly select option.");
            }
        }else if(view == buttonHistory){
            callTH();
        }
    }

    /**
     * Yes dismisses the dialog and pays for sCard; No only dismisses it.
     */
    private void showMsg22(){
        CustomDialog pDialog = new CustomDialog(act);
        pDialog.setTitleText("bhisbhopal");
        pDialog.setContentText(sCard.getcMsg().trim());
        pDialog.setConfirmText("Yes",1);
        pDialog.setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
            @Override
            public void onClick(CustomDialog sDialog) {
                sDialog.dismiss();
                payAmount(sCard);
            }
        });
        pDialog.setCancelClickListener(new CustomDialog.OnSweetClickListener() {
            @Override
            public void onClick(CustomDialog sDialog) {
                sDialog.dismiss();
            }
        });
        pDialog.setCancelBool(true).setCancelText("No");
        pDialog.show();
    }

    private void getData(){
        PostController con = new PostController(act);
        con.getOptionsNewBear(this);
    }

    /**
     * Connectivity is checked again here, since it can drop after the options loaded; offline it
     * alerts and sends nothing.
     */
    private void payAmount(Card c){
        boolean netConnection = act.isNetworkAvailable(act);
        if (netConnection) {
            PostController con = new PostController(act);
            con.payNewBearCard(this,c);
        }else{
            act.showAlertDailog("No Internet Available.");
        }
    }

    /**
     * On a true response the tabArray items become Card objects via Parse, replacing cOptions, and
     * the radio group is rebuilt from scratch; on false every control is hidden and the server's
     * message is shown. A JSONException is caught and printed before any visibility is changed.
     */
    public void handleResonpse(String response) throws JSONException {
        try {
            JSONObject resObj = new JSONObject(response);
            boolean resp = resObj.getBoolean("response");
            String message = resObj.getString("message");
            if(resp){
                cOptions.clear();
                JSONArray arr = resObj.getJSONArray("tabArray");
                Parse parse = new Parse(act);
                for(int i = 0;i<arr.length();i++){
                    JSONObject jsonObject = arr.getJSONObject(i);
                    Card notication = parse.getCard(jsonObject);
                    cOptions.add(notication);
                }
                rButtons.clear();
                rGroup.removeAllViews();
                for(int i=0;i < cOptions.size();i++){
                    Card c = cOptions.get(i);
                    // Entries with vType 1 are section headings: a bold TextView in the group that
                    // cannot be checked, padded 10 pixels on top unless it is the first entry.
                    if(c.getvType()==1){
                        TextView tv = new TextView(act);
                        tv.setId(View.generateViewId());
                        tv.setText(Html.fromHtml(act.createHTMLBOLD(c.getvTitle())));
                        tv.setTypeface(act.getTypeFace());
                        tv.setTextSize(16);
                        if(i!=0){
                            tv.setPadding(15,10,0,0);
                        }else{
                            tv.setPadding(15,0,0,0);
                        }
                        tv.setTextColor(act.getResources().getColor(R.color.bgcolor3));
                        rGroup.addView(tv);
                    }else{
                        // Every other entry becomes a RadioButton labelled with heading and
                        // amount, e.g. heading "Annual" with amount 500 gives "Annual ( ₹500 )";
                        // the generated id lets the check listener find it, and the tag carries
                        // the card id.
                        RadioButton button = new RadioButton(act);
                        button.setId(View.generateViewId());
                        button.setText(c.getHeading()+" ( ₹"+c.getAmount()+" )");
                        button.setTag(c.getId());
                        button.setTextSize(16);
                        button.setTypeface(act.getTypeFace());
                        rGroup.addView(button);
                        rButtons.add(button);
                    }
                }
                // The count includes heading entries, so a list of headings alone still shows the
                // payment and history buttons; an empty tabArray shows the no-data text instead.
                if(cOptions.size() > 0){
                    rGroup.setVisibility(View.VISIBLE);
                    buttonPayment.setVisibility(View.VISIBLE);
                    buttonHistory.setVisibility(View.VISIBLE);
                    textViewMessage.setVisibility(View.GONE);
                }else{
                    rGroup.setVisibility(View.GONE);
                    buttonPayment.setVisibility(View.GONE);
                    buttonHistory.setVisibility(View.GONE);
                    textViewMessage.setVisibility(View.VISIBLE);
                    textViewMessage.setText("No data Found");
                }

            }else{
                rGroup.setVisibility(View.GONE);
                buttonPayment.setVisibility(View.GONE);
                buttonHistory.setVisibility(View.GONE);
                textViewMessage.setVisibility(View.VISIBLE);
                textViewMessage.setText(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success encrypted_data, encrypted_Tokendata and return_url are passed to getPaymentPara2;
     * on failure the message is alerted. A missing key is caught and printed, and nothing is
     * shown.
     */
    public void handleResonpse2(String response) throws JSONException {
        try {
            JSONObject resObj = new JSONObject(response);
            boolean resp = resObj.getBoolean("response");
            String message = resObj.getString("message");
            if(resp){
                String strPGMsg = resObj.getString("encrypted_data");
                String strTokenMessage = resObj.getString("encrypted_Tokendata");
                String returnUrl = resObj.getString("return_url");
                getPaymentPara2(strPGMsg, strTokenMessage, returnUrl);
            }else{
                act.showAlertDailog(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Intent for the SDK's PaymentOptions screen, passing the encrypted message, the
     * user's email and mobile, and a PaymentCallback holding this activity and the return URL.
     */
    public void getPaymentPara2(String strPGMsg, String strTokenMessage, String returnUrl){
        act.printLogE("strPGMsg: ",strPGMsg);
        act.printLogE("strTokenMsg: ",strTokenMessage);
        act.printLogE("returnUrl: ",returnUrl);
        PaymentCallback callback = new PaymentCallback();
        callback.setCommonActivity(act);
        callback.setReturnUrl(returnUrl);
        Intent intentOptions = new Intent(act, PaymentOptions.class);
        intentOptions.putExtra("msg", strPGMsg);
        // The token is attached only when non-null and longer than the message; e.g. a
        // 300-character token with a 200-character message is sent, while one of equal length is
        // left out.
        if(strTokenMessage != null && strTokenMessage.length() > strPGMsg.length()){
            intentOptions.putExtra("token", strTokenMessage);
        }
        intentOptions.putExtra("user-email", act.getUserObject().getEmail());
        intentOptions.putExtra("user-mobile", act.getUserObject().getMobile());
        intentOptions.putExtra("callback", callback);
        startActivity(intentOptions);
    }

    /**
     * Uses the user object's API key rather than the argument key, and sends Response 2. ayId is
     * parsed here, so a blank or non-numeric value throws NumberFormatException.
     */
    private void callTH(){
        Intent intent = new Intent(act, TransHistoryActivity.class);
        intent.putExtra("api_key",act.getUserObject().getApi_key());
        intent.putExtra("parent_Id",pid);
        intent.putExtra("student_Id",sid);
        intent.putExtra("classId",cid);
        intent.putExtra("ay_id",Integer.parseInt(ayId));
        intent.putExtra("Response",2);
        act.startActivity(intent);
    }
}
