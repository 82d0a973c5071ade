/*
 * Hosts the payment screen: a ViewPager with an unpaid and a paid tab, and a toolbar action that
 * starts QRCodeActivity for a result. When the scan returns RESULT_OK with data, the string under
 * QR_CODE_RESULT is sent with the stored token through PaymentRepository.submitPayment. The reply,
 * observed on this activity, drives a success, expired-session or error toast, and a 401 reply
 * also logs the user out through Utils.
 */
package com.torveto.mybdu.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torveto.mybdu.R;
import com.torveto.mybdu.qrcode.QRCodeActivity;
import com.torveto.mybdu.ui.payment.paid.PaidFragment;
import com.torveto.mybdu.ui.payment.unpaid.UnpaidFragment;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.google.android.material.tabs.TabLayout;

/**
 * BDU Pay: the unpaid and paid payments in two tabs, and a QR code payment from the toolbar.
 */
public class PaymentDetailsActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult, so results from other requests are ignored.
     */
    private static final int REQUEST_QR_CODE = 101;
    /**
     * The tab count and titles come from this array, and getItem maps index 0 to unpaid and every
     * other index to paid, so adding a title also needs a matching page.
     */
    private static final String[] TITLES = {"Unpaid", "Paid"};

    private Utils utils;
    private PreferenceData preferenceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("BDU Pay");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        utils = new Utils(this);
        preferenceData = new PreferenceData(this);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behaviour the off-screen tab stays in the STARTED state; only the visible tab
        // reaches onResume.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when it holds no fragment for that position yet;
                // after that the fragment manager reuses the existing instance.
                return position == 0 ? new UnpaidFragment() : new PaidFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Builds the tabs from getPageTitle and keeps tab taps and swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_scan_qr) {
            startActivityForResult(new Intent(this, QRCodeActivity.class), REQUEST_QR_CODE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK alone does not guarantee an Intent, so data is checked too before anything is
        // submitted.
        if (requestCode == REQUEST_QR_CODE && resultCode == RESULT_OK && data != null) {
            submitPayment(data.getStringExtra("QR_CODE_RESULT"));
        }
    }

    private void submitPayment(String qrCode) {
        // Each scan gets a new LiveData, and this observer is tied to the activity's lifecycle, so
        // it is removed when the activity is destroyed.
        PaymentRepository.getInstance().submitPayment(qrCode, preferenceData.getStringValue("token")).observe(this, response -> {
            // A null reply, which comes from a non-2xx status, shows no toast at all; codes other
            // than 200 and 401 show the server's message as an error.
            if (response != null && response.getCode() == 200) {
                utils.toastSuccess(getLayoutInflater(), response.getMsg());
            } else if (response != null && response.getCode() == 401) {
                utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                // The warning toast is queued first, so it can still appear while the session
                // ends.
                utils.logOut();
            } else if (response != null) {
                utils.toastError(getLayoutInflater(), response.getMsg());
            }
        });
    }
}
