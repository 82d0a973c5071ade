/*
 * Drives the sign-in flow through Robolectric-built activities: start-up with no stored user, a
 * good and a bad sign-in, the client-side field checks, the forgot and reset password round trip,
 * and logout on an expired token. The helpers and fixtures (signIn, token, toastText, type,
 * waitFor, text, app and the STUDENT credentials) come from AppTestSupport. Here signIn is used as
 * giving the next started Intent, or null when sign-in fails. waitFor polls until a server reply
 * has reached the UI, and PreferenceData is read back to check what the app stored.
 */
package com.torveto.mybdu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torveto.mybdu.AppTestSupport;
import com.torveto.mybdu.MainActivity;
import com.torveto.mybdu.R;
import com.torveto.mybdu.ui.form_fill_up.FormFillUpListActivity;
import com.torveto.mybdu.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestSupport {

    @Test
    public void startWithoutStoredUserOpensLogin() {
        // setup() runs create, start and resume, so a redirect made in those callbacks is already
        // recorded when get() returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        // getNextStartedActivity takes the recorded intent off the queue, so it can be read only
        // once.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodSignInStoresTheUserAndOpensHome() {
        Intent next = signIn(STUDENT, STUDENT_PASSWORD);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferenceData preferenceData = new PreferenceData(app);
        assertFalse(token().isEmpty());
        assertEquals("Rahim Uddin", preferenceData.getStringValue("name"));
        assertEquals("W-1001", preferenceData.getStringValue("wallet_id"));
        // Only the host prefix is checked because the port of the local server is not fixed.
        assertTrue(preferenceData.getStringValue("photo").startsWith("http://127.0.0.1:"));
        // The balance is stored as a float, so it is compared with a small tolerance rather than
        // for exact equality.
        assertEquals(5000f, preferenceData.getFloatValue("balance"), 0.001f);
    }

    @Test
    public void wrongPasswordShowsTheServersFailure() {
        // A null result means no activity was started, so the failed sign-in kept the user on the
        // login page.
        assertNull(signIn(STUDENT, "wrong"));

        assertTrue(toastText().startsWith("Failed"));
        assertTrue(token().isEmpty());
    }

    @Test
    public void emptyFieldsAndBadEmailAreRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout usernameLayout = activity.findViewById(R.id.ll_username);
        TextInputLayout passwordLayout = activity.findViewById(R.id.ll_password);

        // Each click fills in one more field, which pins the order of the checks: an empty
        // username first, then an empty password, then the email format.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Username empty! Please enter your username.", usernameLayout.getError().toString());

        // "student1" passes the empty check but is not an email, so the third click fails on the
        // format alone.
        type(activity, R.id.input_username, "student1");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Password empty! Please enter your password.", passwordLayout.getError().toString());

        type(activity, R.id.input_password, STUDENT_PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid email! Please provide valid email.", usernameLayout.getError().toString());

        // No progress dialog ever appeared, and the test takes that as proof that none of the
        // three clicks reached the server.
        assertNull("no sign-in was sent", ShadowDialog.getLatestDialog());
    }

    /** Forgot password, then reset it with the code, then sign in with the new password. */
    @Test
    public void forgotAndResetPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputEditText username = dialog.findViewById(R.id.input_username);

        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("Username Empty! Please insert username.", toastText());

        username.setText("nobody@bdu.ac.bd");
        dialog.findViewById(R.id.btn_send).performClick();
        // The test waits until the toast is no longer the local empty-username message, so the
        // next assertion reads the server's answer.
        waitFor(() -> !toastText().startsWith("Username"));
        assertEquals("No user found with this username.", toastText());

        username.setText(STUDENT);
        dialog.findViewById(R.id.btn_send).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The server's reset code arrives as the RESET_CODE extra, and the test later uses it as
        // the valid code.
        String code = reset.getStringExtra("RESET_CODE");
        assertNotNull(code);

        ForgetPasswordActivity page = Robolectric.buildActivity(ForgetPasswordActivity.class, reset).setup().get();
        assertEquals("Rahim Uddin", text(page.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(STUDENT, text(page.getWindow().getDecorView(), R.id.tv_user_name));

        page.findViewById(R.id.btn_reset).performClick();
        assertEquals("OTP code empty! Please insert OTP code.", toastText());
        // The typed code always differs from the real one: "111111" if the real code is "000000",
        // and "000000" in every other case.
        type(page, R.id.input_code, "000000".equals(code) ? "111111" : "000000");
        page.findViewById(R.id.btn_reset).performClick();
        assertEquals("password empty! Please insert password.", toastText());
        type(page, R.id.input_password, "newpass");
        page.findViewById(R.id.btn_reset).performClick();
        assertEquals("Conform password empty! Please insert confirm password.", toastText());
        type(page, R.id.input_re_password, "other");
        page.findViewById(R.id.btn_reset).performClick();
        assertEquals("password are not same! Please insert valid password.", toastText());

        type(page, R.id.input_re_password, "newpass");
        page.findViewById(R.id.btn_reset).performClick();
        // Once the local checks pass, the request goes to the server, and its reply replaces the
        // mismatch toast.
        waitFor(() -> !toastText().startsWith("password are"));
        assertTrue(toastText().startsWith("Invalid reset code"));
        // A rejected code leaves the page open so the user can retry.
        assertFalse(page.isFinishing());

        type(page, R.id.input_code, code);
        page.findViewById(R.id.btn_reset).performClick();
        // The page finishing is taken as the sign of a successful reset.
        waitFor(page::isFinishing);

        // After the reset the old password fails and the new one works.
        assertNull(signIn(STUDENT, STUDENT_PASSWORD));
        assertNotNull(signIn(STUDENT, "newpass"));
    }

    @Test
    public void expiredTokenLogsOut() {
        PreferenceData preferenceData = new PreferenceData(app);
        // A token the server treats as expired, together with a stored name, makes the page
        // believe a user is signed in.
        preferenceData.setValue("token", "expired");
        preferenceData.setValue("name", "Rahim Uddin");

        FormFillUpListActivity page = Robolectric.buildActivity(FormFillUpListActivity.class).setup().get();
        // The redirect is looked for among the application's started activities, not the page's.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes login replace the whole back stack, so Back cannot return
        // to the page.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(token().isEmpty());
        // Logout clears the stored profile values as well as the token.
        assertTrue(preferenceData.getStringValue("name").isEmpty());
        assertEquals("Expired token! Please login again.", toastText());
    }
}
