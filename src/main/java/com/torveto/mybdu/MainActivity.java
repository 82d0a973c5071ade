/*
 * Decides at launch whether the user must sign in, by checking for a non-empty stored token, and
 * otherwise hosts four top-level pages in one container swapped by the bottom navigation. onCreate
 * wires the navigation listener to showPage. showPage builds a fresh page for the chosen item,
 * replaces the container's content and copies the item's title to the toolbar. Activity results
 * are routed to whichever page currently fills the container, so a page that started a flow
 * receives its outcome here.
 */
package com.torveto.mybdu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torveto.mybdu.ui.home.HomeFragment;
import com.torveto.mybdu.ui.instruction.RechargeInstructionFragment;
import com.torveto.mybdu.ui.login.LoginActivity;
import com.torveto.mybdu.ui.profile.ProfileFragment;
import com.torveto.mybdu.ui.result.ResultFragment;
import com.torveto.mybdu.utils.PreferenceData;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher: without a stored token it opens the login page; else the home, instructions,
 * result and profile pages, switched by the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code of the Play Store's update flow (HomeFragment).
     */
    public static final int REQUEST_CODE_FLEXI_UPDATE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a signed-out user never sees the main layout.
        // finish and return stop setup here, so nothing below touches views that were never
        // inflated.
        if (new PreferenceData(this).getStringValue("token").isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(this::showPage);
        // Home is shown only on a first start; after recreation the fragment manager restores the
        // page that was showing, and replacing it here would reset the user's choice.
        if (savedInstanceState == null) {
            showPage(navView.getMenu().findItem(R.id.navigation_home));
        }
    }

    private boolean showPage(MenuItem item) {
        Fragment page;
        int id = item.getItemId();
        // Any item id not matched below, including the home item, falls back to the home page.
        if (id == R.id.navigation_instruction) {
            page = new RechargeInstructionFragment();
        } else if (id == R.id.navigation_result) {
            page = new ResultFragment();
        } else if (id == R.id.navigation_profile) {
            page = new ProfileFragment();
        } else {
            page = new HomeFragment();
        }
        // replace drops whatever page was in nav_host, so one page lives there at a time, which
        // onActivityResult relies on when it looks the page up by container id.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, page).commit();
        getSupportActionBar().setTitle(item.getTitle());
        // Returning true tells the navigation view to mark the tapped item as selected.
        return true;
    }

    /**
     * Hands results, such as the update flow's, on to the page shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragmentById returns the fragment currently in nav_host, or null before any page has
        // been added.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.nav_host);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
