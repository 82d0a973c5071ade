/*
 * Shows the signed-in user's paid payments as a list, loaded through PaidViewModel with the token
 * kept in preferences. onViewCreated binds the views and helpers, attaches a PaymentAdapter to the
 * list and starts a load; pull-to-refresh and the retry button repeat the same load. Each load
 * checks the network first, then shows the shimmer placeholder, and the response observer picks
 * one of four outcomes: the list, a logout on an expired token, the error page or an empty
 * message. The helper methods only toggle visibility on views of the shared layout, so what the
 * user sees depends on which helper ran last.
 */
package com.torveto.mybdu.ui.payment.paid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torveto.mybdu.R;
import com.torveto.mybdu.ui.payment.PaymentAdapter;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public class PaidFragment extends Fragment {


    /**
     * These views come from fragment_payment and stay null until initView runs in onViewCreated,
     * so no method below may run before the view exists.
     */
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MaterialButton btnRetry;
    private View error_internet;
    private View error_page;
    private View no_item;
    private TextView tv_empty_item;
    private RecyclerView rcv_paid;

    private LinearLayoutManager linearLayoutManager;

    private PreferenceData preferenceData;

    private Utils utils;

    private AlertDialogUtils alertDialogUtils;

    private PaidViewModel paidViewModel;

    private PaymentAdapter paymentAdapter;

    /**
     * Set to the fragment whose view was created most recently; getInstance returns null until
     * onViewCreated has run, and nothing in this class clears it.
     */
    private static PaidFragment mInstance;

    public static PaidFragment getInstance() {
        return mInstance;
    }

    public PaidFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Views must be bound first, because getPaidDetails and the listener setup below
        // dereference them.
        initView(view);
        mInstance = this;
        alertDialogUtils = new AlertDialogUtils(getActivity());
        preferenceData = new PreferenceData(getActivity());
        // utils must exist before getPaidDetails runs, since its first step is the network check.
        utils = new Utils(getActivity());


        // Scoped to this fragment, so the same PaidViewModel instance is returned across
        // configuration changes of this fragment.
        paidViewModel = ViewModelProviders.of(this).get(PaidViewModel.class);
        paymentAdapter = new PaymentAdapter(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcv_paid.setLayoutManager(linearLayoutManager);
        rcv_paid.setItemAnimator(new DefaultItemAnimator());
        rcv_paid.setAdapter(paymentAdapter);

        // Loads once on creation; the two listeners below repeat the same call on demand.
        getPaidDetails();

        swipeRefreshLayout.setOnRefreshListener(this::getPaidDetails);

        btnRetry.setOnClickListener(clickedView -> getPaidDetails());
    }


    private void initView(View view) {
        shimmerFrameLayout = view.findViewById(R.id.shimmer_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        btnRetry = view.findViewById(R.id.btn_retry);
        error_internet = view.findViewById(R.id.error_internet);
        error_page = view.findViewById(R.id.error_page);
        no_item = view.findViewById(R.id.no_item);
        tv_empty_item = view.findViewById(R.id.tv_empty_item);
        rcv_paid = view.findViewById(R.id.rcv_paid);
    }

    public void getPaidDetails() {
        if (!utils.isNetworkAvailable()) {
            showInternetError();
        } else {
            startShimmer();
            // The fragment itself, not its view, is the lifecycle owner here, and every call
            // attaches a new observer to the LiveData the repository returns.
            paidViewModel.getPaymentDetails(preferenceData.getStringValue("token")).observe(this, response -> {
                // Runs before the branch so every response clears the placeholder and shows the
                // list; the branches below hide the list again when there is nothing to show.
                stopShimmer();
                if (response != null && response.getCode() == 200) {
                    paymentAdapter.setPaymentList(response.getData());
                } else if (response != null && response.getCode() == 401) {
                    utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                    utils.logOut();
                } else if (response == null) {
                    showErrorPage();
                } else {
                    showEmptyList(response.getMsg());
                }
            });
        }
    }

    /**
     * The swipe layout stays visible so the user can still pull to refresh from the empty state;
     * error_page is already hidden because stopShimmer runs first on this path.
     */
    private void showEmptyList(String errorMsg) {
        tv_empty_item.setText(errorMsg);
        swipeRefreshLayout.setRefreshing(false);
        rcv_paid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.VISIBLE);
    }


    /**
     * Unlike the empty state, this hides the swipe layout, so pull-to-refresh is not available
     * until startShimmer shows the layout again.
     */
    private void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_paid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }


    /**
     * Reached on a null response, and from PaymentRepository when the request fails.
     */
    public void showErrorPage() {
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_paid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the swipe layout again after an earlier internet error; the list stays hidden until
     * stopShimmer reveals it.
     */
    private void startShimmer() {
        error_internet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_paid.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    private void stopShimmer() {
        // Ends the spinner started by a pull-to-refresh gesture.
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_paid.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }

}
