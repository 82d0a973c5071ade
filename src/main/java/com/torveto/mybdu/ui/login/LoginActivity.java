/*
 * Login screen that checks a username, which must be an email address, and a password, then signs
 * in through LoginViewModel. On success it stores the returned token and user profile in
 * PreferenceData, opens MainActivity and finishes. A "forgot password" link opens a dialog that
 * asks for a username and requests a reset code. On success it starts ForgetPasswordActivity with
 * the username, reset code, photo link and name. Each request shows a progress dialog first and
 * dismisses it when the LiveData reply arrives. The most recently created instance is kept in a
 * static field.
 */
package com.torveto.mybdu.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.mybdu.MainActivity;
import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.torveto.mybdu.utils.ValidationHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.forgot_password)
    TextView forgetPassTextView;
    @BindView(R.id.input_username)
    TextInputEditText usernameInputEditText;
    @BindView(R.id.input_password)
    TextInputEditText passwordInputEditText;
    @BindView(R.id.btn_login)
    MaterialButton loginButton;
    @BindView(R.id.ll_username)
    TextInputLayout usernameInputLayout;
    @BindView(R.id.ll_password)
    TextInputLayout passwordInputLayout;
    private PreferenceData preferenceData;
    private AlertDialogUtils alertDialogUtils;
    private ValidationHelper validationHelper;
    private Utils utils;

    private static LoginActivity mInstance;

    /**
     * Returns the most recently created activity, or null if onCreate has not yet run.
     */
    public static LoginActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mInstance = this;

        // Binding must come before the click listeners below, because they are set on bound views.
        ButterKnife.bind(this);
        utils = new Utils(this);
        preferenceData = new PreferenceData(this);
        alertDialogUtils = new AlertDialogUtils(this);
        validationHelper = new ValidationHelper(this);

        loginButton.setOnClickListener(v -> {
            String username = usernameInputEditText.getText().toString().trim();
            String password = passwordInputEditText.getText().toString().trim();

            // Checks stop at the first failure: empty username, then empty password, then a
            // username that isValidEmailId rejects. The email error is set on the username layout
            // instead of being shown as a toast.
            if (!validationHelper.isEditTextFilled(usernameInputEditText, usernameInputLayout, "Username empty! Please enter your username.")) {
                return;
            } else if (!validationHelper.isEditTextFilled(passwordInputEditText, passwordInputLayout, "Password empty! Please enter your password.")) {
                return;
            } else if (!utils.isValidEmailId(username)) {
                usernameInputLayout.setError("Invalid email! Please provide valid email.");
                return;
            } else {
                // This screen always passes the type "S" together with the trimmed username and
                // password.
                login("S", username, password);
            }
        });

        forgetPassTextView.setOnClickListener(v -> {
            forgetPassAlertDialog();
        });
    }

    /**
     * Builds the request dialog by hand, with full width and content height copied onto the
     * window's current attributes.
     */
    private void forgetPassAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_forget_pass_send_request);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        MaterialButton sendBtn = dialog.findViewById(R.id.btn_send);
        TextInputEditText usernameTextInputEditText = dialog.findViewById(R.id.input_username);

        sendBtn.setOnClickListener(v -> {
            String username = usernameTextInputEditText.getText().toString();
            // Only an empty username is rejected here; the value is neither trimmed nor checked as
            // an email.
            if (username.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "Username Empty! Please insert username.");
            } else {
                showAlertDialog();
                // The reply is observed with this activity's lifecycle, and the progress dialog is
                // dismissed before the reply is inspected.
                new LoginViewModel(this).forgetPassword(username).observe(this, forgetPassResponse -> {
                    cancelAlertDialog();
                    if (forgetPassResponse != null && forgetPassResponse.getCode() == 200) {
                        // On code 200 the reply's data object supplies the photo and name. The
                        // extra keys match the ones ForgetPasswordActivity reads.
                        startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class)
                                .putExtra("username", username)
                                .putExtra("RESET_CODE", forgetPassResponse.getReset_code())
                                .putExtra("PROFILE_PIC_LINK", forgetPassResponse.getData().getPhoto())
                                .putExtra("name", forgetPassResponse.getData().getName()));
                        // The request dialog closes only on success, so after an error the user
                        // can edit the username and send again.
                        dialog.cancel();
                    } else {
                        // Both calls hide the same progress dialog; a null reply shows no message.
                        alertDialogUtils.showProgressDialog(false);
                        cancelAlertDialog();
                        if (forgetPassResponse != null) {
                            utils.toastError(getLayoutInflater(), forgetPassResponse.getMsg());
                        }
                    }
                });
            }
        });

        dialog.show();
        // The attributes are applied after show(), so the widened size replaces the size the
        // dialog window was shown with.
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Sends the same reset request as the dialog's send button, but opens ForgetPasswordActivity
     * without any extras.
     */
    private void sendForgetPassword(String username) {
        showAlertDialog();
        new LoginViewModel(this).forgetPassword(username).observe(this, forgetPassResponse -> {
            cancelAlertDialog();
            if (forgetPassResponse != null && forgetPassResponse.getCode() == 200) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            } else {
                alertDialogUtils.showProgressDialog(false);
                cancelAlertDialog();
                if (forgetPassResponse != null) {
                    utils.toastError(getLayoutInflater(), forgetPassResponse.getMsg());
                }
            }
        });
    }

    /**
     * Shows the "Login.." progress dialog, then acts on the reply's status string: "Success"
     * stores the session and moves on, "Failed" shows the server message, and any other status or
     * a null reply only closes the dialog.
     */
    private void login(String type, String username, String password) {
        showAlertDialogLogin();
        new LoginViewModel(this).login(type, username, password).observe(this, loginResponse -> {
            cancelAlertDialog();
            if (loginResponse != null && loginResponse.getStatus().equals("Success")) {
                // Each value is stored under a fixed preference key; the balance is converted to a
                // Float before it is stored.
                preferenceData.setValue("token", loginResponse.getToken());
                preferenceData.setValue("id", loginResponse.getUser().getId());
                preferenceData.setValue("username", loginResponse.getUser().getUsername());
                preferenceData.setValue("user_type", loginResponse.getUser().getType());
                preferenceData.setValue("password", loginResponse.getUser().getPassword());
                preferenceData.setValue("name", loginResponse.getUser().getName());
                preferenceData.setValue("email", loginResponse.getUser().getEmail());
                preferenceData.setValue("mobile", loginResponse.getUser().getMobile());
                preferenceData.setValue("photo", loginResponse.getUser().getPhoto());
                preferenceData.setValue("status", loginResponse.getUser().getStatus());
                preferenceData.setValue("wallet_id", loginResponse.getUser().getWallet_id());
                preferenceData.setValue("balance", Float.valueOf(loginResponse.getUser().getBalance()));
                utils.toastSuccess(getLayoutInflater(), loginResponse.getMsg());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
            } else if (loginResponse != null && loginResponse.getStatus().equals("Failed")) {
                alertDialogUtils.showProgressDialog(false);
                cancelAlertDialog();
                utils.toastError(getLayoutInflater(), loginResponse.getMsg());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the same progress dialog as showAlertDialog, but with the "Login.." text.
     */
    public void showAlertDialogLogin() {
        alertDialogUtils.showProgressDialog("Login..", true);
    }

    public void showAlertDialog() {
        alertDialogUtils.showProgressDialog(true);
    }

    /**
     * All three helpers drive one AlertDialogUtils instance, so any of them can dismiss a dialog
     * another one showed.
     */
    public void cancelAlertDialog() {
        alertDialogUtils.showProgressDialog(false);
    }

}
