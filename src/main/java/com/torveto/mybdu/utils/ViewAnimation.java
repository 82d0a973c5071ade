/*
 * expand sets alpha to 0 before making the view visible, so it fades in from nothing and then
 * calls the listener. collapse fades the view out and only then sets it GONE, so it keeps its
 * space during the fade.
 */
package com.torveto.mybdu.utils;

import android.view.View;

/**
 * Shows and hides a section with a short fade.
 */
public class ViewAnimation {
    private static final long DURATION = 200;

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(View view, AnimListener listener) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).withEndAction(listener::onFinish);
    }

    public static void collapse(View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
