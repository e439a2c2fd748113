/*
 * Sends fee, event, form and ticket payment requests to the school server and hands what it
 * returns back to the calling fragment. Each method builds a parameter map, mostly from the
 * fragment's public fields (apikey, pid, sid, cid and so on). It logs the URL and the map through
 * act.printLogE, then posts them with AQuery while a "Loading.." ProgressDialog is shown. Replies
 * arrive later in an AjaxCallback and are handled in one of three ways. The oldest path copies
 * gateway and billing fields into fragment.para and calls paymentActivityCall. Most others pass
 * encrypted_data, encrypted_Tokendata and return_url to getPaymentPara2, and the form and ticket
 * paths give the whole JSON to handleResponse3.
 */
package com.welsafen.billabonghighbhopal.controller;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welsafen.billabonghighbhopal.fragment.EventFragment;
import com.welsafen.billabonghighbhopal.fragment.SofFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeExFlexiPayFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFlexiPayFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.fragment.TicketFragment;
import com.welsafen.billabonghighbhopal.model2.Event2;
import com.welsafen.billabonghighbhopal.model2.Paid;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state beyond the two fields. Every request method returns before the server
 * replies, so results reach the caller only through the fragment methods invoked from the
 * callbacks.
 */
public class PostPaymentController {
    /**
     * Supplies the Context for dialogs and toasts and the printLogE logger used before each
     * request.
     */
    private CommonActivity act;
    /**
     * The single AQuery instance through which every request here is issued.
     */
    private AQuery aQuery;

    /**
     * Leaves act and aQuery null, and every request method dereferences both, so they need a
     * controller built with the other constructor.
     */
    public PostPaymentController() {
    }

    public PostPaymentController(CommonActivity act) {
        this.act = act;
        // Built once from the activity so all request methods share it.
        this.aQuery = new AQuery(this.act);
    }

    /**
     * Plain fee payment: the ids come in as arguments rather than fragment fields. Unlike the
     * StudentFeeFragment2 overloads, it sends no ay_Id or payMerchantAcc. On success it fills
     * fragment.para and starts the payment screen through paymentActivityCall.
     */
    public void getPaymentParameters(String apikey, int pid, int sid, int cid, int tab, StudentFeeFragment fragment){
        // HashMap keeps no key order, so the logged parameter string may list keys in any order.
        Map<String,Object> param = new HashMap<>();
        param.put("key", apikey);
        param.put("parent_Id",pid);
        param.put("student_Id",sid);
        param.put("class_Id",cid);
        param.put("tab_Id",tab);
        param.put("payVia","Android");


        // The same URL literal is repeated in the ajax call below, so a change to the endpoint
        // must be made in both places.
        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        // AQuery shows this dialog while the request runs and dismisses it when the request
        // completes. This one is left cancelable, unlike the dialogs in the later methods.
        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");

        // The call returns at once. AQuery delivers the parsed JSONObject to the callback on the
        // main thread, which the Toast and fragment calls rely on.
        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                // No JSON object came back (failed request or unparseable body), so the user gets
                // no message beyond the dialog closing.
                if (object == null) return;

                try {
                    // getBoolean throws JSONException if "Response" is absent or is neither a
                    // boolean nor the string "true"/"false".
                    boolean response = object.getBoolean("Response");

                    if(response){
                        // Every field is read before any setter runs. A missing or mistyped key,
                        // say billing_tel, throws before para is touched, so para stays as it was
                        // and paymentActivityCall is skipped.
                        String access_code = object.getString("access_code");
                        String public_key = object.getString("public_key");
                        // getInt also accepts a numeric string such as "1024", so the server may
                        // send these ids as strings.
                        int pay_id = object.getInt("pay_id");
                        String return_url = object.getString("return_url");
                        int merchant_id = object.getInt("merchant_id");
                        int amount = object.getInt("amount");
                        String currency = object.getString("currency");
                        String billing_name = object.getString("billing_name");
                        String billing_state = object.getString("billing_state");
                        String billing_email = object.getString("billing_email");
                        String billing_country = object.getString("billing_country");
                        String billing_zip = object.getString("billing_zip");
                        String billing_city = object.getString("billing_city");
                        String billing_tel = object.getString("billing_tel");
                        String billing_address = object.getString("billing_address");

                        // the server's public key is passed on as the encrypted data
                        fragment.para.setAccessCode(access_code);
                        fragment.para.setEncryptedData(public_key);
                        // response is always true on this branch.
                        fragment.para.setResponse(response);
                        fragment.para.setWebUrl(return_url);
                        fragment.para.setOrderId(pay_id);
                        fragment.para.setMerchantId(merchant_id);
                        fragment.para.setAmount(amount);
                        fragment.para.setCurrency(currency);
                        fragment.para.setBillingName(billing_name);
                        fragment.para.setBillingstate(billing_state);
                        fragment.para.setBillingEmail(billing_email);
                        fragment.para.setBillingCountry(billing_country);
                        fragment.para.setBillingZip(billing_zip);
                        fragment.para.setBillingCity(billing_city);
                        fragment.para.setBillingTel(billing_tel);
                        fragment.para.setBillingAddress(billing_address);

                        // Runs only after all sixteen setters above, so the payment screen can
                        // rely on para being fully populated.
                        fragment.paymentActivityCall();


                    }else{
                        // If "Message" is missing, getString throws and the user sees no toast,
                        // only the logged stack trace.
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // JSON errors end here with a stack trace and no user-visible feedback; the
                    // dialog has already been handled by AQuery.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same endpoint and success handling as the first overload, but every value is read from
     * fragment2's public fields. It also sends ay_Id and a fixed payMerchantAcc.
     */
    public void getPaymentParameters(StudentFeeFragment2 fragment2){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_Id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        // Fixed payMerchantAcc string, sent the same way by this overload and all the Paid-based
        // ones below.
        param.put("payMerchantAcc", "BillDesk");


        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String access_code = object.getString("access_code");
                        String public_key = object.getString("public_key");
                        int pay_id = object.getInt("pay_id");
                        String return_url = object.getString("return_url");
                        int merchant_id = object.getInt("merchant_id");
                        int amount = object.getInt("amount");
                        String currency = object.getString("currency");
                        String billing_name = object.getString("billing_name");
                        String billing_state = object.getString("billing_state");
                        String billing_email = object.getString("billing_email");
                        String billing_country = object.getString("billing_country");
                        String billing_zip = object.getString("billing_zip");
                        String billing_city = object.getString("billing_city");
                        String billing_tel = object.getString("billing_tel");
                        String billing_address = object.getString("billing_address");

                        // Fills fragment2's own para with the same sixteen fields; as above,
                        // nothing is set unless every key was read successfully.
                        fragment2.para.setAccessCode(access_code);
                        fragment2.para.setEncryptedData(public_key);
                        fragment2.para.setResponse(response);
                        fragment2.para.setWebUrl(return_url);
                        fragment2.para.setOrderId(pay_id);
                        fragment2.para.setMerchantId(merchant_id);
                        fragment2.para.setAmount(amount);
                        fragment2.para.setCurrency(currency);
                        fragment2.para.setBillingName(billing_name);
                        fragment2.para.setBillingstate(billing_state);
                        fragment2.para.setBillingEmail(billing_email);
                        fragment2.para.setBillingCountry(billing_country);
                        fragment2.para.setBillingZip(billing_zip);
                        fragment2.para.setBillingCity(billing_city);
                        fragment2.para.setBillingTel(billing_tel);
                        fragment2.para.setBillingAddress(billing_address);

                        // Hands control to the fragment only once para is complete.
                        fragment2.paymentActivityCall();


                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends exactly the same parameters as the previous method but expects a different reply
     * shape. It reads three strings and passes them to getPaymentPara2, and its dialog cannot be
     * cancelled.
     */
    public void getPaymentParameters2(StudentFeeFragment2 fragment2){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_Id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");


        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        // Stops a back press from dismissing the dialog while the request is pending, so the user
        // cannot leave the screen mid-request.
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        // All three values are read before getPaymentPara2 is called, so a missing
                        // key skips the call entirely.
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // Argument order is encrypted data, token data, then return URL; the SB
                        // overloads below pass the same three in the same order.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Calls the gateway's return URL; the response is only printed.
    public void hitReturnUrl(String return_url){
        // Empty map: the return URL is requested with no extra parameters of its own.
        HashMap<String,Object> param = new HashMap<>();
        act.printLogE("return url : ", return_url);

        // No progress dialog is attached, so this request runs without any visible indicator.
        aQuery.ajax(return_url, param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // object may be null here; String.valueOf then prints the text "null" instead of
                // throwing.
                System.out.println("return url Result: "+String.valueOf(object));
            }
        });
    }

    /**
     * Starts from the same base parameters as getPaymentParameters2 and adds four values from
     * paid, so the server receives the amount choice made on screen. The reply is handled the same
     * way, through getPaymentPara2.
     */
    public void getPaymentParametersSB(StudentFeeFragment2 fragment2, Paid paid){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_Id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");

        // Paid values are put into the map exactly as the getters return them, with no conversion
        // here.
        param.put("btn_parameter", paid.getBtn_parameter());
        param.put("balance", paid.getBalance());
        param.put("prev_sess_balance", paid.getPrev_sess_balance());
        // The previous-session pair is sent as-is whether or not there is a previous-session
        // balance.
        param.put("prev_sess_ay_id", paid.getPrev_sess_ay_id());

        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // Same hand-off as getPaymentParameters2, so the fragment sees one reply
                        // format regardless of which request produced it.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Identical to the StudentFeeFragment2 version except for the fragment type and how balance is
     * computed.
     */
    public void getPaymentParametersSB(StudentFeeAdFragment fragment2, Paid paid){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_Id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");

        param.put("btn_parameter", paid.getBtn_parameter());
        // This overload alone sends balance as getBalance() + getAdPay() instead of getBalance()
        // by itself.
        param.put("balance", paid.getBalance() + paid.getAdPay());
        param.put("prev_sess_balance", paid.getPrev_sess_balance());
        param.put("prev_sess_ay_id", paid.getPrev_sess_ay_id());

        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // StudentFeeAdFragment must expose its own getPaymentPara2 with the same
                        // three string parameters.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flexi-pay variant: identical to the StudentFeeFragment2 version except that the academic
     * year comes from fp_ay_id.
     */
    public void getPaymentParametersSB(StudentFeeFlexiPayFragment fragment2, Paid paid){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        // Appending "" turns fp_ay_id into a String, so a value of 7 is sent as "7".
        param.put("ay_Id",fragment2.fp_ay_id + "");
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");

        param.put("btn_parameter", paid.getBtn_parameter());
        param.put("balance", paid.getBalance());
        param.put("prev_sess_balance", paid.getPrev_sess_balance());
        param.put("prev_sess_ay_id", paid.getPrev_sess_ay_id());

        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // Only the fragment type differs from the other Paid-based callbacks.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and reply handling as the StudentFeeFlexiPayFragment overload, taking its
     * fields from StudentFeeExFlexiPayFragment.
     */
    public void getPaymentParametersSB(StudentFeeExFlexiPayFragment fragment2, Paid paid){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        // Converted to a String in the same way as in the flexi-pay overload above.
        param.put("ay_Id",fragment2.fp_ay_id + "");
        param.put("tab_Id",fragment2.tab);
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");

        param.put("btn_parameter", paid.getBtn_parameter());
        param.put("balance", paid.getBalance());
        param.put("prev_sess_balance", paid.getPrev_sess_balance());
        param.put("prev_sess_ay_id", paid.getPrev_sess_ay_id());

        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/saveNpay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/saveNpay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // The reply goes back to the Ex flexi-pay fragment's getPaymentPara2.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Event registration and payment: posts to save_registration_and_pay instead of saveNpay. It
     * sends event_id and omits ay_Id, tab_Id and the Paid fields. A successful reply is still
     * handled through getPaymentPara2.
     */
    public void getPaymentParametersSB(EventFragment fragment2, Event2 event){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        // The event's own id identifies what is being paid for; nothing else from event is sent.
        param.put("event_id",event.getId());
        param.put("payVia","Android");
        param.put("payMerchantAcc", "BillDesk");


        // As elsewhere, the logged URL must match the one posted below.
        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_accounts_api/save_registration_and_pay");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_accounts_api/save_registration_and_pay", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                if (object == null) return;

                try {
                    boolean response = object.getBoolean("Response");

                    if(response){
                        String encrypted_data = object.getString("encrypted_data");
                        String encrypted_Tokendata = object.getString("encrypted_Tokendata");
                        String return_url = object.getString("return_url");

                        // Same three-value hand-off as the fee methods, so EventFragment follows
                        // the same flow to the gateway page.
                        fragment2.getPaymentPara2(encrypted_data,encrypted_Tokendata,return_url);

                    }else{
                        String message = object.getString("Message");
                        Toast.makeText(act,message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Form payment: posts to make_sof_payment_BillDesk under a different API path. Its keys differ
     * from the fee methods: lowercase ay_id, and machineOS instead of payVia. The whole reply is
     * left to the fragment.
     */
    public void getPaymentParametersSB(SofFragment fragment2, String sof_ids, String tot_amt){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("machineOS","Android");
        param.put("payMerchantAcc", "BillDesk");

        // sof_ids and tot_amt are passed through as the caller formatted them; this method does no
        // parsing or checking.
        param.put("sof_ids", sof_ids);
        param.put("tot_amt", tot_amt);


        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/student_tabs_data_api/make_sof_payment_BillDesk");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/student_tabs_data_api/make_sof_payment_BillDesk", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                // A null reply is dropped before the fragment sees it, so handleResponse3 always
                // gets a non-null object.
                if (object == null) return;

                try {
                    // There is no "Response" check here; handleResponse3 interprets the JSON
                    // itself, and any JSONException it throws is caught below.
                    fragment2.handleResponse3(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ticket purchase: posts to purchaseTicket with the same key style as the form payment (ay_id,
     * machineOS). It adds the ticket count, amount and the fragment's event id, and hands the
     * reply to handleResponse3.
     */
    public void getPaymentParametersSB(TicketFragment fragment2, String ticket_count, String pay_amount){
        Map<String,Object> param = new HashMap<>();
        param.put("key", fragment2.apikey);
        param.put("parent_Id",fragment2.pid);
        param.put("student_Id",fragment2.sid);
        param.put("class_Id",fragment2.cid);
        param.put("ay_id",fragment2.ayId);
        param.put("tab_Id",fragment2.tab);
        param.put("machineOS","Android");
        param.put("payMerchantAcc", "BillDesk");
        // Count and amount arrive as strings and are sent unchanged.
        param.put("ticket_count",ticket_count);
        param.put("pay_amount",pay_amount);
        // Taken from the fragment's eId field, not from an argument, so the fragment must have it
        // set before calling.
        param.put("event_id",fragment2.eId);


        act.printLogE("Pay Para U", "https://app.school.example/androidApiV3/ticket_system/purchaseTicket");
        act.printLogE("Pay Para P", param.toString());

        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage("Loading..");
        progress.setCancelable(false);

        aQuery.progress(progress).ajax("https://app.school.example/androidApiV3/ticket_system/purchaseTicket", param, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                System.out.println("Pay Para Result: "+String.valueOf(object));
                // Null replies stop here with only the printed line above.
                if (object == null) return;

                try {
                    // As with the form payment, the fragment decides success or failure from the
                    // raw object.
                    fragment2.handleResponse3(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
