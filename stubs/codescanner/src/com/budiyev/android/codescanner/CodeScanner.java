/*
 * Stand-in for the code scanner library, which no registry here serves: only what QRCodeActivity
 * calls. It opens the back camera, shows its preview in a CodeScannerView and decodes the preview
 * frames with ZXing until a code is found.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CodeScanner {
    private final CodeScannerView scannerView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.scannerView = scannerView;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Opens the camera; the preview starts as soon as the view's surface exists.
     */
    public void startPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            reportError(e);
            return;
        }
        if (camera == null) {
            reportError(new IllegalStateException("No back camera"));
            return;
        }
        scannerView.setOnSurfaceReady(this::attachPreview);
        if (scannerView.isSurfaceReady()) {
            attachPreview();
        }
    }

    private void attachPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(scannerView.getHolder());
        } catch (IOException | RuntimeException e) {
            releaseResources();
            reportError(e);
            return;
        }
        camera.setPreviewCallback(this::decodeFrame);
        camera.startPreview();
    }

    /**
     * Preview frames come in the camera's default NV21 format, whose first width * height bytes
     * are the luminance plane that ZXing reads.
     */
    private void decodeFrame(byte[] frame, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        releaseResources();
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }

    private void reportError(Exception e) {
        if (errorCallback != null) {
            errorCallback.onError(e);
        }
    }

    /**
     * Stops the preview and frees the camera.
     */
    public void releaseResources() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
