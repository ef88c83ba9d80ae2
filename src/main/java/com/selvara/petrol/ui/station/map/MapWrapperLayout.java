/*
 * Wraps map content in a frame that sees every touch before its children do, timing each press and
 * reporting the release to a registered callback. When the callback consumes the release, the
 * event stops here; otherwise it goes on through the normal frame dispatch.
 */
package com.selvara.petrol.ui.station.map;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout {

    /**
     * Minimum press length, in milliseconds, before a release is reported.
     */
    private static final long SCROLL_TIME_MS = 50;

    private UserTouchDetectionCallback touchDetectionCallback;
    /**
     * Uptime of the latest ACTION_DOWN, measured against on the next ACTION_UP.
     */
    private long lastTouched = 0;

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouched = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                // Example: a down at 1000 ms and an up at 1080 ms give 80, which is above 50, so
                // the callback runs; an up at 1030 ms gives 30 and it does not.
                long upTime = SystemClock.uptimeMillis() - lastTouched;

                // Fire listener for an 'up' event if it's in reasonable time frame and there is a listener
                if (upTime > SCROLL_TIME_MS && touchDetectionCallback != null) {
                    handled = touchDetectionCallback.onTouchDetected(ev);
                }

                break;
        }

        // When the callback returns true, the children never receive this up event.
        if (!handled) {
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    public void setTouchDetectionCallback(UserTouchDetectionCallback touchDetectionCallback) {
        this.touchDetectionCallback = touchDetectionCallback;
    }

    public interface UserTouchDetectionCallback {
        boolean onTouchDetected(MotionEvent motionEvent);
    }
}
