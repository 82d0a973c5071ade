/*
 * Gathers helpers that the app's screens share: a Retrofit client for ApiInterface, e-mail
 * checking, colored and plain toasts, a connectivity check, log-out, logging and date
 * reformatting. Every method except getInterface works through the Context given to the
 * constructor, so an instance is bound to that context. getInterface is static and reads
 * ConstantValues.BASE_URL at the moment it is called. The three colored toast methods differ only
 * in the color resource they pass to showToast.
 */
package com.torveto.mybdu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.torveto.mybdu.R;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.ui.login.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Built on every call, so it always uses the current ConstantValues.BASE_URL.
     */
    public static ApiInterface getInterface() {
        return new Retrofit.Builder()
                .baseUrl(ConstantValues.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public boolean isValidEmailId(String email) {
        // Passing null throws a NullPointerException from Pattern.matcher, and the whole string
        // must match, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void toastWarning(LayoutInflater inflater, String message) {
        showToast(inflater, message, R.color.toastWarning);
    }

    public void toastSuccess(LayoutInflater inflater, String message) {
        showToast(inflater, message, R.color.toastSuccess);
    }

    public void toastError(LayoutInflater inflater, String message) {
        showToast(inflater, message, R.color.toastError);
    }

    private void showToast(LayoutInflater inflater, String message, int colorRes) {
        // The cast needs layout_toast's root view to be a TextView, or a ClassCastException is
        // thrown; no parent is passed because the toast holds the view, not a view group.
        TextView view = (TextView) inflater.inflate(R.layout.layout_toast, null);
        view.setText(message);
        view.setBackgroundColor(context.getResources().getColor(colorRes));
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    public void showToastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // When there is no active network the result is null, and that counts as unavailable
        // rather than throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Clears the stored user and opens the login page on a new task.
     */
    public void logOut() {
        // clear() removes every key in that preferences file, not only the token; apply() changes
        // the in-memory values at once and writes them to disk later.
        context.getSharedPreferences(PreferenceData.PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        // NEW_TASK lets a context that is not an activity start the page. CLEAR_TASK drops the
        // screens already on the task, so back does not return to them.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void logE(String tag, String message) {
        Log.e(tag, message);
    }

    public void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * "2019-05-12" becomes "12 May 2019". Text in another form is returned as it is.
     */
    public String convertDate(String date) {
        return reformat(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /**
     * "2019-05-12 10:30:00" becomes "12 May 2019 10:30 AM". Text in another form is returned as
     * it is.
     */
    public String convertTimeStamp(String timeStamp) {
        return reformat(timeStamp, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a");
    }

    private String reformat(String text, String from, String to) {
        try {
            // Locale.ENGLISH keeps month names and AM/PM in English whatever the device language.
            // parse reads only as far as the pattern needs, so text with extra characters after a
            // valid value is still reformatted.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }
}
