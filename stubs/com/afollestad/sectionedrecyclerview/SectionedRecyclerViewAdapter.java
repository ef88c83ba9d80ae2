/*
 * Stand-in for sectioned-recyclerview (com.afollestad), which is served only for the old support
 * library: a RecyclerView adapter over sections, each shown as a header row, its item rows and,
 * when footers are shown, a footer row. A section without items shows no header or footer.
 */
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;
    protected static final int VIEW_TYPE_FOOTER = -3;

    private boolean showFooters = true;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public final void shouldShowFooters(boolean show) {
        showFooters = show;
        notifyDataSetChanged();
    }

    /** The rows of a section: its header, its items and its footer, or none when it has no item. */
    private int rows(int section) {
        int items = getItemCount(section);
        return items == 0 ? 0 : 1 + items + (showFooters ? 1 : 0);
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += rows(section);
        }
        return count;
    }

    /** The section of the row at the position, and the row's place in it (-1 for the header). */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = rows(section);
            if (position < start + rows) {
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }

    @Override
    public final int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return VIEW_TYPE_HEADER;
        }
        return place[1] < getItemCount(place[0]) ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOTER;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] place = locate(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                // Always passes expanded as true because sections here cannot collapse, unlike the
                // library, where a collapsed section reports false and hides its items.
                onBindHeaderViewHolder(holder, place[0], true);
                break;
            case VIEW_TYPE_FOOTER:
                onBindFooterViewHolder(holder, place[0]);
                break;
            default:
                onBindViewHolder(holder, place[0], place[1], position);
        }
    }
}
