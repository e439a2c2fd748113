/*
 * Login screen shown as a fragment inside a LoginActivity. Once the view exists, initUI gets the
 * host and the fields, initControls wires the login button and the forgot-password link, and
 * initData sets fonts and logs the stored registration id and the device id. Tapping login first
 * checks connectivity. It then validates the user id as an email address and the password as
 * non-blank, stopping at the first failure, and hands the fields and device id to
 * LoginController.checkUser. The forgot-password link opens a ForgotPassDialog, which sends the
 * entered user id to LoginController.forgotPassword.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.LoginController;
import com.welsafen.billabonghighbhopal.util.ForgotPassDialog;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.LoginActivity;

public class LoginFragment extends Fragment implements UFControls, View.OnClickListener {

    private EditText _userId ;
    private EditText _pass ;
    private Button _loginBtn ;

    private TextView _forgot ;
    private TextView bpl;

    /**
     * Set in initUI; the cast requires the host activity to be a LoginActivity. Every helper,
     * toast and controller here goes through it.
     */
    private LoginActivity act;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view == _loginBtn) {

            // Connectivity is checked before any validation, so an offline tap shows only the
            // toast and no field errors.
            if (act.isNetworkAvailable(act)) {
                submitForm();
            } else {
                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        }else if (view == _forgot){
            showChangeLangDialog();

        }
    }

    @Override
    public void initUI(View view) {

        act = (LoginActivity)getActivity();

        _userId = (EditText) view.findViewById(R.id.login_userid);
        _pass = (EditText) view.findViewById(R.id.login_pass);
        _loginBtn = (Button) view.findViewById(R.id.login_btn);
        _forgot = (TextView) view.findViewById(R.id.forgotPassword);
        bpl = view.findViewById(R.id.bpl);

        act.changeTypeFace(_userId);
        act.changeTypeFace(_pass);
        act.changeBoldTypeFace(_forgot);
    }

    @Override
    public void initControls() {
        _loginBtn.setOnClickListener(LoginFragment.this);
        _forgot.setOnClickListener(LoginFragment.this);
    }

    @Override
    public void initData() {

        act.changeBoldTypeFace(_loginBtn);
        _loginBtn.setText(Html.fromHtml(act.createHTMLBOLD("LOG IN")));
        String regId = act.getSetting("regId", "");
        act.printLogE("From Login Fragment", regId);

        act.printLogE("Device Id", act.androidId);
    }

    /**
     * The user id must be an email address. On failure the field gets an error, is emptied and
     * takes focus. For example, "abc" fails the pattern, so the typed text is lost.
     */
    private boolean validateEmail() {
        String email = _userId.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            _userId.setError(getString(R.string.err_msg_email));
            _userId.setText("");
            requestFocus(_userId);
            return  false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty covers null and "" before the string is matched against the platform's
     * EMAIL_ADDRESS pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Only blank input (after trimming) fails here, and unlike the user id field, the text is left
     * in place.
     */
    private boolean validatePassword() {
        if (_pass.getText().toString().trim().isEmpty()) {
            _pass.setError(getString(R.string.err_msg_password));
            requestFocus(_pass);
            return  false;
        }
        return true;
    }

    private void submitForm(){
        // The email is checked first, so at most one field error appears per tap.
        if (!validateEmail()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }
        loginFromServer();
    }

    public void loginFromServer(){

        // A failure while hiding the keyboard is printed and ignored, so the login request still
        // goes out.
        try {
            act.hideSoftKeyward();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginController lc = new LoginController((CommonActivity) getActivity());
        String userid = _userId.getText().toString().trim();
        String pass = _pass.getText().toString().trim();

        // checkUser receives the EditText views themselves, not the trimmed strings, together with
        // the host's device id.
        lc.checkUser(_userId, _pass, act.androidId);
    }

    public void showChangeLangDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(act, R.style.MyAlertDialogStyle);
        View dialogView = act.getLayoutInflater().inflate(R.layout.customdialog, null);
        builder.setView(dialogView);
        final EditText edt = (EditText) dialogView.findViewById(R.id.forgotEmail);


        builder.setTitle(act.getResources().getString(R.string.app_name));
        builder.setMessage("Enter UserId");
        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                act.printLogE("Value", edt.getText().toString());
                String email = edt.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(act, "Please enter user id", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (act.isNetworkAvailable(act)) {
                    LoginController lc = new LoginController(act);
                    lc.forgotPassword(email);
                } else {
                    Toast.makeText(act, "No Internet Available.", Toast.LENGTH_LONG).show();
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        AlertDialog alert = builder.create();

        // The ForgotPassDialog is the dialog shown to the user; its buttons carry the
        // forgot-password behaviour.
        ForgotPassDialog pDialog = new ForgotPassDialog(act);

        pDialog.setTitleText(act.getResources().getString(R.string.app_name))
                .setCancelClickListener(new ForgotPassDialog.OnForgotPassClickListener() {
                    @Override
                    public void onClick(ForgotPassDialog _sDialog) {

                        // Cancel only closes the dialog; nothing is sent.
                        _sDialog.dismiss();
                    }
                })
                .setSendClickListener(new ForgotPassDialog.OnForgotPassClickListener() {
                    @Override
                    public void onClick(ForgotPassDialog _sDialog) {

                        // The user id is read from the dialog's own text field and trimmed, so
                        // input made only of spaces counts as empty.
                        String email = _sDialog.mEditText.getText().toString().trim();
                        if (email.isEmpty()) {
                            Toast.makeText(act, "Please enter user id", Toast.LENGTH_SHORT).show();
                        } else {
                            if (act.isNetworkAvailable(act)) {
                                LoginController lc = new LoginController(act);
                                lc.forgotPassword(email);
                            } else {
                                Toast.makeText(act, "No Internet Available.", Toast.LENGTH_LONG).show();
                            }
                        }

                        // The dialog closes in every branch, including after the empty-input
                        // toast, so the user must reopen it to try again.
                        _sDialog.dismiss();
                    }
                })
                .show();

    }
}
