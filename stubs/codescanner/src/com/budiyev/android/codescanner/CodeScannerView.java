/*
 * Stand-in for the code scanner library, which no registry here serves: only what QRCodeActivity
 * calls. The view that shows the camera preview, on a SurfaceView that fills it.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private boolean surfaceReady;
    private Runnable onSurfaceReady;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * Run when the preview surface is created, now or later.
     */
    void setOnSurfaceReady(Runnable onSurfaceReady) {
        this.onSurfaceReady = onSurfaceReady;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (onSurfaceReady != null) {
            onSurfaceReady.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
