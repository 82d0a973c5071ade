/*
 * Stand-in for the code scanner library, which no registry here serves: only what QRCodeActivity
 * calls. Called when the camera can't be opened or fed to the preview.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
