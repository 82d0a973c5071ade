package com.torveto.mybdu.qrcode;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.torveto.mybdu.R;
import com.torveto.mybdu.utils.Utils;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Scans a QR code and returns its text to the caller as the "QR_CODE_RESULT" extra with RESULT_OK.
 */
public class QRCodeActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    // Variable
    private CodeScanner mCodeScanner;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        utils = new Utils(this);

        CodeScannerView codeScannerView = findViewById(R.id.scanner_view);

        mCodeScanner = new CodeScanner(this, codeScannerView);
        // The decode result is handled on the UI thread because setResult, the beep and finish
        // touch the activity.
        mCodeScanner.setDecodeCallback(result -> runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.putExtra("QR_CODE_RESULT", result.getText());
            setResult(RESULT_OK, intent);
            beepSound();
            finish();
        }));

        // Scanner errors show a toast and keep the screen open, so the caller gets no result until
        // a scan succeeds. They may arrive off the UI thread too, where no toast can be made.
        mCodeScanner.setErrorCallback(error -> runOnUiThread(() -> utils.toastError(getLayoutInflater(), "Error QR Code! Please scan valid QR Code.")));
    }

    // customize beep sounds
    private void beepSound() {
        // Full volume, and the beep lasts 150 ms.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGen.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        // startTone returns at once, so the generator is released only once the beep has played.
        new Handler(Looper.getMainLooper()).postDelayed(toneGen::release, 150);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview restarts on every resume because onPause releases the camera.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so it is free while the activity is not in
        // front.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    /**
     * These renderer callbacks only clear the surface to opaque black.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
