/*
 * Forwards the page's profile and change-password calls to the shared repository and returns its
 * LiveData. It holds no state, so a directly created instance behaves like one from a provider.
 */
package com.torveto.mybdu.ui.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.ChangePasswordResponse;
import com.torveto.mybdu.model.ProfileResponse;

public class ProfileViewModel extends ViewModel {

    public LiveData<ProfileResponse> profile(String token){
        return ProfileRepository.getInstance().profile(token);
    }

    public LiveData<ChangePasswordResponse> changePassword(String token, String password) {
        // One password fills both the new and the confirm value, so the server always receives a
        // matching pair.
        return ProfileRepository.getInstance().changePassword(token, password, password);
    }

}
