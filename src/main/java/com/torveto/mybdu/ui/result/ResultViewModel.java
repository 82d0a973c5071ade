/*
 * Exposes result data by returning the LiveData from ResultRepository.getInstance(), without
 * keeping any state of its own.
 */
package com.torveto.mybdu.ui.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.ResultResponse;

public class ResultViewModel extends ViewModel {

    public LiveData<ResultResponse> getResult() {
        return ResultRepository.getInstance().getResult();
    }
}
