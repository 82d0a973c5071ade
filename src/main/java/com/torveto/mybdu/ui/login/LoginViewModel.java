/*
 * Passes the login screens' three requests straight to the shared LoginRepository and returns its
 * LiveData typed as read-only LiveData, so screens observe replies but cannot post values.
 */
package com.torveto.mybdu.ui.login;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.ForgetPassResponse;
import com.torveto.mybdu.model.LoginResponse;
import com.torveto.mybdu.model.ResetPasswordResponse;

public class LoginViewModel extends ViewModel {

    /**
     * The Context is accepted but not stored. With no no-argument constructor, the default
     * ViewModelProvider factory cannot create this class; a factory that supplies the Context is
     * needed.
     */
    public LoginViewModel(Context context) {
    }

    public LiveData<LoginResponse> login(String type, String username, String password) {
        return LoginRepository.getInstance().login(type, username, password);
    }

    public LiveData<ForgetPassResponse> forgetPassword(String username) {
        return LoginRepository.getInstance().forgetPassword(username);
    }

    public LiveData<ResetPasswordResponse> resetPassword(String username, String code, String password, String rePassword) {
        return LoginRepository.getInstance().resetPassword(username, code, password, rePassword);
    }
}
