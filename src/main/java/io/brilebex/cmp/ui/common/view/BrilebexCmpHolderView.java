/*
 * Wraps one row view for a RecyclerView and lets subclasses reach its Context, for resources,
 * while they bind.
 */
package io.brilebex.cmp.ui.common.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the rows of the consent screens' lists; each row binds one item of type T.
 */
public abstract class BrilebexCmpHolderView<T> extends RecyclerView.ViewHolder {

    public BrilebexCmpHolderView(View itemView) {
        super(itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
