package com.torveto.mybdu.ui.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.ResultResponse;

/**
 * Process-wide single instance, created on the first getInstance call. The server has no result
 * call yet, so getResult hands back a LiveData that nothing fills.
 */
public class ResultRepository {
    private static ResultRepository resultRepository;

    public static ResultRepository getInstance() {
        if (resultRepository == null) {
            resultRepository = new ResultRepository();
        }
        return resultRepository;
    }

    public LiveData<ResultResponse> getResult() {
        return new MutableLiveData<>();
    }
}
