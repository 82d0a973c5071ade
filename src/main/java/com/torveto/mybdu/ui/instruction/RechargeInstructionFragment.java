/*
 * Loads the recharge instructions for the stored token and shows them in a list. It switches
 * between a shimmer placeholder, the list, an empty view, a no-internet view and an error page. A
 * fetch runs when the view is created, on swipe-to-refresh and when the retry button is tapped.
 * Each fetch checks connectivity, starts the shimmer and then observes the LiveData returned by
 * the view model. Network failures do not come back through that LiveData; the repository calls
 * showErrorPage on whichever fragment getInstance returns.
 */
package com.torveto.mybdu.ui.instruction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public class RechargeInstructionFragment extends Fragment {
    /**
     * Set in onCreate, so it is null until a fragment has been created and afterwards refers to
     * the most recently created one.
     */
    private static RechargeInstructionFragment mInstance;
    private RechargeInstructionViewModel rechargeInstructionViewModel;
    private PreferenceData preferenceData;
    private Utils utils;
    private RecyclerView rcv_recharge_instruction;
    private AdapterRechargeInstruction adapterRechargeInstruction;
    private AlertDialogUtils alertDialogUtils;
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    MaterialButton btnRetry;
    View error_internet, error_page, no_item;

    public static RechargeInstructionFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // These helpers are built in onCreate, which runs before onCreateView, so utils and
        // preferenceData already exist when the first fetch runs.
        preferenceData = new PreferenceData(getActivity());
        alertDialogUtils = new AlertDialogUtils(getActivity());
        utils = new Utils(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        rechargeInstructionViewModel =
                ViewModelProviders.of(this).get(RechargeInstructionViewModel.class);
        View root = inflater.inflate(R.layout.fragment_recharge_instruction, container, false);
        initView(root);
        adapterRechargeInstruction = new AdapterRechargeInstruction(getActivity());
        rcv_recharge_instruction.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_recharge_instruction.setAdapter(adapterRechargeInstruction);
        // This must come after initView and the adapter setup, because the fetch path changes
        // those views and fills the adapter.
        getRechargeInstruction();
        swipeRefreshLayout.setOnRefreshListener(this::getRechargeInstruction);
        btnRetry.setOnClickListener(view -> getRechargeInstruction());
        return root;
    }

    private void getRechargeInstruction() {
        // When offline, the shimmer is never started and no request is sent.
        if (!utils.isNetworkAvailable()) {
            showInternetError();
            return;
        }
        startShimmer();
        // Each fetch gets a fresh LiveData from the repository and attaches a new observer tied to
        // the fragment's lifecycle. The token is read from the "token" preference key.
        rechargeInstructionViewModel.getRechargeInstruction(preferenceData.getStringValue("token")).observe(this, response -> {
            // stopShimmer also hides the error and empty views and shows the list, so the branches
            // below only need to change what a failure shows.
            stopShimmer();
            // getCode reads the code field in the body. A non-2xx HTTP reply reaches this observer
            // as null, because the repository posts response.body(), and so it falls through to
            // the generic message.
            if (response != null && response.getCode() == 200) {
                adapterRechargeInstruction.setInstructions(response.getData().getInstructions());
            } else if (response != null && response.getCode() == 401) {
                utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                utils.logOut();
            } else {
                showEmptyList();
                utils.toastWarning(getLayoutInflater(), response != null ? response.getMsg() : "Something went wrong! Please try later");
            }
        });
    }

    private void initView(View view) {
        rcv_recharge_instruction = view.findViewById(R.id.rcv_recharge_instruction);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_recharge_instruction);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        btnRetry = view.findViewById(R.id.btn_retry);
        error_internet = view.findViewById(R.id.error_internet);
        error_page = view.findViewById(R.id.error_page);
        no_item = view.findViewById(R.id.no_item);
    }

    /**
     * Used when the reply carries neither code 200 nor 401.
     */
    private void showEmptyList() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_recharge_instruction.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.VISIBLE);
    }

    public void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_recharge_instruction.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from the repository's onFailure callback, since in that case the LiveData never
     * receives a value.
     */
    public void showErrorPage() {
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_recharge_instruction.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }


    public void startShimmer() {
        error_internet.setVisibility(View.GONE);
        // The swipe layout is made visible again because every error and empty state sets it to
        // GONE.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_recharge_instruction.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void stopShimmer() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        // Clears the error page and the empty view left by an earlier failure. The no-internet
        // view was already hidden by startShimmer.
        error_page.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        rcv_recharge_instruction.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }
}
