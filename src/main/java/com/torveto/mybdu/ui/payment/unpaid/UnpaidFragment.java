/*
 * Shows the signed-in user's unpaid payments, reusing the payment layout and PaymentAdapter, with
 * data loaded through UnpaidViewModel using the stored token. onViewCreated binds the views and
 * helpers and starts a load; pull-to-refresh and the retry button repeat it. Each load checks the
 * network, shows the shimmer placeholder, and when the response arrives it logs the status code
 * and then shows the list, logs out on 401, or shows the error page or the empty message. The show
 * and shimmer helpers only toggle visibility, so the visible state depends on which one ran last.
 */
package com.torveto.mybdu.ui.payment.unpaid;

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

public class UnpaidFragment extends Fragment {


    /**
     * These fields are package-private, unlike the list field; all are bound in initView and are
     * null before onViewCreated runs.
     */
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    MaterialButton btnRetry;
    View error_internet;
    View error_page;
    View no_item;
    TextView tv_empty_item;
    private RecyclerView rcv_unpaid;

    private LinearLayoutManager linearLayoutManager;

    private PreferenceData preferenceData;

    private Utils utils;

    private AlertDialogUtils alertDialogUtils;

    private UnpaidViewModel unpaidViewModel;

    private PaymentAdapter paymentAdapter;

    /**
     * Set to the fragment whose view was created most recently; getInstance returns null until
     * onViewCreated has run, and nothing in this class clears it.
     */
    private static UnpaidFragment mInstance;

    public static  UnpaidFragment getInstance(){
        return mInstance;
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

        // Binding the views first matters, because every later step and listener uses them.
        initView(view);
        mInstance = this;
        alertDialogUtils = new AlertDialogUtils(getActivity());
        preferenceData = new PreferenceData(getActivity());
        // utils must exist before getUnpaidDetails runs, since that method starts with the network
        // check.
        utils = new Utils(getActivity());


        // Scoped to this fragment, so the same UnpaidViewModel instance is returned across its
        // configuration changes.
        unpaidViewModel = ViewModelProviders.of(this).get(UnpaidViewModel.class);
        paymentAdapter = new PaymentAdapter(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcv_unpaid.setLayoutManager(linearLayoutManager);
        rcv_unpaid.setItemAnimator(new DefaultItemAnimator());
        rcv_unpaid.setAdapter(paymentAdapter);

        getUnpaidDetails();

        swipeRefreshLayout.setOnRefreshListener(this::getUnpaidDetails);

        btnRetry.setOnClickListener(clickedView -> getUnpaidDetails());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only forwards to the superclass; all setup happens in onViewCreated.
        super.onActivityCreated(savedInstanceState);
    }


    public void getUnpaidDetails(){
        if (!utils.isNetworkAvailable()) {
            showInternetError();
        } else {
            startShimmer();
            // The fragment, not its view, is the lifecycle owner, and every call attaches a new
            // observer to the LiveData the repository returns.
            unpaidViewModel.getUnpaidPaymentDetails(preferenceData.getStringValue("token")).observe(this, response -> {

                // Runs before the branch so every response clears the placeholder and shows the
                // list, which the branches below may hide again.
                stopShimmer();
                // Logs each non-null status code under the unpaidViewModel tag before it is
                // handled, whether it is 200, 401 or anything else.
                if (response != null) {
                    utils.logE("unpaidViewModel",String.valueOf(response.getCode()));
                }
                if (response != null && response.getCode()==200) {
                    paymentAdapter.setPaymentList(response.getData());
                }else if (response != null && response.getCode()==401) {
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

    private void initView(View view) {
        // the unpaid list shares the payment layout, so its list view id is rcv_paid
        rcv_unpaid=view.findViewById(R.id.rcv_paid);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        btnRetry = view.findViewById(R.id.btn_retry);
        error_internet = view.findViewById(R.id.error_internet);
        error_page = view.findViewById(R.id.error_page);
        no_item = view.findViewById(R.id.no_item);
        tv_empty_item = view.findViewById(R.id.tv_empty_item);
    }

    /**
     * Leaves the swipe layout visible so pull-to-refresh still works from the empty state;
     * stopShimmer has already hidden error_page on this path.
     */
    private void showEmptyList(String errorMsg) {
        tv_empty_item.setText(errorMsg);
        swipeRefreshLayout.setRefreshing(false);
        rcv_unpaid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.VISIBLE);
    }


    /**
     * This is public, so it can also be called through getInstance; it hides the swipe layout
     * until startShimmer shows it again.
     */
    public void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_unpaid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }



    public void showErrorPage() {
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_unpaid.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the swipe layout again after an internet error and keeps the list hidden until
     * stopShimmer reveals it.
     */
    public void startShimmer() {
        error_internet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_unpaid.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void stopShimmer() {
        // Ends the spinner started by a pull-to-refresh gesture.
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_unpaid.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }

}
