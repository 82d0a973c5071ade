/*
 * Home screen fragment that loads the user's module sections with the saved token and shows them
 * in a list backed by AdapterHomeMain. Each load runs through getHomeModule, which checks
 * connectivity, shows a shimmer placeholder, and observes the LiveData from HomeViewModel to pick
 * one of four outcomes by response. The startShimmer, stopShimmer, showInternetError and
 * showErrorPage methods switch which of the list, shimmer and error views are visible. On each
 * resume it also asks the Play in-app update service for an immediate update, and it closes the
 * app if that flow is cancelled.
 */
package com.torveto.mybdu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torveto.mybdu.MainActivity;
import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class HomeFragment extends Fragment {
    /**
     * Set in onCreate and read by ModuleRepository's failure callback to show the error page; it
     * is null until a HomeFragment has been created.
     */
    private static HomeFragment mInstance;
    private AdapterHomeMain adapterHomeMain;

    private View error_page,error_internet;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView rcvMainHome;
    private PreferenceData preferenceData;
    private Utils utils;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MaterialButton btnRetry,btn_error_retry;
    AppUpdateManager appUpdateManager;

    public HomeFragment() {
        // Required empty public constructor
    }


    public static HomeFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance=this;
        utils=new Utils(getActivity());
        preferenceData=new PreferenceData(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // The adapter must exist before getHomeModule runs, because the response observer writes
        // into it.
        adapterHomeMain=new AdapterHomeMain(getActivity());
        rcvMainHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvMainHome.setAdapter(adapterHomeMain);

        getHomeModule();

        // Pull-to-refresh and both retry buttons rerun the same load.
        swipeRefreshLayout.setOnRefreshListener(this::getHomeModule);

        btnRetry.setOnClickListener(v -> getHomeModule());
        // The error page is hidden here first because startShimmer hides only the internet error
        // view.
        btn_error_retry.setOnClickListener(v -> {
            error_page.setVisibility(View.GONE);
            getHomeModule();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is created and queried on every resume, so an available immediate update
        // is offered again each time the screen comes back.
        appUpdateManager = AppUpdateManagerFactory.create(getActivity());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                requestUpdate(appUpdateInfo);
            }
        });
    }

    private void requestUpdate(AppUpdateInfo appUpdateInfo){
        try {
            // The result comes back in onActivityResult under MainActivity's request code.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.IMMEDIATE, getActivity(), MainActivity.REQUEST_CODE_FLEXI_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void getHomeModule() {
        // Without a network the request is skipped and the internet error view is shown instead.
        if (!utils.isNetworkAvailable()) {
            showInternetError();
        } else {
            startShimmer();
            // Each load makes a new HomeViewModel and a new LiveData; observing with the fragment
            // as owner stops delivery once the fragment is destroyed.
            new HomeViewModel().module(preferenceData.getStringValue("token")).observe(this, response -> {

                stopShimmer();

                // A 200 fills the list, a 401 warns and logs out, a null response (non-success
                // HTTP body) shows the error page, and any other code shows the server's message
                // as a warning.
                if (response != null && response.getCode() == 200) {
                    adapterHomeMain.setHomeResponseList(response.getDataList());
                } else if (response != null && response.getCode() == 401) {
                    utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                    utils.logOut();
                } else if (response == null) {
                    showErrorPage();
                } else {
                    utils.toastWarning(getLayoutInflater(), response.getMsg());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Close the app when the user cancels the update flow
        if (requestCode == MainActivity.REQUEST_CODE_FLEXI_UPDATE) {
            // Only RESULT_CANCELED closes the app, by finishing the activity and exiting the
            // process; other non-OK results are ignored.
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode==Activity.RESULT_CANCELED){
                    getActivity().finish();
                    System.exit(0);
                }
            }
        }
    }

    private void initView(View view) {
        rcvMainHome=view.findViewById(R.id.rcv_main_home);
        shimmerFrameLayout=view.findViewById(R.id.shimmer_home);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh);
        btnRetry=view.findViewById(R.id.btn_retry);

        btn_error_retry=view.findViewById(R.id.btn_error_retry);
        error_internet=view.findViewById(R.id.error_internet);
        error_page=view.findViewById(R.id.error_page);
    }

    /**
     * Also stops the swipe-refresh spinner, so a pull-to-refresh that hits no network does not
     * leave it running.
     */
    public void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcvMainHome.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }

    /**
     * Also called from ModuleRepository on a network failure; unlike showInternetError, it hides
     * the internet error view too.
     */
    public void showErrorPage() {
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later.");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcvMainHome.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    /**
     * The list stays hidden until stopShimmer shows it again.
     */
    private void startShimmer() {
        error_internet.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcvMainHome.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    /**
     * Runs before the response is checked, so the list becomes visible even when the response
     * leads to a toast or a logout.
     */
    private void stopShimmer() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        rcvMainHome.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }
}
