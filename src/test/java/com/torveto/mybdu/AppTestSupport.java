package com.torveto.mybdu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.PicassoProvider;
import com.torveto.mybdu.ui.login.LoginActivity;
import com.torveto.mybdu.utils.ConstantValues;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host of the tests: a fresh stub REST server on a free port, the app pointed at it through
 * the mybdu.base_url setting, and Picasso's provider created as a device does at process start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String STUDENT = "student1@bdu.ac.bd";
    protected static final String STUDENT_PASSWORD = "123456";

    protected StubServer server;
    protected Application app;

    @Before
    public void startHost() {
        server = StubServer.start(0);
        System.setProperty("mybdu.base_url", server.getBaseUrl());
        hostApp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Points the app at the server of the mybdu.base_url setting and creates the manifest's
     * Picasso provider, as a device does at process start.
     */
    static void hostApp() {
        ConstantValues.BASE_URL = System.getProperty("mybdu.base_url", "http://127.0.0.1:8080/mybdu/public/api/v1/");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torveto.mybdu.com.squareup.picasso");
    }

    /**
     * Points the app at a port where nothing listens, so its calls fail as on a lost connection.
     */
    protected static void cutOffServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConstantValues.BASE_URL = "http://127.0.0.1:" + free.getLocalPort() + StubServer.API_PATH;
        }
    }

    protected void reconnectServer() {
        ConstantValues.BASE_URL = server.getBaseUrl();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the replies arrive from the server.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in through the login page, as a user does, and returns what it opens next.
     */
    protected Intent signIn(String username, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        type(activity, R.id.input_username, username);
        type(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> activity.isFinishing() || toastText() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String token() {
        return new PreferenceData(app).getStringValue("token");
    }

    /** The wallet balance that the server reports now, asked through the app's own API. */
    protected String walletBalance() throws IOException {
        return Utils.getInterface().balance(token()).execute().body().getData().getBalance();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextInputEditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text of the latest toast: the app's own toasts carry a TextView, the others a message.
     */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lays the list out so that its rows exist, and returns the row at the position.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
