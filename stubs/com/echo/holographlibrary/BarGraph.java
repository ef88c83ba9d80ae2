/*
 * Stand-in for HoloGraphLibrary (com.echo.holographlibrary), which no registry serves: a bar
 * chart that draws its bars side by side, scaled to the largest value, each named below; a tap on
 * a bar reports its index (and shows its value when popups are on).
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarGraph extends View {
    public interface OnBarClickedListener {
        void onClick(int index);
    }

    private final List<Bar> bars = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBarText = true;
    private boolean showPopup = true;
    private int selected = -1;
    private OnBarClickedListener listener;

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBars(List<Bar> bars) {
        this.bars.clear();
        this.bars.addAll(bars);
        selected = -1;
        requestLayout();
        invalidate();
    }

    public void setShowBarText(boolean show) {
        showBarText = show;
        invalidate();
    }

    public void setShowPopup(boolean show) {
        showPopup = show;
        invalidate();
    }

    public void setOnBarClickedListener(OnBarClickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float max = 0;
        for (Bar bar : bars) {
            max = Math.max(max, bar.getValue());
        }
        float slot = getWidth() / (float) bars.size();
        float text = paint.getTextSize();
        float chart = getHeight() - 2 * text;
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            float height = max > 0 ? chart * bar.getValue() / max : 0;
            float left = i * slot + slot * 0.15f;
            float right = (i + 1) * slot - slot * 0.15f;
            paint.setColor(bar.getColor());
            canvas.drawRect(left, text + chart - height, right, text + chart, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bar.getName(), left, getHeight() - text * 0.3f, paint);
            if (showBarText || (showPopup && i == selected)) {
                canvas.drawText(String.valueOf(bar.getValue()), left, text + chart - height - text * 0.2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bars.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(bars.size() - 1, Math.max(0, (int) (event.getX() / (getWidth() / (float) bars.size()))));
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onClick(index);
            }
        }
        return true;
    }
}
