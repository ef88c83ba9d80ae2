package com.selvara.petrol.ui.common.routerapps;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown next to its anchor view. A subclass builds its content in onCreate (which it
 * calls itself, once its own fields are set) with setContentView. A touch outside closes it.
 */
public abstract class BetterPopupWindow {
    protected final View anchor;
    private final PopupWindow window;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        this.window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.window.setOutsideTouchable(true);
        this.window.setFocusable(true);
        this.window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void onCreate();

    public void setContentView(View root) {
        window.setContentView(root);
    }

    /** Shows the popup under the anchor. */
    public void showQuickAction() {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
