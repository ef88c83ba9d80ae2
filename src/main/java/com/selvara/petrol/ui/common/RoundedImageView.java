package com.selvara.petrol.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.selvara.kangaroos.views.RoundRectCornerImageView;

/**
 * A round image (a user's picture): the kangaroos' round image view under the name that the
 * gas-price screens use.
 */
public class RoundedImageView extends RoundRectCornerImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
