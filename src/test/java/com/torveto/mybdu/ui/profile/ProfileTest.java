/*
 * Tests the profile, instruction and result tabs of MainActivity with Robolectric, against the
 * test server from AppTestSupport. openPage signs in, builds MainActivity, selects a
 * bottom-navigation item and runs the pending main-looper work. openProfile then also waits for
 * the profile's server data. shownDialog reports which DialogFragment is open, if any. The tests
 * switch the server off with server.stop or cutOffServer and back on with reconnectServer, to
 * check both stored-value fallbacks and retry paths.
 */
package com.torveto.mybdu.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.torveto.mybdu.AppTestSupport;
import com.torveto.mybdu.MainActivity;
import com.torveto.mybdu.R;
import com.torveto.mybdu.dialog.FragmentDialogUserInAcademicInformation;
import com.torveto.mybdu.dialog.FragmentDialogUserInformation;
import com.torveto.mybdu.ui.login.LoginActivity;
import com.torveto.mybdu.ui.result.ResultFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

public class ProfileTest extends AppTestSupport {

    private MainActivity openPage(String username, String password, int page) {
        // Signing in first stores a user, so MainActivity does not finish and redirect to login on
        // setup.
        signIn(username, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(page);
        // Idling the main looper applies the fragment transaction started by the tab selection
        // before the caller looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        // The id must belong to a TextView; any other view type fails the cast.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity openProfile(String username, String password) {
        MainActivity main = openPage(username, password, R.id.navigation_profile);
        // A non-empty sent-balance text is taken as the sign that the server's profile reply has
        // been shown.
        waitFor(() -> !text(main, R.id.tv_balance_sent).isEmpty());
        return main;
    }

    private static DialogFragment shownDialog(MainActivity main) {
        // Idling first applies pending dialog shows and dismissals, so a dialog that was just
        // closed is no longer listed.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first DialogFragment among the attached fragments, or null when none is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheStoredValuesWhileTheServerIsDown() {
        openProfile(STUDENT, STUDENT_PASSWORD);
        signIn("student2@bdu.ac.bd", "654321");
        // The server is stopped before MainActivity is built, so everything shown below must come
        // from what the second user's sign-in stored.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        // The progress dialog closing means the failed request has finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Karima Begum", text(main, R.id.tv_user_name));
        assertEquals("Wallet ID: W-1002", text(main, R.id.tv_wallet_id));
        assertEquals("student2@bdu.ac.bd", text(main, R.id.tv_student_id));
        // A stored value shows with one decimal ("80.0 BDT"), while the server's value shows with
        // two ("5000.00 BDT").
        assertEquals("80.0 BDT", text(main, R.id.tv_current_balance));
        main.findViewById(R.id.ll_personal_details).performClick();
        // Without server data, the personal-details row opens no dialog.
        assertNull(shownDialog(main));
    }

    @Test
    public void profileShowsTheServersBalanceAndTheStudentsDialogs() {
        MainActivity main = openProfile(STUDENT, STUDENT_PASSWORD);
        assertEquals("5000.00 BDT", text(main, R.id.tv_current_balance));
        assertEquals("0.00 BDT", text(main, R.id.tv_balance_sent));
        // The three figures agree: 5000.00 received minus 0.00 sent gives the 5000.00 balance.
        assertEquals("5000.00 BDT", text(main, R.id.tv_received_balance));

        main.findViewById(R.id.ll_personal_details).performClick();
        DialogFragment personal = shownDialog(main);
        assertTrue(personal instanceof FragmentDialogUserInformation);
        assertEquals("01711000001", ((TextView) personal.getView().findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals(STUDENT, ((TextView) personal.getView().findViewById(R.id.tv_email)).getText().toString());
        personal.getView().findViewById(R.id.bt_close).performClick();
        // The close button dismisses the dialog; shownDialog idles first, so it then finds none.
        assertNull(shownDialog(main));

        main.findViewById(R.id.ll_academic_details).performClick();
        DialogFragment academic = shownDialog(main);
        assertTrue(academic instanceof FragmentDialogUserInAcademicInformation);
        assertEquals("Rahim Uddin", ((TextView) academic.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1801001", ((TextView) academic.getView().findViewById(R.id.tv_roll)).getText().toString());
        assertEquals("Computer Science and Engineering", ((TextView) academic.getView().findViewById(R.id.tv_department)).getText().toString());
    }

    @Test
    public void anotherUserTypeOpensNoDetails() {
        // A non-student account: none of the three rows below opens anything.
        MainActivity main = openProfile("teacher1@bdu.ac.bd", "teacher123");

        main.findViewById(R.id.ll_personal_details).performClick();
        main.findViewById(R.id.ll_academic_details).performClick();
        main.findViewById(R.id.ll_change_password).performClick();

        assertNull(shownDialog(main));
        // The latest dialog is an earlier one that is already closed, so change-password opened no
        // new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePassword() throws IOException {
        MainActivity main = openProfile(STUDENT, STUDENT_PASSWORD);
        main.findViewById(R.id.ll_change_password).performClick();
        // The change-password form is a plain Dialog rather than a DialogFragment, so it is found
        // through ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputEditText password = dialog.findViewById(R.id.input_password);
        TextInputEditText confirm = dialog.findViewById(R.id.input_confirm_password);
        View change = dialog.findViewById(R.id.btn_change_password);

        // Each click fills in one more field: an empty password is refused first, then an empty
        // confirmation, then a mismatch.
        change.performClick();
        assertEquals("Password Empty! Please insert password.", toastText());
        password.setText("secret7");
        change.performClick();
        assertEquals("Confirm password Empty! Please confirm password.", toastText());
        confirm.setText("secret8");
        change.performClick();
        assertEquals("Password are not same! Please insert valid password.", toastText());

        confirm.setText("secret7");
        cutOffServer();
        // With the server cut off, the request fails. The progress dialog shown by the click
        // closes, but the form stays open so the user can try again.
        change.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.isShowing());

        reconnectServer();
        change.performClick();
        // A successful change finishes MainActivity and sends the user to login.
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The old password is refused and the new one accepted, which shows the server stored the
        // change.
        assertNull(signIn(STUDENT, STUDENT_PASSWORD));
        assertNotNull(signIn(STUDENT, "secret7"));
    }

    @Test
    public void instructionsAreDecodedAndToggle() {
        MainActivity main = openPage(STUDENT, STUDENT_PASSWORD, R.id.navigation_instruction);
        RecyclerView list = main.findViewById(R.id.rcv_recharge_instruction);
        // waitFor is needed because the rows arrive asynchronously, three of them from the server.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("Recharge at the Accounts Office", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The server sends instruction text Base64-encoded, as noted in Seed.Instruction, so
        // readable title and content show the app decoded it.
        assertTrue(((TextView) first.findViewById(R.id.tv_content)).getText().toString().endsWith("The minimum recharge is ৳100."));
        // Only the first row starts expanded; the other rows start collapsed.
        assertEquals(View.VISIBLE, first.findViewById(R.id.lyt_expand).getVisibility());
        View section = second.findViewById(R.id.lyt_expand);
        assertEquals(View.GONE, section.getVisibility());

        second.findViewById(R.id.bt_toggle_content).performClick();
        // Expanding takes effect at once.
        assertEquals(View.VISIBLE, section.getVisibility());
        second.findViewById(R.id.bt_toggle_content).performClick();
        // Collapsing only completes after the looper runs for a second, so GONE is checked after
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, section.getVisibility());
    }

    @Test
    public void instructionsLeaveTheErrorPageOnASuccessfulRetry() throws IOException {
        signIn(STUDENT, STUDENT_PASSWORD);
        // The server is cut off before the page is built, so the first load fails and shows the
        // error page.
        cutOffServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_instruction);
        waitFor(() -> main.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);

        reconnectServer();
        main.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = main.findViewById(R.id.rcv_recharge_instruction);
        // The retry request succeeds, fills the list and hides the error page.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.error_page).getVisibility());
    }

    @Test
    public void resultPageOpens() {
        MainActivity main = openPage(STUDENT, STUDENT_PASSWORD, R.id.navigation_result);

        // The result tab replaces the fragment in nav_host and sets the action bar title to
        // "Result".
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertTrue(page instanceof ResultFragment);
        assertEquals("Result", main.getSupportActionBar().getTitle());
        assertNotNull(page.getView());
    }
}
