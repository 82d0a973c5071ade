/*
 * Thin ViewModel that forwards a balance request with the given token to the shared
 * BalanceRepository.
 */
package com.torveto.mybdu.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.BalanceResponse;

public class BalanceViewModel extends ViewModel {

    public LiveData<BalanceResponse> balance(String token){
        return BalanceRepository.getInstance().balance(token);
    }
}
