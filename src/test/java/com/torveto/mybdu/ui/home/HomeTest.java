/*
 * Drives the home page, the form fill-up list and the in-app update check in MainActivity against
 * the stub server. Each test signs in first, so the stored token is in place before any page asks
 * for data. A Robolectric shadow replaces AppUpdateManagerFactory.create with a
 * FakeAppUpdateManager set by hand, which a test must assign before MainActivity is built.
 * openHome does that with a fake that has no update and then waits until the section list has
 * rows. The row and tile helpers lay lists out by hand so that their rows can be read and clicked.
 */
package com.torveto.mybdu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.gson.Gson;
import com.torveto.mybdu.AppTestSupport;
import com.torveto.mybdu.MainActivity;
import com.torveto.mybdu.R;
import com.torveto.mybdu.model.FormFillUpResponse;
import com.torveto.mybdu.ui.form_fill_up.FormFillUpAdapter;
import com.torveto.mybdu.ui.form_fill_up.FormFillUpListActivity;
import com.torveto.mybdu.ui.form_fill_up.form_fill_up_register.FormFillUpRegisterActivity;
import com.torveto.mybdu.ui.invoice.InvoiceActivity;
import com.torveto.mybdu.ui.login.LoginActivity;
import com.torveto.mybdu.ui.payment.PaymentDetailsActivity;
import com.torveto.mybdu.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Core update package must be instrumented, or Robolectric would not apply the shadow to
 * its factory class.
 */
@Config(shadows = HomeTest.ShadowAppUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class HomeTest extends AppTestSupport {

    /** Hands HomeFragment the Play Store stand-in; it reports no update unless a test sets one. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * This field is static because the shadow's create is static. It is read each time the
         * page asks for an update manager, so the value set last before the page is built wins.
         */
        static FakeAppUpdateManager playStore;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return playStore;
        }
    }

    private MainActivity openHome() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // It is assigned after signIn and before the page is built, so the page gets a fresh fake
        // that reports no update.
        ShadowAppUpdateManagerFactory.playStore = new FakeAppUpdateManager(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.rcv_main_home);
        // The sections come from the server, so the main looper runs until the reply fills the
        // adapter.
        waitFor(() -> sections.getAdapter().getItemCount() > 0);
        return main;
    }

    private static View tile(View section, int position) {
        // row lays out the outer list to reach the section, then the section's own inner list to
        // reach the tile; both are laid out again on every call.
        return row(section.findViewById(R.id.rcv_local_home), position);
    }

    @Test
    public void homeShowsSectionsWithTilesThatOpenTheirPages() {
        MainActivity main = openHome();
        RecyclerView sections = main.findViewById(R.id.rcv_main_home);

        assertEquals(3, sections.getAdapter().getItemCount());
        View academic = row(sections, 0);
        View payment = row(sections, 1);
        assertEquals("Academic", text(academic, R.id.tv_home_header));
        assertEquals("Form Fill-up", text(tile(academic, 0), R.id.tv_option_name));
        assertEquals(R.drawable.ic_form_fillup, shadowOf(((ImageView) tile(academic, 0).findViewById(R.id.img_option)).getDrawable()).getCreatedFromResId());
        assertEquals("BDU Pay", text(tile(payment, 0), R.id.tv_option_name));
        assertEquals(R.drawable.ic_payment, shadowOf(((ImageView) tile(payment, 0).findViewById(R.id.img_option)).getDrawable()).getCreatedFromResId());

        tile(payment, 0).performClick();
        assertEquals(PaymentDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(academic, 0).performClick();
        assertEquals(FormFillUpListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The second Academic tile opens no page, so nothing is recorded as started.
        tile(academic, 1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineAndErrorPagesRetry() {
        MainActivity main = openHome();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after it is taken away below.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        View offlinePage = main.findViewById(R.id.error_internet);
        View errorPage = main.findViewById(R.id.error_page);
        View list = main.findViewById(R.id.rcv_main_home);

        // With no active network, the retry shows the offline page and a toast instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, offlinePage.getVisibility());
        assertEquals("No internet connection!", toastText());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, offlinePage.getVisibility());
        // Back online, the offline page hides at once, but the list appears only after the
        // server's reply.
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        // With the server stopped the call fails, which shows the error page and hides the list.
        server.stop();
        main.findViewById(R.id.btn_error_retry).performClick();
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void expiredTokenOnHomeLogsOut() {
        MainActivity main = openHome();
        // The retry sends the replaced token. The page answers by logging out, which clears every
        // stored value, so the token then reads as empty.
        new PreferenceData(app).setValue("token", "expired");

        main.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> token().isEmpty());
        // The login page is read from the application's record of started activities.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formFillUpListOpensInvoiceAndDetails() {
        signIn(STUDENT, STUDENT_PASSWORD);
        FormFillUpListActivity page = Robolectric.buildActivity(FormFillUpListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv_form_fill_up_list);
        // The stub server returns two form fill-ups for this student: the unpaid one first and the
        // paid one second.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View unpaid = row(list, 0);
        assertEquals("1st Year 2nd Semester Final Examination", text(unpaid, R.id.tv_form_fill_up_title));
        assertEquals("Last Date: 12 May 2019", text(unpaid, R.id.tv_form_fill_up_last_date));
        assertEquals("Unpaid", text(unpaid, R.id.btn_form_fill_up_status));
        assertEquals("Paid", text(row(list, 1), R.id.btn_form_fill_up_status));

        unpaid.findViewById(R.id.btn_invoice).performClick();
        Intent invoice = shadowOf(page).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("INV-1001", invoice.getStringExtra("invoice_no"));

        unpaid.findViewById(R.id.btn_details).performClick();
        Intent details = shadowOf(page).getNextStartedActivity();
        // The details page gets the fill-up's id as an int extra; a default of 0 would show that
        // none was passed.
        assertEquals(1, details.getIntExtra("id", 0));
        FormFillUpRegisterActivity register = Robolectric.buildActivity(FormFillUpRegisterActivity.class, details).setup().get();
        assertEquals("Form Fill-Up", register.getSupportActionBar().getTitle());
    }

    @Test
    public void refreshedFormFillUpRowWithoutALastDateShowsNone() {
        signIn(STUDENT, STUDENT_PASSWORD);
        FormFillUpListActivity page = Robolectric.buildActivity(FormFillUpListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv_form_fill_up_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Last Date: 12 May 2019", text(row(list, 0), R.id.tv_form_fill_up_last_date));

        // A row with a title but no last date, parsed the same way as a server reply.
        FormFillUpResponse refreshed = new Gson().fromJson("{\"data\": [{\"title\": \"Supplementary Examination\"}]}", FormFillUpResponse.class);
        ((FormFillUpAdapter) list.getAdapter()).setFormFillUpList(refreshed.getDataList());

        assertEquals("Supplementary Examination", text(row(list, 0), R.id.tv_form_fill_up_title));
        // Position 0 was bound with a date just before, so the empty text shows that the rebound
        // row carries no leftover date.
        assertEquals("", text(row(list, 0), R.id.tv_form_fill_up_last_date));
    }

    @Test
    public void emptyFormFillUpListShowsTheServersMessage() {
        // A second account that the server gives no form fill-ups.
        signIn("student2@bdu.ac.bd", "654321");
        FormFillUpListActivity page = Robolectric.buildActivity(FormFillUpListActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);

        assertEquals("No form fill-up found.", text(page.getWindow().getDecorView(), R.id.tv_empty_item));
    }

    @Test
    public void immediateUpdateIsRequestedOnlyWhenAvailable() {
        MainActivity main = openHome();
        // openHome's fake reports no update, so no immediate flow is started.
        assertFalse(ShadowAppUpdateManagerFactory.playStore.isImmediateFlowVisible());

        FakeAppUpdateManager playStore = new FakeAppUpdateManager(app);
        // Makes an update with version code 2 available from the fake.
        playStore.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.playStore = playStore;
        Robolectric.buildActivity(MainActivity.class).setup();
        // A condition that always holds runs the main looper once, which is enough for the fake's
        // pending results to be delivered.
        waitFor(() -> true);

        assertTrue(playStore.isImmediateFlowVisible());
    }

    /** Stands on the page in place of HomeFragment, whose cancel handling ends the JVM. */
    public static class ResultRecordingPage extends Fragment {
        /**
         * These are boxed so they stay null until a result arrives; unboxing them in the asserts
         * then fails the test if no result was passed on.
         */
        Integer requestCode;
        Integer resultCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    @Test
    public void updateFlowResultIsHandedToThePageShown() {
        MainActivity main = openHome();
        ResultRecordingPage page = new ResultRecordingPage();
        // commitNow puts the page in the navigation host at once, before the result is delivered.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, page).commitNow();

        Intent updateFlow = new Intent();
        main.startActivityForResult(updateFlow, MainActivity.REQUEST_CODE_FLEXI_UPDATE);
        // receiveResult matches the intent to the earlier startActivityForResult call to recover
        // its request code, so the same intent object must be used.
        shadowOf(main).receiveResult(updateFlow, Activity.RESULT_CANCELED, null);

        assertEquals(MainActivity.REQUEST_CODE_FLEXI_UPDATE, (int) page.requestCode);
        assertEquals(Activity.RESULT_CANCELED, (int) page.resultCode);
    }
}
