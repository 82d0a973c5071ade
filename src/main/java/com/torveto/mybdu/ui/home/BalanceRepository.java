/*
 * Fetches the user's balance with an asynchronous Retrofit call and exposes the result as
 * LiveData. A single lazily created instance is shared through getInstance. Each balance call
 * makes a new LiveData that gets its value when the response arrives, so callers must observe it
 * rather than read it at once.
 */
package com.torveto.mybdu.ui.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.BalanceResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceRepository {
    private static BalanceRepository balanceRepository;
    private ApiInterface apiInterface;

    public static BalanceRepository getInstance(){
        if (balanceRepository == null){
            balanceRepository = new BalanceRepository();
        }
        return balanceRepository;
    }

    public MutableLiveData<BalanceResponse> balance(String token){
        apiInterface= Utils.getInterface();
        final MutableLiveData<BalanceResponse> mutableLiveData=new MutableLiveData<>();
        apiInterface.balance(token).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                // The body is null for non-success HTTP responses, so observers receive null in
                // that case.
                mutableLiveData.setValue(response.body());
                Log.e("RES", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                // On failure the LiveData never gets a value, so its observers are not called.
                Log.e("error", t.toString());
            }
        });
        return mutableLiveData;
    }
}
