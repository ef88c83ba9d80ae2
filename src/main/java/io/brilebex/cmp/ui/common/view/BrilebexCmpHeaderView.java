/*
 * Builds a bold, full-width title row in code, with no layout resource, and wraps it in a list
 * holder whose bind only replaces the TextView's text.
 */
package io.brilebex.cmp.ui.common.view;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A section title row in a list.
 */
public class BrilebexCmpHeaderView extends BrilebexCmpHolderView<String> {

    public static BrilebexCmpHeaderView create(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Converts 16dp to pixels: at density 2.0 this is 32px, and the bottom gets half, 16px, so
        // the title sits closer to the rows below it than to those above.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        return new BrilebexCmpHeaderView(title);
    }

    private BrilebexCmpHeaderView(TextView itemView) {
        super(itemView);
    }

    public void bind(String title) {
        ((TextView) itemView).setText(title);
    }
}
