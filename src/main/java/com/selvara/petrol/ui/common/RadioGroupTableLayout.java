package com.selvara.petrol.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;

/**
 * A table whose rows hold radio buttons acting as one group: checking one unchecks the others.
 */
public class RadioGroupTableLayout extends TableLayout {
    private boolean updating;

    public RadioGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        listen(child);
    }

    private void listen(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked && !updating) {
                        updating = true;
                        uncheckAllBut(RadioGroupTableLayout.this, button);
                        updating = false;
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listen(group.getChildAt(i));
            }
        }
    }

    private static void uncheckAllBut(View view, View checked) {
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckAllBut(group.getChildAt(i), checked);
            }
        }
    }
}
