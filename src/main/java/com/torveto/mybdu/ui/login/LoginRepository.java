/*
 * Sends the sign-in, forgotten-password and password-reset requests through the shared Retrofit
 * interface from Utils. Each method builds a form map, queues the call asynchronously and returns
 * a new MutableLiveData at once. The callback later sets the reply body on it on the main thread,
 * so callers observe the returned object rather than expect a value right away. On a network
 * failure no value is set: the error is logged and the open progress dialog is closed through a
 * login-screen activity's static instance.
 */
package com.torveto.mybdu.ui.login;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.ForgetPassResponse;
import com.torveto.mybdu.model.LoginResponse;
import com.torveto.mybdu.model.ResetPasswordResponse;
import com.torveto.mybdu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide single instance, created on the first getInstance call.
 */
public class LoginRepository {
    /**
     * Lazy creation is not synchronized, so it holds only while every call comes from one thread.
     */
    private static LoginRepository loginRepository;

    public static LoginRepository getInstance() {
        if (loginRepository == null) {
            loginRepository = new LoginRepository();
        }
        return loginRepository;
    }

    public MutableLiveData<LoginResponse> login(String type, String username, String password) {
        final MutableLiveData<LoginResponse> mutableLiveData = new MutableLiveData<>();
        Map<String, String> loginInfo = new HashMap<>();
        loginInfo.put("user_type", type);
        loginInfo.put("username", username);
        loginInfo.put("password", password);
        Utils.getInterface().login(loginInfo).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit gives a null body for a non-2xx status, so observers can receive null
                // and must check for it.
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The LiveData is left without a value, so its observers are never called; closing
                // the dialog is the only sign of the failure.
                Log.e("error", t.toString());
                LoginActivity.getInstance().cancelAlertDialog();
            }
        });
        return mutableLiveData;
    }

    public MutableLiveData<ForgetPassResponse> forgetPassword(String username) {
        final MutableLiveData<ForgetPassResponse> mutableLiveData = new MutableLiveData<>();
        Map<String, String> email = new HashMap<>();
        // The value is sent under the key email even though the parameter is named username.
        email.put("email", username);
        Utils.getInterface().forgetPassword(email).enqueue(new Callback<ForgetPassResponse>() {
            @Override
            public void onResponse(Call<ForgetPassResponse> call, Response<ForgetPassResponse> response) {
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ForgetPassResponse> call, Throwable t) {
                Log.e("error", t.toString());
                LoginActivity.getInstance().cancelAlertDialog();
            }
        });
        return mutableLiveData;
    }

    public MutableLiveData<ResetPasswordResponse> resetPassword(String username, String code, String password, String rePassword) {
        final MutableLiveData<ResetPasswordResponse> mutableLiveData = new MutableLiveData<>();
        // These keys are the form field names sent to the server: username, code, password and
        // confirm_password.
        Map<String, String> resetPasswordInfo = new HashMap<>();
        resetPasswordInfo.put("username", username);
        resetPasswordInfo.put("code", code);
        resetPasswordInfo.put("password", password);
        resetPasswordInfo.put("confirm_password", rePassword);
        Utils.getInterface().resetPassword(resetPasswordInfo).enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                Log.e("error", t.toString());
                // A failed reset closes the dialog through ForgetPasswordActivity's instance, not
                // LoginActivity's as the other two calls do.
                ForgetPasswordActivity.getInstance().cancelAlertDialog();
            }
        });
        return mutableLiveData;
    }
}
