/*
 * A Scroller whose every scroll finishes in a fixed 5 ms, whatever the distance or requested
 * duration, while still using the interpolator given at construction.
 */
package com.nd.ktalk.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    /**
     * Given in milliseconds, the unit Scroller uses, and never changed after construction.
     */
    private int duration = 5;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // The requested duration is ignored; the fixed duration is always used.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
