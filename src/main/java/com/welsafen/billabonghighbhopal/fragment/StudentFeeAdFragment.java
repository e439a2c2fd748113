/*
 * Shows one student's fee accounts for one academic year and lets the parent acknowledge bus use
 * and start a fee payment. When the view is created it reads its Fragment arguments, parses a
 * cached fee response and fills the list with one row per account of the matching year. When
 * online it then asks PostController for split payment data. handleResponse turns that reply into
 * payable entries and builds a footer with a pay button and an optional advance amount. Paying
 * passes a network check and a confirm dialog before PostPaymentController fetches gateway
 * parameters, and getPaymentPara2 and paymentActivityCall open the gateway screens.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.StudentFeeAdAdapter;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.BusOptController;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.AcYrData;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.model.BusData;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.model.StudentFee;
import com.welsafen.billabonghighbhopal.model2.Fee;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.PaymentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are Fee wrappers told apart by id: 1 wraps an Account shown in the list, 2 wraps a Paid
 * entry that can be paid from the footer.
 */
public class StudentFeeAdFragment extends Fragment implements UFControls,View.OnClickListener
{
  private CommonActivity act;
  private Bundle bundle;
  /**
   * Public so code outside the fragment can fill it before paymentActivityCall copies every field
   * into the PaymentActivity intent.
   */
  public PaymentPara para = new PaymentPara();
  private ListView _list;
  private TextView _title;
  private TextView stufeebalance,stufeebalanceT;
  /**
   * These values come from the Fragment arguments in setData; callParentFragment passes all of
   * them except ayId on to the pager fragment.
   */
  public String apikey;
  public String ayId;
  public int sid,cid,pid, tab;
  private Button studentFeemakePayment;
  private StudentFeeAdAdapter adapter;
  private LinearLayout sfacknow;
  private TextView sfacknowYes,sfacknowT,sfacknowNo;
  private LinearLayout footerView;
  /**
   * Account rows of the selected year, each wrapped as a Fee with id 1; the list adapter is built
   * over this list.
   */
  private ArrayList<Fee> fees = new ArrayList<Fee>();
  /**
   * Payable entries built by handleResponse, only for records with a positive balance; the footer
   * reads and updates only its first element.
   */
  private ArrayList<Fee> fees2 = new ArrayList<Fee>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated without attaching, so the Fragment manager adds the view to the
    // container itself.
    return inflater.inflate(R.layout.fragment_studentfeead, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The order matters: initData ends in setData, which writes to the views and calls act, and
    // both are only set in initUI.
    initUI(view);
    initControls();
    initData();
  }
  @Override
  public void initUI(View view) {
    // Casts the host, so this fragment can only be hosted by a CommonActivity; a different host
    // throws ClassCastException here.
    act = (CommonActivity) getActivity();
    _list =  view.findViewById(R.id.studentFeeList);
    _title =  view.findViewById(R.id.studentFeeDetails);
    stufeebalance =  view.findViewById(R.id.stufeebalance);
    stufeebalanceT =  view.findViewById(R.id.stufeebalanceT);
    studentFeemakePayment =  view.findViewById(R.id.studentFeemakePayment);
    sfacknow =  view.findViewById(R.id.sfacknow);
    sfacknowYes =  view.findViewById(R.id.sfacknowYes);
    sfacknowNo =  view.findViewById(R.id.sfacknowNo);
    sfacknowT =  view.findViewById(R.id.sfacknowT);
    footerView = view.findViewById(R.id.footerView);
  }

  @Override
  public void initControls() {
    // One listener serves all three views, and onClick tells them apart by identity.
    studentFeemakePayment.setOnClickListener(this);
    sfacknowNo.setOnClickListener(this);
    sfacknowYes.setOnClickListener(this);
  }

  @Override
  public void initData() {
    act.changeBoldTypeFace(studentFeemakePayment);
    act.changeBoldTypeFace(_title);
    act.changeBoldTypeFace(stufeebalanceT);
    act.changeBoldTypeFace(stufeebalance);
    act.changeBoldTypeFace(sfacknowYes);
    act.changeBoldTypeFace(sfacknowNo);
    act.changeBoldTypeFace(sfacknowT);
    // The label gets its bold markup from the activity's helper and is then rendered from HTML.
    stufeebalanceT.setText(Html.fromHtml( act.createHTMLBOLD("Balance")));
    _title.setSelected(true);
    setData();
  }
  /**
   * Reads the arguments the launcher supplied and loads the cached fee data; getArguments must not
   * be null, or the first getString throws.
   */
  private void setData(){
    bundle = getArguments();
    apikey = bundle.getString("api_key");
    pid = bundle.getInt("parent_Id");
    sid = bundle.getInt("student_Id");
    cid = bundle.getInt("classId");
    tab = bundle.getInt("tab_Id");
    ayId = bundle.getString("ay_id");
    // Both lists are emptied first, so a repeated load does not add the same rows again.
    fees.clear();
    fees2.clear();
    // Uses the fee response cached in the activity settings under studentFeeSPP rather than a
    // fresh request.
    getDataNew(act.getSetting("studentFeeSPP",""));
    act.printLogE("---------------","----------------------------------------------------");
    act.printLogE("Student fee pid",pid+"");
    act.printLogE("Student fee sid",sid+"");
    act.printLogE("Student fee cid",cid+"");
    act.printLogE("Student fee ayId",ayId+"");
    act.printLogE("---------------","----------------------------------------------------");
    act.printLogE("---------------","----------------------------------------------------");
  }
  /**
   * Finds the StudentFee whose year id equals ayId, compared case-insensitively against the
   * trimmed argument, and fills the screen from it; the break means only the first match is used.
   */
  private void getDataNew(String res){
    try{
      JSONObject jobj= new JSONObject(res);
      ArrayList<StudentFee> stFees= new Parse(act).getStudentFee(jobj);
      for(int i=0;i<stFees.size();i++){
        StudentFee stfee = stFees.get(i);
        AcYrData acYrData=stfee.getAcYrData();
        // A null ayId throws NullPointerException here, which the JSONException handler below does
        // not catch.
        if(acYrData.getAyId().equalsIgnoreCase(ayId.trim())){
          ArrayList<Account> data=stfee.getAccounts();
          for(int j=0;j<stfee.getAccounts().size();j++){
            Account account = stfee.getAccounts().get(j);
            Fee fee = new Fee();
            // Id 1 marks an account row, so setAdPayment and the adapter can tell these apart from
            // payable entries.
            fee.setId(1);
            fee.setAcc(account);
            fees.add(fee);
          }
          // The list adapter reads fees, which now holds this year's accounts; data only sets the
          // scroll position.
          setListViewData(data);
          BusData busData=stfee.getBusData();
          act.printLogE("Bus Status",busData.getMessage());
          _title.setText(busData.getMessage());
          // When the bus response is true the message is shown as the title; when it is false the
          // yes/no acknowledgement bar is shown instead.
          if(busData.getResponse()){
            _title.setVisibility(View.VISIBLE);           sfacknow.setVisibility(View.GONE);
          }
          else{
            _title.setVisibility(View.GONE);           sfacknow.setVisibility(View.VISIBLE);
          }
          // The balance is shown after a rupee sign, for example "₹ 2000" for a balance of 2000.
          stufeebalance.setText("\u20B9 "+ stfee.getAccountsBalance());
          if(stfee.isPaymentButton())
            studentFeemakePayment.setVisibility(View.INVISIBLE);
          else
            studentFeemakePayment.setVisibility(View.INVISIBLE);
          // The footer layout is hidden while money is owed and shown when the balance is zero or
          // less, for example hidden for 1500 and shown for 0.
          if(stfee.getAccountsBalance()>0){
            footerView.setVisibility(View.GONE);
          }
          else{
            footerView.setVisibility(View.VISIBLE);
          }
          // Asks for the split payment data for the matched year and passes this fragment along;
          // handleResponse then builds fees2 and the pay footer from such a reply.
          if(act.isNetworkAvailable(act))
            new PostController(act).getBifucatedAdPayment(this,acYrData.getAyId());
          break;
        }
      }

    }catch(JSONException e){
      e.printStackTrace();
    }
  }
  /**
   * Does the same year lookup as getDataNew but builds no Fee rows and makes no network request,
   * and it shows the payment button when isPaymentButton is true.
   */
  private void getData(String res){
    try{
      JSONObject jobj= new JSONObject(res);
      ArrayList<StudentFee> stFees= new Parse(act).getStudentFee(jobj);

      for(int i=0;i<stFees.size();i++){
        StudentFee stfee = stFees.get(i);
        AcYrData acYrData=stfee.getAcYrData();
        if(acYrData.getAyId().equalsIgnoreCase(ayId.trim())){
          ArrayList<Account> data=stfee.getAccounts();
          setListViewData(data);
          BusData busData=stfee.getBusData();
          act.printLogE("Bus Status",busData.getMessage());
          _title.setText(busData.getMessage());
          if(busData.getResponse()){
            _title.setVisibility(View.VISIBLE);           sfacknow.setVisibility(View.GONE);
          }
          else{
            _title.setVisibility(View.GONE);           sfacknow.setVisibility(View.VISIBLE);
          }
          stufeebalance.setText("\u20B9 "+ stfee.getAccountsBalance());
          if(stfee.isPaymentButton())
            studentFeemakePayment.setVisibility(View.VISIBLE);
          else
            studentFeemakePayment.setVisibility(View.INVISIBLE);
          break;
        }
      }

    }catch(JSONException e){
      e.printStackTrace();
    }
  }
  /**
   * A new adapter is created on each call, so any earlier adapter's state is dropped.
   */
  private void setListViewData(ArrayList<Account> data){
    adapter = new StudentFeeAdAdapter(act, this, fees);
    _list.setAdapter(adapter);
    _list.setDividerHeight(0);
    _list.setSelector(android.R.color.transparent);
    // Scrolls to the last account row, for example position 4 when data holds five accounts.
    _list.setSelection(data.size() - 1);
  }
  /**
   * Writes the details of the kid whose id matches into stData as HTML; if several kids match the
   * last one wins, and if none match the view is left as it was.
   */
  public void getStudentData(int id,TextView stData){
    ArrayList<Kid> kids=act.getUserObject().getKidList();
    for(Kid kid:kids){
      if(kid.getId()==id){
        stData.setText(Html.fromHtml( "Name: <b><font color=#646464>"+kid.getName()+
                "</font>  </b> Standard: <b><font color=#070707>"+kid.getClassName()+
                "</font> <font color=#646464>("+kid.getSectionName()+")" +
                "</font><font color=#070707></b>" +
                "   Session:<b></font><font color=#646464>"+kid.getSessionName()+"</font></b>"));
        act.changeBoldTypeFace(stData);
      }
    }
  }
  @Override
  public void onClick(View v) {
    // Views are compared by reference, so only the three views registered in initControls are
    // handled here.
    if(v== studentFeemakePayment){
      if(!act.isNetworkAvailable(act)){
        Toast.makeText(act,"No Internet Available.", Toast.LENGTH_SHORT).show();
        return;
      }
      showConfirmDialog();
    }
    else if(v== sfacknowYes){
      facilityYES();
    }
    else if(v== sfacknowNo){
      facilityNo();
    }
  }

  /**
   * Asks for confirmation before opting in; only Confirm sends the request, and Cancel just closes
   * the dialog.
   */
  private void facilityYES(){
    new CustomDialog(act).setTitleText("Acknowledge Bus Facility")
            .setContentText("Are you sure to enable bus facility?")
            .setConfirmText("Yes (I agree)")
            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Confirm");
                sDialog.dismiss();
                // optionBus checks the network itself, so no check is needed before the dialog.
                optionBus(true);
              }
            })
            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Cancel");
                sDialog.dismiss();
              }
            })
            .setCancelText("Cancel")
            .show();
  }
  /**
   * Mirrors facilityYES but sends a refusal; the extra argument 1 passed with the confirm text is
   * read by CustomDialog, so its effect depends on that class.
   */
  private void facilityNo(){
    new CustomDialog(act).setTitleText("Acknowledge Bus Facility")
            .setContentText("Are you sure student don't required school bus faclity?")
            .setConfirmText("Yes (Not needed)",1)
            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Confirm");
                sDialog.dismiss();
                optionBus(false);
              }
            })
            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Cancel");
                sDialog.dismiss();
              }
            })
            .setCancelText("Cancel")
            .show();
  }


  /**
   * Opens the BillDesk PaymentOptions screen with the gateway message, the user's email and
   * mobile, and a callback that carries the activity and the return URL.
   */
  public void getPaymentPara2(String strPGMsg,String strTokenMsg,String return_url){
    act.printLogE("strPGMsg: ",strPGMsg);
    act.printLogE("strTokenMsg: ",strTokenMsg);
    PaymentCallback callback = new PaymentCallback();
    callback.setCommonActivity(act);
    callback.setReturnUrl(return_url);
    Intent intent = new Intent(act, PaymentOptions.class);
    intent.putExtra("msg", strPGMsg);
    // The token is added only when it is longer than the message, for example a 40-character token
    // with a 30-character message; a null token or one of 30 characters or fewer is left out.
    if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length())
      intent.putExtra("token", strTokenMsg);
    intent.putExtra("user-email", act.getUserObject().getEmail());
    intent.putExtra("user-mobile", act.getUserObject().getMobile());
    intent.putExtra("callback", callback);
    startActivity(intent);
  }

  // Confirmation shown for the main payment button; confirming only closes the dialog.
  private void showConfirmDialog(){
    new CustomDialog(act).setTitleText(act.getResources().getString(R.string.app_name))
            .setContentText(warningStr2)
            .setConfirmText("OK",1).setCancelBool(true)
            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Confirm");

                sDialog.dismiss();
              }
            })
            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Cancel");
                sDialog.dismiss();
              }
            }).setCancelText("CANCEL")
            .show();
  }
  /**
   * Creates a PostPaymentController and makes no call on it.
   */
  private void getPaymentPara(){
    PostPaymentController controller = new PostPaymentController(act);
  }

  /**
   * Logs every payment parameter and then copies them into PaymentActivity extras; para must
   * already hold the gateway data.
   */
  public void paymentActivityCall(){
    System.out.println("------Student Fee Fragment---------");
    act.printLogE("access_code",para.getAccessCode());
    act.printLogE("public_key",para.getEncryptedData());
    act.printLogE("Response",para.isResponse()+"");
    act.printLogE("pay_id",para.getOrderId()+"");
    act.printLogE("merchant_id",para.getMerchantId()+"");
    act.printLogE("amount",para.getAmount()+"");
    act.printLogE("currency",para.getCurrency());
    act.printLogE("WEBURL",para.getWebUrl());
    act.printLogE("billing_name",para.getBillingName());
    act.printLogE("billing_state",para.getBillingstate());
    act.printLogE("billing_email",para.getBillingEmail());
    act.printLogE("billing_country",para.getBillingCountry());
    act.printLogE("billing_zip",para.getBillingZip());
    act.printLogE("billing_city",para.getBillingCity());
    act.printLogE("billing_tel",para.getBillingTel());
    act.printLogE("billing_address",para.getBillingAddress());

    Intent intent = new Intent(act, PaymentActivity.class);
    intent.putExtra("access_code",para.getAccessCode());
    intent.putExtra("public_key",para.getEncryptedData());
    // Response is sent as the string "true" or "false" rather than as a boolean extra, so the
    // receiver must read it as a string.
    intent.putExtra("Response",para.isResponse()+"");
    intent.putExtra("pay_id",para.getOrderId());
    intent.putExtra("merchant_id",para.getMerchantId());
    intent.putExtra("return_url",para.getWebUrl());
    intent.putExtra("amount",para.getAmount());
    intent.putExtra("currency",para.getCurrency());
    intent.putExtra("billing_name",para.getBillingName());
    intent.putExtra("billing_state",para.getBillingstate());
    intent.putExtra("billing_email",para.getBillingEmail());
    intent.putExtra("billing_country",para.getBillingCountry());
    intent.putExtra("billing_zip",para.getBillingZip());
    intent.putExtra("billing_city",para.getBillingCity());
    intent.putExtra("billing_tel",para.getBillingTel());
    intent.putExtra("billing_address",para.getBillingAddress());
    startActivity(intent);
  }
  /**
   * Builds fresh arguments for StudentFeePagerFragment and replaces the container with it; the
   * bundle field is overwritten, and ay_id is not passed.
   */
  public void callParentFragment(){
    bundle = new Bundle();
    bundle.putString("api_key",apikey);
    bundle.putInt("parent_Id", pid);
    bundle.putInt("student_Id",sid);
    bundle.putInt("classId",cid);
    bundle.putInt("tab_Id",tab);
    Fragment fragment = new StudentFeePagerFragment();
    fragment.setArguments(bundle);
    act.showFragment(R.id.container,fragment);
  }
  /**
   * Sends the bus choice only when the network is available; otherwise a toast is shown and
   * nothing is sent.
   */
  private void optionBus(boolean isYes){
    if(act.isNetworkAvailable(act)){
      BusOptController controller = new BusOptController(act);
      if(isYes){
        controller.optBusFacilityYES(this);
      }
      else{
        controller.optBusFacilityNO(this);
      }
    }
    else{
      Toast.makeText(act,"No Internet Available",Toast.LENGTH_LONG).show();
    }
  }
  /**
   * Runs only when "response" is true; each record in all_record needs balance, disable,
   * btn_parameter, btn_color, btn_text and hint_text, and a missing one throws JSONException to
   * the caller.
   */
  public final void handleResponse(JSONObject response) throws JSONException {
    act.printLogE("SBU RES: ",response.toString());
    Boolean flag=response.getBoolean("response");
    if(flag){
      JSONArray jAccounts=response.getJSONArray("all_record");
      Fee headerFee=new Fee();
      headerFee.setId(3);
      for(int i=0;i<jAccounts.length();i++){
        JSONObject jobj=jAccounts.getJSONObject(i);
        int balance=jobj.getInt("balance");
        boolean disable=jobj.getBoolean("disable");
        int btn_parameter=jobj.getInt("btn_parameter");

        String btn_color=jobj.getString("btn_color");
        String btn_text=jobj.getString("btn_text");
        String hint_text=jobj.getString("hint_text");

        Paid p=new Paid();
        p.setBalance(balance);
        p.setDisable(disable);
        p.setBtn_parameter(btn_parameter);

        p.setBtn_color(btn_color);
        p.setBtn_text(btn_text);
        p.setHint_text(hint_text);

        // The previous-session fields may be missing, so each is read on its own, and a failure
        // only leaves that field unset.
        try {
          int prev_sess_ay_id=jobj.getInt("prev_sess_ay_id");
          p.setPrev_sess_ay_id(prev_sess_ay_id);
        }
        catch (Exception ex){
          ex.printStackTrace();
        }
        try {
          int prev_sess_balance=jobj.getInt("prev_sess_balance");
          p.setPrev_sess_balance(prev_sess_balance);
        }
        catch (Exception ex){
          ex.printStackTrace();
        }
        // Only records with a positive balance become payable entries with id 2. Footer visibility
        // is set again for each record, so the last record decides it: balances 500 then 0 leave
        // it visible.
        if(balance>0){
          Fee fee = new Fee();
          fee.setId(2);
          fee.setPaid(p);
          fees2.add(fee);
          footerView.setVisibility(View.GONE);
        }
        else{
          footerView.setVisibility(View.VISIBLE);
        }
      }
      // Called once after all records are read, so the footer is built from the first entry in
      // fees2.
      setFooterView();
    }
  }
  /**
   * Shown in both confirmation dialogs before the gateway is reached.
   */
  String warningStr2 = "We are redirecting to the payment gateway. Click Ok to continue";
  /**
   * Entry point for paying one Paid entry: it logs the year and button data, checks the network
   * and then asks for confirmation.
   */
  public final void getPaymentBf(Paid paid){
    act.printLogE("SB AYID: ",ayId);
    act.printLogE("SB bp: ",""+ paid.getBtn_parameter());
    act.printLogE("SB bpt: ",""+ paid.getBtn_text());
    if(act.isNetworkAvailable(act)){
      showConfirmDialog(paid);
    }
    else{
      Toast.makeText(act,"No Internet Available.", Toast.LENGTH_SHORT).show();
    }
  }
  /**
   * Paid is captured by the listener, so the entry as it was when the dialog opened is the one
   * sent after OK.
   */
  private void showConfirmDialog(Paid paid){
    new CustomDialog(act).setTitleText(act.getResources().getString(R.string.app_name))
            .setContentText(warningStr2)
            .setConfirmText("OK",1).setCancelBool(true)
            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Confirm");
                sDialog.dismiss();
                getPaymentDetailsBf(paid);
              }
            })
            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
              @Override
              public void onClick(CustomDialog sDialog) {
                act.printLogE("Custom Dialog2","Cancel");
                sDialog.dismiss();
              }
            }).setCancelText("CANCEL")
            .show();
  }
  private void getPaymentDetailsBf(Paid paid){
    // Asks PostPaymentController for gateway parameters for this entry and passes the fragment
    // along.
    new PostPaymentController(act).getPaymentParametersSB(this,paid);
  }
  /**
   * Parses the advance and sets it on the first Fee with id 2 found in fees, then refreshes the
   * list; text that is not an integer throws NumberFormatException before any change.
   */
  public void setAdPayment(String strAdPay) throws Exception {
    int adPayment=Integer.parseInt(strAdPay);
    for(int i=0;i<fees.size();i++){
      Fee fee=fees.get(i);
      if(fee.getId()==2){
        Paid paid=fee.getPaid();
        paid.setAdPay(adPayment);
        fee.setPaid(paid);
        fees.set(i,fee);
        adapter.notifyDataSetChanged();
        break;
      }
    }
  }
  /**
   * Builds the payment footer from fees2's first entry; when fees2 is empty only a log line is
   * written and no footer is added.
   */
  private void setFooterView(){
    LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View fView = inflater.inflate(R.layout.footer_fees, null, false);
    RadioGroup rgPayment=(RadioGroup)fView.findViewById(R.id.rgPayment);
    RadioButton radioCurrentDue=(RadioButton)fView.findViewById(R.id.radioCurrentDue);
    RadioButton radioAdPay=(RadioButton)fView.findViewById(R.id.radioAdPay);
    TextView payment_hint=(TextView)fView.findViewById(R.id.payment_hint);
    EditText advancEt=(EditText)fView.findViewById(R.id.advancEt);
    Button paymentBtn=(Button)fView.findViewById(R.id.paymentBtn);

    rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing current due clears the advance field, which fires the text watcher with an
        // empty value and resets the advance to 0.
        switch (checkedId){
          case R.id.radioAdPay:
            advancEt.setVisibility(View.VISIBLE);
            break;
          case R.id.radioCurrentDue:
            advancEt.setText("");
            advancEt.setVisibility(View.GONE);
            break;
        }
      }
    });
    if(fees2.size()>0){
      Fee f=fees2.get(0);
      Paid paid=f.getPaid();
      // With no advance the button shows the server's text; with one, the text also shows the
      // advance and the balance, for example text + " Ad - 500 TA - 2000".
      if(paid.getAdPay()<=0){
        paymentBtn.setText(paid.getBtn_text());
      }
      else{
        paymentBtn.setText(paid.getBtn_text()+" Ad - "+paid.getAdPay()+" TA - "+paid.getBalance());
      }
      if(paid.isDisable()){
        paymentBtn.setEnabled(false);
        // Disabled entries are greyed out whatever color the server sent.
        paymentBtn.setBackgroundColor(Color.parseColor("#C2C2C2"));
      }
      else{
        paymentBtn.setEnabled(true);
        try {
          // Color.parseColor throws on a bad color string; the catch keeps the footer building
          // with the default background.
          paymentBtn.setBackgroundColor(Color.parseColor(paid.getBtn_color()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      payment_hint.setText(paid.getHint_text());

      payment_hint.setTypeface(act.getTypeFace());
      radioCurrentDue.setTypeface(act.getTypeFace());
      radioAdPay.setTypeface(act.getTypeFace());
      String radioCD=radioCurrentDue.getText().toString();
      // Appends the balance in bold to the radio button's existing label, for example "(2000/-)"
      // for a balance of 2000.
      radioCurrentDue.setText(Html.fromHtml( radioCD.trim()+" <font color=#A52A2A><b><b>("+paid.getBalance()+"/-)</b>"));

      paymentBtn.setTypeface(act.getTypeFace());
      advancEt.setTypeface(act.getTypeFace());

      paymentBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the entry again at click time, so an advance entered through the watcher is
          // included.
          Fee f=fees2.get(0);
          Paid paid=f.getPaid();
          // The request adds the advance to the balance, e.g. 2000 with an advance of 500 sends 2500.
          getPaymentBf(paid);
        }
      });
      advancEt.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // An empty field counts as an advance of 0; text that is not an integer returns early
          // and keeps the previous advance.
          int ad=0;
          String value=s.toString();
          if (!value.isEmpty()) {
            try {
              ad=Integer.parseInt(value);
            } catch (NumberFormatException e) {
              return;
            }
          }
          Fee f=fees2.get(0);
          Paid paid=f.getPaid();
          // The advance is stored on the shared Paid object, which the pay button reads when it is
          // clicked.
          paid.setAdPay(ad);
          f.setPaid(paid);
          fees2.set(0,f);
          if(paid.getAdPay()<=0){
            payment_hint.setText(paid.getHint_text());
          }
          else{
            String insTa="Advance Payment ("+paid.getAdPay()+"/-)";
            String final_text = paid.getHint_text() + " + <font color=#A52A2A><b>"+insTa;
            payment_hint.setText(Html.fromHtml(final_text));
          }
          // The total shown is balance plus advance, for example 2000 with 500 gives "Pay Total
          // Fee (2500/-)".
          String btnText="Pay Total Fee ("+(paid.getBalance()+ad)+"/-)";
          paymentBtn.setText(btnText);
        }

        @Override
        public void afterTextChanged(Editable s) {}
      });

      // Replaces the flat color set above with a shape that has an 8-pixel corner radius; if the
      // color cannot be parsed, setBackground is skipped and the earlier background stays.
      try {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(8);
        if (paid.isDisable())
          shape.setColor(Color.parseColor("#C2C2C2"));
        else
          shape.setColor(Color.parseColor(paid.getBtn_color()));
        paymentBtn.setBackground(shape);
      }
      catch (Exception ex){
        ex.printStackTrace();
      }

      // The footer is added as a list footer, so it scrolls with the rows instead of staying fixed
      // on screen.
      _list.addFooterView(fView);
      // With three account rows at positions 0 to 2, position 3 is this footer.
      _list.setSelection(fees.size()); // Select the last row so it will scroll into view...
    }
    else{
      act.printLogE("Payment option ","is not available currently.");
    }
  }
}
