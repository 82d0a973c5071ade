package com.torveto.mybdu.utils;

import android.view.View;

public class Tools {

    /**
     * Turns the arrow half a turn. Returns true when it now points up, that is when its section is
     * to be opened.
     */
    public static boolean toggleArrow(View view) {
        boolean open = view.getRotation() == 0;
        view.setRotation(open ? 180 : 0);
        return open;
    }
}
