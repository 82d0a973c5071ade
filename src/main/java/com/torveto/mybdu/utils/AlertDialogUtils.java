/*
 * Wraps one ProgressDialog per instance and lets callers show or dismiss it with a spinner and a
 * message. Each method reconfigures that same dialog before showing or dismissing it, so settings
 * such as the title and cancelability carry over from one call to the next.
 */
package com.torveto.mybdu.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.torveto.mybdu.R;

public class AlertDialogUtils {
    private Context activity;
    ProgressDialog progressDialog;
    private AlertDialog.Builder alertDialogBuilder;

    /**
     * Leaves progressDialog null, so any show method called on an instance built this way throws
     * NullPointerException.
     */
    public AlertDialogUtils() {
    }

    public AlertDialogUtils(Context activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity, R.style.CustomAlertDialogStyle);
    }

    public void showProgressDialog(boolean isShow) {
        progressDialog.setMessage("Please wait for a while...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }


    /**
     * setCancelable(false) stays on the shared dialog, so later showProgressDialog calls also stay
     * non-cancellable.
     */
    public void showProgressDialogNonCancel(boolean isShow) {
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait for a while...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * The title set here stays on the dialog for later calls that do not set one.
     */
    public void showProgressDialog(String title, boolean isShow) {
        progressDialog.setTitle(title);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialogNoCancel(boolean isShow, String message) {
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }


}
