package com.lanvitor.android.zeus;

import android.view.View;

/**
 * Event delegates for views: clicks are handed on to the given listener.
 */
public final class Zeus {

    private Zeus() {
    }

    public static View.OnClickListener newEventDelegate(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
