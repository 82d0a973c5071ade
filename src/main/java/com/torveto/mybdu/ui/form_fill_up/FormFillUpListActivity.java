/*
 * Shows the student's form fill-up records: onCreate wires views, adapter and view model, then
 * loads the list, and swipe-to-refresh and both retry buttons load it again. Each load checks the
 * network, shows a shimmer placeholder and asks the view model for the list with the saved token.
 * When the response arrives it fills the adapter, logs out on code 401, or shows the empty view
 * with the server message. Network failures reach showErrorPage through the static instance, which
 * the repository calls directly. Each show, start and stop helper sets the list, shimmer, refresh
 * and error views together.
 */
package com.torveto.mybdu.ui.form_fill_up;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public class FormFillUpListActivity extends AppCompatActivity {

    // Variable
    private static FormFillUpListActivity mInstance;
    private Utils utils;
    private PreferenceData preferenceData;

    private RecyclerView rcv_form_fill_up;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MaterialButton btnRetry, btn_error_retry;
    private View error_internet, error_page, no_item;
    private TextView tv_empty_item;

    private FormFillUpViewModel formFillUpViewModel;
    private FormFillUpAdapter formFillUpAdapter;

    public static FormFillUpListActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_fill_up_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Form Fill-Up List");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set before the first load starts, so a failing request finds a screen to show its error
        // on.
        mInstance = this;
        initView();
        preferenceData = new PreferenceData(this);
        utils = new Utils(this);
        formFillUpViewModel = ViewModelProviders.of(this).get(FormFillUpViewModel.class);

        rcv_form_fill_up.setLayoutManager(new LinearLayoutManager(this));
        rcv_form_fill_up.setItemAnimator(new DefaultItemAnimator());
        formFillUpAdapter = new FormFillUpAdapter(FormFillUpListActivity.this);
        rcv_form_fill_up.setAdapter(formFillUpAdapter);

        // Each of these starts a new request and observes the new LiveData it returns.
        getFormFillUpList();
        swipeRefreshLayout.setOnRefreshListener(this::getFormFillUpList);
        btnRetry.setOnClickListener(v -> getFormFillUpList());
        btn_error_retry.setOnClickListener(v -> {
            error_page.setVisibility(View.GONE);
            getFormFillUpList();
        });
    }

    private void getFormFillUpList() {
        if (!utils.isNetworkAvailable()) {
            showInternetError();
            return;
        }

        startShimmer();

        // The token is read from preferences under "token". The LiveData fires once when the
        // response lands, with null when Retrofit has no body, as for a non-2xx HTTP status.
        formFillUpViewModel.getFormFillUpList(preferenceData.getStringValue("token")).observe(this, res -> {
            stopShimmer();
            if (res != null) {
                utils.logE("formFillUpViewModel", String.valueOf(res.getCode()));
            }

            // getCode is the code inside the response body, so the 401 branch runs only for a
            // successful HTTP response whose body says 401.
            if (res != null && res.getCode() == 200) {
                formFillUpAdapter.setFormFillUpList(res.getDataList());
                Log.e("SIZE", String.valueOf(res.getDataList().size()));
            } else if (res != null && res.getCode() == 401) {
                utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                utils.logOut();
            } else {
                // Null responses and any other code land here; with a null response the empty view
                // shows no text.
                showEmptyList(res != null ? res.getMsg() : null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initView() {
        rcv_form_fill_up = findViewById(R.id.rcv_form_fill_up_list);
        shimmerFrameLayout = findViewById(R.id.shimmer_list);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        btnRetry = findViewById(R.id.btn_retry);
        btn_error_retry = findViewById(R.id.btn_error_retry);
        error_internet = findViewById(R.id.error_internet);
        error_page = findViewById(R.id.error_page);
        no_item = findViewById(R.id.no_item);
        tv_empty_item = findViewById(R.id.tv_empty_item);
    }

    private void showEmptyList(String msg) {
        tv_empty_item.setText(msg);
        swipeRefreshLayout.setRefreshing(false);
        rcv_form_fill_up.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the refresh layout, so swipe-to-refresh stays unavailable until a retry calls
     * startShimmer.
     */
    public void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_form_fill_up.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the repository on network failure, outside the LiveData, so the observer for that
     * request never fires.
     */
    public void showErrorPage() {
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcv_form_fill_up.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    /**
     * error_page is left as it is here, which is why the error retry button hides it before
     * loading.
     */
    public void startShimmer() {
        error_internet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_form_fill_up.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    /**
     * Shows the list even for an empty or failed response; showEmptyList, called right after in
     * that case, hides it again.
     */
    public void stopShimmer() {
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcv_form_fill_up.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }
}
