/*
 * Loads the home screen's module sections with an asynchronous Retrofit call and returns LiveData
 * that receives the response body when it arrives. One lazily created instance is shared through
 * getInstance.
 */
package com.torveto.mybdu.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.HomeResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModuleRepository {
    private static ModuleRepository moduleRepository;


    public static ModuleRepository getInstance(){
        if (moduleRepository == null){
            moduleRepository = new ModuleRepository();
        }
        return moduleRepository;
    }

    public MutableLiveData<HomeResponse> modules(String token){
        ApiInterface apiInterface = Utils.getInterface();
        final MutableLiveData<HomeResponse> mutableLiveData = new MutableLiveData<>();
        apiInterface.modules(token).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                // Non-success HTTP responses deliver a null body, which HomeFragment treats as an
                // error.
                mutableLiveData.setValue(response.body());
            }
            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                // Network failures go straight to the fragment's error page instead of through the
                // LiveData; this relies on HomeFragment.getInstance having been set.
                HomeFragment.getInstance().showErrorPage();
            }
        });
        return mutableLiveData;
    }

}
