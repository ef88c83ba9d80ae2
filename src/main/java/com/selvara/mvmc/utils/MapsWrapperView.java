package com.selvara.mvmc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * {@link MapsWrapperView} is used to intercept all {@link MotionEvent}
 * generated when a user interacts with the map (pan, tilt, scroll, etc).
 * <p>
 * By intercepting all {@link MotionEvent}, we prevent the parent scroll
 * view to scroll when the user interact with the map.
 */
public final class MapsWrapperView extends FrameLayout {
    public MapsWrapperView(Context context) {
        super(context);
    }

    public MapsWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapsWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapsWrapperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * DOWN and MOVE stop the parent from intercepting, so a scrolling parent cannot steal a pan
     * from the map. UP hands interception back. getAction() is compared unmasked, so events from a
     * second pointer fall through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                parent.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Every event still reaches the children, so the map receives the whole gesture.
        return super.dispatchTouchEvent(event);
    }
}
