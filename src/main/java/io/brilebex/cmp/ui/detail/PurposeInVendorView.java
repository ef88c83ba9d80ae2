/*
 * One row of the vendor detail list for a purpose, bound from a wrapper that says whether the
 * vendor uses the purpose under legitimate interest. Each bind reads the manager's current
 * consent. A consent-based purpose that the consent does not allow is greyed out and labelled as
 * disabled by the user. The description text comes from the purpose's IAB name and description,
 * and tapping the action zone expands or collapses it.
 */
package io.brilebex.cmp.ui.detail;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.brilebex.cmp.R;
import io.brilebex.cmp.BrilebexCmpManager;
import io.brilebex.cmp.consentstring.BrilebexConsentString;
import io.brilebex.cmp.ui.common.view.ExpandableTextView;
import io.brilebex.cmp.ui.common.view.BrilebexCmpHolderView;
import io.brilebex.cmp.vendor.Purpose;

public class PurposeInVendorView extends BrilebexCmpHolderView<VendorDetailsAdapter.PurposeWrapper> {

    private final TextView purposeName;
    private final ExpandableTextView purposeDescription;
    private final LinearLayout actionZone;
    private final ImageView icon;
    /**
     * Held so that every bind reads the consent at that moment rather than a copy taken at
     * creation.
     */
    private final BrilebexCmpManager cmpManager;

    public static PurposeInVendorView create(ViewGroup parent, BrilebexCmpManager cmpManager) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brilebex_cmp_view_purpose_in_vendor, parent, false);
        return new PurposeInVendorView(view, cmpManager);
    }

    private PurposeInVendorView(View itemView, BrilebexCmpManager brilebexCmpManager) {
        super(itemView);
        this.cmpManager = brilebexCmpManager;
        purposeName = itemView.findViewById(R.id.name);
        purposeDescription = itemView.findViewById(R.id.description);
        actionZone = itemView.findViewById(R.id.action);
        icon = itemView.findViewById(R.id.icon);
    }

    public void bind(VendorDetailsAdapter.PurposeWrapper wrapper) {
        Purpose purpose = wrapper.purpose;
        BrilebexConsentString consent = this.cmpManager.getConsent();

        // Legitimate-interest purposes always show as enabled. Otherwise the row is greyed when
        // there is no consent or the purpose is not allowed. Both branches set every colour, so a
        // recycled row never keeps the other state's styling.
        if (!wrapper.isLegInt && (consent == null || !consent.isVendorPurposeAllowed(purpose.getId()))) {
            // The name is bolded and followed by the localized "disabled" note in parentheses.
            purposeName.setText(Html.fromHtml(String.format("<b>%s</b> (%s)", purpose.getName(), getContext().getString(R.string.brilebex_cmp_disabled_by_you))));
            purposeName.setEnabled(false);
            purposeName.setTextColor(Color.parseColor("#B6B6B6"));
            purposeDescription.setTextColor(Color.parseColor("#B6B6B6"));
            icon.setColorFilter(Color.parseColor("#B6B6B6"));
        } else {
            purposeName.setText(Html.fromHtml(String.format("<b>%s</b>", purpose.getName())));
            purposeName.setEnabled(true);
            purposeName.setTextColor(Color.parseColor("#000000"));
            purposeDescription.setTextColor(Color.parseColor("#696969"));
            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.brilebex_cmp_accent));
        }

        icon.setImageResource(purpose.getIconResource());

        // When the display name equals the IAB name, the name is not repeated. For example, a name
        // and IAB name of "A" give just the description, while a name of "B" gives "A:
        // description".
        if (purpose.getName().equals(purpose.getIabName())) {
            purposeDescription.setText(Html.fromHtml(String.format("%s", purpose.getIabDescription())));
        } else {
            purposeDescription.setText(Html.fromHtml(String.format("%s: %s", purpose.getIabName(), purpose.getIabDescription())));
        }

        // Only the action zone toggles the description, not the whole row.
        actionZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeDescription.toggle();
            }
        });
    }
}
