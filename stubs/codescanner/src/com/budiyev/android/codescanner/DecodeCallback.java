/*
 * Stand-in for the code scanner library, which no registry here serves: only what QRCodeActivity
 * calls. Called with the decoded code.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
