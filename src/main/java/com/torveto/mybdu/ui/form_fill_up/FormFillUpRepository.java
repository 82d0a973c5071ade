/*
 * Fetches the form fill-up list with Retrofit and hands it on as LiveData: each call enqueues a
 * new request and returns a new MutableLiveData that later gets the body. Failures skip the
 * LiveData and go straight to the list screen's static instance.
 */
package com.torveto.mybdu.ui.form_fill_up;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.FormFillUpResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormFillUpRepository {

    // Variable
    private static FormFillUpRepository formFillUpRepository;
    private ApiInterface apiInterface;

    public static FormFillUpRepository getInstance() {
        if (formFillUpRepository == null) {
            formFillUpRepository = new FormFillUpRepository();
        }
        return formFillUpRepository;
    }

    public MutableLiveData<FormFillUpResponse> getFormFillUpList(String token) {
        apiInterface = Utils.getInterface();

        MutableLiveData<FormFillUpResponse> formFillUpData = new MutableLiveData<>();

        apiInterface.getFormFillUpList(token).enqueue(new Callback<FormFillUpResponse>() {
            @Override
            public void onResponse(Call<FormFillUpResponse> call, Response<FormFillUpResponse> response) {
                // setValue works here because Retrofit on Android runs callbacks on the main
                // thread; the body is null for non-2xx responses.
                formFillUpData.setValue(response.body());
                Log.e("RES", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<FormFillUpResponse> call, Throwable t) {
                FormFillUpListActivity.getInstance().showErrorPage();
            }
        });

        return formFillUpData;
    }
}
