/*
 * Thin ViewModel that forwards a module-list request with the given token to the shared
 * ModuleRepository.
 */
package com.torveto.mybdu.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.HomeResponse;

public class HomeViewModel extends ViewModel {

    public LiveData<HomeResponse> module(String token){
        return ModuleRepository.getInstance().modules(token);
    }
}
