/*
 * A shared singleton that sends the instructions request through Retrofit and hands the result
 * back as a new MutableLiveData for each call. A reply of any HTTP status sets that LiveData to
 * the body, which may be null. A transport failure sets nothing and instead calls showErrorPage on
 * the fragment returned by RechargeInstructionFragment.getInstance().
 */
package com.torveto.mybdu.ui.instruction;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.RechargeInstructionResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeInstructionRepository {
    private ApiInterface apiInterface;

    private static Context mContext;
    private static RechargeInstructionRepository rechargeInstructionRepository;

    /**
     * Created lazily on the first call and shared by every later caller.
     */
    public static RechargeInstructionRepository getInstance() {
        if (rechargeInstructionRepository == null) {
            rechargeInstructionRepository = new RechargeInstructionRepository();
        }
        return rechargeInstructionRepository;
    }

    public MutableLiveData<RechargeInstructionResponse> getRechargeInstruction(String token) {
        // The API interface is fetched again on every call rather than kept from construction.
        apiInterface = Utils.getInterface();
        MutableLiveData<RechargeInstructionResponse> rechargeInstructionResponse = new MutableLiveData<>();
        apiInterface.getInstructions(token).enqueue(new Callback<RechargeInstructionResponse>() {
            @Override
            public void onResponse(Call<RechargeInstructionResponse> call, Response<RechargeInstructionResponse> response) {
                // Retrofit delivers this callback on the Android main thread, so setValue is
                // allowed here. body() is null for non-2xx replies.
                rechargeInstructionResponse.setValue(response.body());
            }

            @Override
            public void onFailure(Call<RechargeInstructionResponse> call, Throwable t) {
                RechargeInstructionFragment.getInstance().showErrorPage();
            }
        });
        return rechargeInstructionResponse;
    }
}
