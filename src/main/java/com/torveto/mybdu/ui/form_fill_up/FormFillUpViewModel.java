/*
 * Passes the token to the shared repository and returns its LiveData; nothing is cached here, so
 * each call starts a new request.
 */
package com.torveto.mybdu.ui.form_fill_up;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.FormFillUpResponse;

public class FormFillUpViewModel extends ViewModel {

    public LiveData<FormFillUpResponse> getFormFillUpList(String token){
        return FormFillUpRepository.getInstance().getFormFillUpList(token);
    }
}
