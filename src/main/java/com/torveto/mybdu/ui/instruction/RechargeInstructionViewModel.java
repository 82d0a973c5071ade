/*
 * Passes the token straight to the shared repository, so each call starts a new request and
 * returns its own LiveData without caching anything.
 */
package com.torveto.mybdu.ui.instruction;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.RechargeInstructionResponse;

public class RechargeInstructionViewModel extends ViewModel {

    public LiveData<RechargeInstructionResponse> getRechargeInstruction(String token){
        return RechargeInstructionRepository.getInstance().getRechargeInstruction(token);
    }
}
