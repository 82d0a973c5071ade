/*
 * Completes a password reset: it shows the user's photo, name and username taken from the
 * launching Intent, collects an OTP code and the new password twice, and sends them through
 * LoginViewModel. The click handler checks the fields in a fixed order and stops at the first
 * problem, focusing that field. Only when every check passes does resetPassword show a progress
 * dialog and observe the server reply. A reply with code 200 closes the screen, and any other
 * non-null reply shows the server's message. The most recently created instance is kept in a
 * static field for lookup by other classes.
 */
package com.torveto.mybdu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.torveto.mybdu.utils.ValidationHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.input_re_password)
    TextInputEditText passwordReTextInputEditText;
    @BindView(R.id.input_password)
    TextInputEditText passwordTextInputEditText;
    @BindView(R.id.input_code)
    TextInputEditText codeTextInputEditText;
    @BindView(R.id.btn_reset)
    MaterialButton btnReset;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.profile_image)
    CircularImageView profileImage;

    private String userName;
    private String name;
    private String imageLink;
    private static ForgetPasswordActivity mInstance;
    private String resetCode;

    private Utils utils;
    private PreferenceData preferenceData;
    private ValidationHelper validationHelper;
    private AlertDialogUtils alertDialogUtils;

    /**
     * Returns the most recently created activity, or null if onCreate has not yet run.
     */
    public static ForgetPasswordActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding runs right after setContentView, because initView and the click handler use the
        // bound views.
        ButterKnife.bind(this);
        mInstance = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Reset Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        alertDialogUtils = new AlertDialogUtils(this);
        preferenceData = new PreferenceData(this);
        utils = new Utils(this);
        // The extra keys match the ones LoginActivity puts into the Intent; any missing extra
        // reads as null.
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        name = intent.getStringExtra("name");
        imageLink = intent.getStringExtra("PROFILE_PIC_LINK");
        resetCode = intent.getStringExtra("RESET_CODE");

        initView();

        btnReset.setOnClickListener(v -> {
            String otpCode = codeTextInputEditText.getText().toString();
            String password = passwordTextInputEditText.getText().toString();
            String re_password = passwordReTextInputEditText.getText().toString();

            // Checks run in order: empty code, empty password, empty confirmation, then a
            // mismatch. For example, code "1234", password "abc" and confirmation "abd" reach the
            // mismatch branch, which focuses the confirmation field. The fields are not trimmed,
            // so an entry of only spaces counts as filled.
            if (otpCode.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "OTP code empty! Please insert OTP code.");
                codeTextInputEditText.requestFocus();
            } else if (password.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "password empty! Please insert password.");
                passwordTextInputEditText.requestFocus();
            } else if (re_password.isEmpty()) {
                utils.toastWarning(getLayoutInflater(), "Conform password empty! Please insert confirm password.");
                passwordReTextInputEditText.requestFocus();
            } else if (!password.equals(re_password)) {
                utils.toastWarning(getLayoutInflater(), "password are not same! Please insert valid password.");
                passwordReTextInputEditText.requestFocus();
            } else {
                resetPassword(otpCode, password, re_password);
            }
        });
    }

    private void resetPassword(String otpCode, String password, String re_password) {
        showAlertDialog();
        // Each submit creates a new LoginViewModel and observes a new LiveData that is tied to
        // this activity's lifecycle.
        new LoginViewModel(this).resetPassword(userName, otpCode, password, re_password).observe(this, reset -> {
            // The progress dialog is dismissed for every reply before its code is checked,
            // including a null reply, which shows no message.
            cancelAlertDialog();
            if (reset != null && reset.getCode() == 200) {
                utils.toastSuccess(getLayoutInflater(), reset.getMsg());
                // On success the screen returns to the previous one.
                onBackPressed();
            } else if (reset != null) {
                utils.toastError(getLayoutInflater(), reset.getMsg());
            }
        });
    }

    private void initView() {
        // Picasso shows the default drawable while the image loads and also if the link fails to
        // load.
        Picasso.get().load(imageLink).placeholder(R.drawable.photo_male_7).error(R.drawable.photo_male_7).into(profileImage);
        tvName.setText(name);
        tvUserName.setText(userName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showAlertDialog() {
        alertDialogUtils.showProgressDialog(true);
    }

    public void cancelAlertDialog() {
        alertDialogUtils.showProgressDialog(false);
    }
}
