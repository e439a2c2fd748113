/*
 * Takes order and billing details from the launching Intent, posts them as a form to the payment
 * gateway inside a WebView, and shows the outcome once the WebView lands back on the return URL.
 * onCreate runs initUI and then initData. initData reads the extras into para and, through
 * callCCAVenue and setWebView, starts the POST, so the WebView and progress dialog must already
 * exist. When a page under the return URL finishes, injected JavaScript hands its markup to
 * processHTML with a one-use random token in front. processHTML strips the tags, parses the JSON
 * and shows a result dialog. resultToken is the state shared between the page-load callback and
 * the JavaScript bridge.
 */
package com.welsafen.billabonghighbhopal.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.PaymentPara;
import com.welsafen.billabonghighbhopal.paymentutility.RSAUtility;
import com.welsafen.billabonghighbhopal.paymentutility.ServiceUtility;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends CommonActivity implements UIControls {

    WebView myBrowser;
    WebSettings webSettings;

    /**
     * Holds every value read from the Intent and is the only source for the posted form fields, so
     * it must be filled before setWebView runs.
     */
    public PaymentPara para = new PaymentPara();

    /**
     * Last URL seen by the WebView client, overwritten on every navigation and every finished
     * page.
     */
    String bankUrl="";
    public int loadCounter = 0;
    public int MyDeviceAPI;

    private ProgressDialog dialog= null;

    /**
     * Token that the next processHTML call must start with. It is set when a return-URL page
     * finishes, and cleared on any other page or once it is consumed. It is volatile because the
     * WebView calls processHTML on its JavaScript bridge thread, not on the UI thread that writes
     * it.
     */
    private volatile String resultToken = null;

    /**
     * Fills 16 random bytes and writes each as two lowercase hex digits, so the token is always 32
     * characters long. b & 0xff maps each byte to 0..255, for example byte -1 becomes ff.
     */
    private static String newResultToken() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the layout inflates after the font-scale adjustment.
        adjustFontScale(getResources().getConfiguration(), (float) 1.0);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Applies the bold typeface to each TextView currently inside the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                changeBoldTypeFace((TextView) v);
            }
        }

        // The order matters: initData leads to setWebView, which uses the WebView, its settings
        // and the dialog that initUI creates.
        initUI();
        initData();
        initControl();

    }

    @Override
    public void initUI() {

        myBrowser = findViewById(R.id.webView);
        webSettings = myBrowser.getSettings();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");

    }

    @Override
    public void initData() {
        setTitle("Payment");
        // JavaScript must be on before the POST, both for the gateway pages and for the
        // processHTML call that onPageFinished injects.
        webSettings.setJavaScriptEnabled(true);
        MyDeviceAPI = Build.VERSION.SDK_INT;
        getData();
    }

    /**
     * Copies the launch extras into para and starts the payment straight away. A missing int extra
     * becomes 0 and a missing string stays null. With no Intent, the activity finishes instead.
     */
    private void getData(){
        Intent intent = getIntent();
        if (intent != null) {
            String access_code = intent.getStringExtra("access_code");
            String public_key = intent.getStringExtra("public_key");
            int pay_id = intent.getIntExtra("pay_id",0);
            int merchant_id = intent.getIntExtra("merchant_id",0);
            String return_url = intent.getStringExtra("return_url");
            int amount = intent.getIntExtra("amount",0);
            String currency = intent.getStringExtra("currency");
            String billing_name = intent.getStringExtra("billing_name");
            String billing_state = intent.getStringExtra("billing_state");
            String billing_email = intent.getStringExtra("billing_email");
            String billing_country = intent.getStringExtra("billing_country");
            String billing_zip = intent.getStringExtra("billing_zip");
            String billing_city = intent.getStringExtra("billing_city");
            String billing_tel = intent.getStringExtra("billing_tel");
            String billing_address = intent.getStringExtra("billing_address");

            para.setAccessCode(access_code);
            // public_key is kept in the encryptedData slot, and setWebView reads it back as the
            // RSA key for enc_val.
            para.setEncryptedData(public_key);
            para.setResponse(true);
            // return_url is posted as both redirect and cancel URL, and it is the prefix
            // onPageFinished matches to spot the result page, so it must not be null.
            para.setWebUrl(return_url);

            para.setOrderId(pay_id);
            para.setMerchantId(merchant_id);
            para.setAmount(amount);
            para.setCurrency(currency);

            para.setBillingName(billing_name);
            para.setBillingstate(billing_state);
            para.setBillingEmail(billing_email);
            para.setBillingCountry(billing_country);

            para.setBillingZip(billing_zip);
            para.setBillingCity(billing_city);
            para.setBillingTel(billing_tel);
            para.setBillingAddress(billing_address);

            callCCAVenue();

        } else finish();

    }

    /**
     * Logs each field of para and then starts the WebView POST; the logging does not change what
     * is sent.
     */
    public void callCCAVenue() {

        System.out.println("------CCA Venue---------");
        printLogE("access_code", para.getAccessCode());
        printLogE("public_key", para.getEncryptedData());
        printLogE("Response", para.isResponse() + "");
        printLogE("pay_id", para.getOrderId() + "");
        printLogE("merchant_id", para.getMerchantId() + "");
        printLogE("WEBURL", para.getWebUrl());
        printLogE("amount", para.getAmount() + "");
        printLogE("currency", para.getCurrency());
        printLogE("billing_name", para.getBillingName());
        printLogE("billing_state", para.getBillingstate());
        printLogE("billing_email", para.getBillingEmail());
        printLogE("billing_country", para.getBillingCountry());
        printLogE("billing_zip", para.getBillingZip());
        printLogE("billing_city", para.getBillingCity());
        printLogE("billing_tel", para.getBillingTel());
        printLogE("billing_address", para.getBillingAddress());

        setWebView();

    }

    public void setWebView() {

        // Registers the bridge under the name HTMLOUT, which the injected script calls as
        // window.HTMLOUT.processHTML.
        myBrowser.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        myBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bankUrl = url;
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(myBrowser, url);

                // Any finished page ends the Loading dialog that was shown just before the POST.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // Once the return URL is reached, hand the page content to processHTML
                if(url.startsWith(para.getWebUrl())){
                    // Each result page gets a fresh token, which the script puts in front of the
                    // markup. For example, a 32-character token followed by '<head>...' arrives,
                    // and processHTML removes those first 32 characters before parsing.
                    String token = newResultToken();
                    resultToken = token;
                    myBrowser.loadUrl("javascript:window.HTMLOUT.processHTML('" + token + "'+'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                } else {
                    // Leaving the return URL revokes any pending token, so a later page cannot
                    // deliver a result.
                    resultToken = null;
                }
                if (loadCounter < 1) {
                    if (MyDeviceAPI < 10) {

                    } else {
                    }
                }
                bankUrl = url;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description briefly; the page load is not retried.
                Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });

        // Only amount and currency go into the encrypted part; every other field travels as a
        // plain form value.
        StringBuffer vPostParams = new StringBuffer("");
        vPostParams.append(ServiceUtility.addToPostParams("amount", para.getAmount() + ""));
        vPostParams.append(ServiceUtility.addToPostParams("currency", para.getCurrency()));
        // Trims the last character off the joined pairs and encrypts the rest with the key held in
        // encryptedData.
        String encVal = RSAUtility.encrypt(vPostParams.substring(0, vPostParams.length() - 1), para.getEncryptedData());
        printLogE("final Encrp", encVal);

        StringBuffer vPostParams2 = new StringBuffer();
        vPostParams2.append(ServiceUtility.addToPostParams("access_code", para.getAccessCode()));
        vPostParams2.append(ServiceUtility.addToPostParams("merchant_id", para.getMerchantId() + ""));
        vPostParams2.append(ServiceUtility.addToPostParams("order_id", para.getOrderId() + ""));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_name", para.getBillingName()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_state", para.getBillingstate()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_email", para.getBillingEmail()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_country", para.getBillingCountry()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_zip", para.getBillingZip()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_city", para.getBillingCity()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_tel", para.getBillingTel()));
        vPostParams2.append(ServiceUtility.addToPostParams("billing_address", para.getBillingAddress()));
        // The same return URL serves for redirect and cancel, so both outcomes end on the page
        // that onPageFinished watches.
        vPostParams2.append(ServiceUtility.addToPostParams("redirect_url", para.getWebUrl()));
        vPostParams2.append(ServiceUtility.addToPostParams("cancel_url", para.getWebUrl()));
        // The cipher text is URL-encoded so it stays a single form value inside the POST body.
        vPostParams2.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));


        Map<String, String> afiledmap = new HashMap<String, String>();
        afiledmap.put("access_code", para.getAccessCode());
        afiledmap.put("merchant_id", para.getMerchantId() + "");
        afiledmap.put("order_id", para.getOrderId() + "");
        afiledmap.put("redirect_url", para.getWebUrl());
        afiledmap.put("cancel_url", para.getWebUrl());
        afiledmap.put("enc_val", para.getEncryptedData());
        // Drops the final character of the joined form string before it becomes the UTF-8 POST
        // body.
        String vPostParams2_String = vPostParams2.substring(0, vPostParams2.length() - 1);
        printLogE("MyBrowser Access Code", vPostParams2_String);
        try {
            // The dialog is shown before postUrl, and onPageFinished dismisses it when the first
            // page completes.
            dialog.show();
            myBrowser.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams2_String, "UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Strips the HTML wrapper tags so only the JSON body remains
    private String getJsonString(String result){
        String tempResult="";
        // Removes only these exact lowercase tags. For example,
        // '<head></head><body>{"Response":true}</body>' becomes '{"Response":true}'. Any other tag
        // or attribute stays in, and showReceipt's parse then fails.
        tempResult = result.replace("<html>","");
        tempResult = tempResult.replace("</html>","");
        tempResult = tempResult.replace("<body>","");
        tempResult = tempResult.replace("</body>","");
        tempResult = tempResult.replace("<title>","");
        tempResult = tempResult.replace("</title>","");
        tempResult = tempResult.replace("<head>","");
        tempResult = tempResult.replace("</head>","");
        return tempResult;
    }

    class MyJavaScriptInterface {


        @JavascriptInterface
        public void processHTML(String html)
        {

            // Read once into a local so the check and the strip use the same token, even if
            // onPageFinished replaces it in between.
            String token = resultToken;
            if (html == null || token == null || !html.startsWith(token)) {
                return;
            }
            // Consumed before processing, so a second call carrying the same token is ignored.
            resultToken = null;
            html = html.substring(token.length());

            try {

                printLogE("Logs", "-------------- Process HTML : " + html);
                String tType = "";

                if (html.indexOf("Failure") != -1)
                    tType = "Failure";
                else if (html.indexOf("Success") != -1)
                    tType = "Success";
                else if (html.indexOf("Aborted") != -1)
                    tType = "Aborted";


                String jsonString = getJsonString(html);

                // showReceipt chooses the dialog. Any exception it does not catch itself is logged
                // here, and then no dialog appears.
                showReceipt(jsonString);

                printLogE("HTML Result", jsonString);
            }catch (Exception e){
                e.printStackTrace();
                printLogE("Logs", "-------------- Error : " + e);
            }
        }

    }

    /**
     * Expects a JSON object with a boolean Response and a string Message. Print is read only when
     * Response is true. Unparseable text or a missing key goes to the catch and shows the failure
     * dialog with a fixed message.
     */
    private void showReceipt(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean response = jsonObject.getBoolean("Response");
            String message = jsonObject.getString("Message");
            if(response){
                String printUrl = jsonObject.getString("Print");
                // loadUrl is posted through the WebView to the UI thread, because this code runs
                // on the JavaScript bridge thread.
                myBrowser.post(new Runnable()
                {
                    public void run()
                    {
                        myBrowser.loadUrl(printUrl);
                    }
                });

                // Type 0 selects the success dialog; the Print page loads behind it.
                showSweetAlertDialog(0,message);
            }else {
                showSweetAlertDialog(1,message);
            }

        }catch (JSONException e){
            e.printStackTrace();
            showSweetAlertDialog(1, "Could not read the payment result. Please check the payment status before trying again.");
        }
    }

    /**
     * Type 0 is the success dialog and any other value is the failure dialog. The two differ only
     * in the second argument passed to setConfirmText. The WebView is hidden via runOnUiThread
     * because callers may be on the bridge thread.
     */
    private void showSweetAlertDialog(int type,String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myBrowser.setVisibility(View.INVISIBLE);
            }
        });
        if(type == 0){
            new CustomDialog(PaymentActivity.this)
                    .setTitleText("MAPLEWOOD")
                    .setContentText(message)
                    .setConfirmText("OK",0)
                    .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sDialog) {
                            printLogE("Custom Dialog2", "Confirm");
                            sDialog.dismiss();
                            // Confirm closes the payment screen. Cancel, below, only dismisses the
                            // dialog and leaves this screen open with the WebView hidden.
                            finish();
                        }
                    }).setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sDialog) {
                            printLogE("Custom Dialog2", "Cancel");
                            sDialog.dismiss();
                        }
                    }).setCancelText("No")
                    .show();
        }else {
            new CustomDialog(PaymentActivity.this)
                    .setTitleText("MAPLEWOOD")
                    .setContentText(message)
                    .setConfirmText("OK",1)
                    .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sDialog) {
                            printLogE("Custom Dialog2", "Confirm");
                            sDialog.dismiss();
                            finish();
                        }
                    }).setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sDialog) {
                            printLogE("Custom Dialog2", "Cancel");
                            sDialog.dismiss();
                        }
                    }).setCancelText("No")
                    .show();
        }

    }

    @Override
    public void initControl() {

    }
}
