/*
 * Runs the profile and change-password requests through the Retrofit API interface and returns
 * each result as a new MutableLiveData. Each of these receives exactly one value: the response
 * body, or null on a network failure. Retrofit leaves the body null for a non-2xx status, so
 * callers cannot tell the two null cases apart except through the log. One lazily created instance
 * is shared by all callers.
 */
package com.torveto.mybdu.ui.profile;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.ChangePasswordResponse;
import com.torveto.mybdu.model.ProfileResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRepository {

    private static ProfileRepository profileRepository;
    private ApiInterface apiInterface;

    // CREATE INSTANCE OF OUR PROFILE REPOSITORY
    public static ProfileRepository getInstance() {
        if (profileRepository == null) {
            profileRepository = new ProfileRepository();
        }
        return profileRepository;
    }

    /**
     * Profile Data
     **/
    public MutableLiveData<ProfileResponse> profile(String token) {

        // The API interface is fetched again on every call and kept in the field, which the next
        // call overwrites.
        apiInterface = Utils.getInterface();

        final MutableLiveData<ProfileResponse> mutableLiveData = new MutableLiveData<>();

        Call<ProfileResponse> call = apiInterface.profile(token);

        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // Retrofit on Android calls back on the main thread, where setValue is allowed;
                // body() is null for an unsuccessful HTTP status.
                mutableLiveData.setValue(response.body());
                Log.e("RES", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // A network failure reaches observers as null, as a non-2xx reply does.
                Log.e("error", t.toString());
                mutableLiveData.setValue(null);
            }
        });

        return mutableLiveData;
    }

    /**
     * Change Password data
     **/
    public MutableLiveData<ChangePasswordResponse> changePassword(String token, String newPassword, String confirmPassword) {

        apiInterface = Utils.getInterface();

        final MutableLiveData<ChangePasswordResponse> mutableLiveData = new MutableLiveData<>();
        // The form values go in as a map under new_password and confirm_password, and the token is
        // passed as the call's second argument.
        Map<String, String> map = new HashMap<>();
        map.put("new_password", newPassword);
        map.put("confirm_password", confirmPassword);

        Call<ChangePasswordResponse> call = apiInterface.changePassword(map, token);

        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                mutableLiveData.setValue(response.body());
                Log.e("RES", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e("error", t.toString());
                mutableLiveData.setValue(null);
            }
        });

        return mutableLiveData;
    }

}
