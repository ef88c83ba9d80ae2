/*
 * Stand-in for sectioned-recyclerview (com.afollestad), which is served only for the old support
 * library: the holder of a header, item or footer row of a SectionedRecyclerViewAdapter.
 */
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only holds the view, unlike the library's holder, which also tells whether it is a header or
 * footer and where it sits in its section.
 */
public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {
    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
