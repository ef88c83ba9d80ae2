/*
 * Binds a station's gas prices into list rows. Each row shows the gas type, a short date coloured
 * by recency, the price formatted for the station's locale, an optional conversion into the
 * device's currency, and the updating user's avatar and name. setAllPrices replaces the contents
 * and sorts them by gas type slug. getView binds one row and reuses a view holder stored as the
 * row's tag. Avatar loads are tagged with the adapter so onResume and onPause can pause and resume
 * them with the host screen. The PetrolDocument supplies the realm that resolves each price's
 * station and the conversion manager used for converted prices.
 */
package com.selvara.petrol.ui.station.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.precondition.AssertUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class GasPriceAdapter extends ArrayAdapter<GasPrice> {

    /**
     * Holds the child views of one inflated row, so a recycled row skips the findViewById lookups.
     */
    private class GasPriceViewHolder {
        TextView gasTypeTextView = null;
        TextView priceDatetimeTextView = null;
        TextView priceTextView = null;
        TextView convertedPriceTextView = null;
        ImageView userImageView = null;
        TextView userNameTextView = null;
    }

    private final PetrolDocument document;

    /**
     * Instantiates a new GasPrice adapter.
     *
     * @param context the context
     */
    public GasPriceAdapter(Context context, PetrolDocument document) {
        // The resource id is -1 because getView inflates its own layout and does not rely on
        // ArrayAdapter's default row creation.
        super(context, -1);

        this.document = document;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GasPriceViewHolder holder;
        // Any non-null convertView was inflated by the branch below, so its tag is a
        // GasPriceViewHolder.
        if (convertView != null) {
            holder = (GasPriceViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_gasprice, parent, false);
            holder = new GasPriceViewHolder();
            convertView.setTag(holder);

            holder.gasTypeTextView = (TextView) convertView.findViewById(R.id.gas_type_text_view);
            holder.priceDatetimeTextView = (TextView) convertView.findViewById(R.id.price_datetime_text_view);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            holder.convertedPriceTextView = (TextView) convertView.findViewById(R.id.adapter_gasprice_converted_price_text_view);
            holder.userImageView = (ImageView) convertView.findViewById(R.id.user_remote_image_view);
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.user_name_text_view);

            // Typefaces are set once at inflation because they do not vary between items.
            holder.gasTypeTextView.setTypeface(PetrolFontUtils.getRegularFont(getContext()));
            holder.priceTextView.setTypeface(PetrolFontUtils.getRegularFont(getContext()));
            holder.userNameTextView.setTypeface(PetrolFontUtils.getLightFont(getContext()));
        }

        GasPrice gasPrice = getItem(position);
        AssertUtils.precondition(gasPrice != null);

        Station station = gasPrice.getStation(document.realm());
        // The locale may be null; the currency block below checks it before building a Currency.
        Locale locale = station.getLocale();

        holder.gasTypeTextView.setText(gasPrice.getGasType().fullName());

        String date = gasPrice.getDateFormattedShort(getContext());
        holder.priceDatetimeTextView.setText(date);
        // A recent price gets a yellow background with gray text, and an older one gets a gray
        // background with white text.
        int backgroundColor = getContext().getResources().getColor(gasPrice.isRecent()
                ? R.color.petrol_date_yellow : R.color.petrol_date_gray);
        holder.priceDatetimeTextView.setBackgroundColor(backgroundColor);
        int textColor = getContext().getResources().getColor(gasPrice.isRecent()
                ? R.color.petrol_date_text_color_gray : android.R.color.white);
        holder.priceDatetimeTextView.setTextColor(textColor);

        holder.priceTextView.setText(gasPrice.getFormattedPrice(
                PriceFormatter.Style.SHORT, locale));

        //
        // Converted price
        //

        Currency systemCurrency = Currency.getInstance(Locale.getDefault());
        // A conversion is shown only when the station's locale is known and its currency differs
        // from the device default. For example, a EUR station on a USD device converts the EUR
        // price into USD and formats it in the LONG style for the default locale.
        Currency stationCurrency = (locale != null ? Currency.getInstance(locale) : null);
        if (stationCurrency != null && !systemCurrency.equals(stationCurrency)) {
            BigDecimal convertedPrice = document.getConversionManager().convert(
                    gasPrice.getPrice(),
                    stationCurrency.getCurrencyCode(),
                    systemCurrency.getCurrencyCode());
            NumberFormat format = PriceFormatter.with(Locale.getDefault()).getFormat(
                    PriceFormatter.Style.LONG);

            holder.convertedPriceTextView.setText(getContext().getString(
                    R.string.converted_price, format.format(convertedPrice.doubleValue())));
            holder.convertedPriceTextView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared and the view hidden because a recycled row may still show a
            // converted price from another item.
            holder.convertedPriceTextView.setText(null);
            holder.convertedPriceTextView.setVisibility(View.GONE);
        }

        //
        // User name & image
        //

        holder.userImageView.setImageDrawable(null);
        // The avatar was cleared just above, so a recycled row does not show the previous user's
        // image while Picasso loads the new one. The tag lets onPause and onResume control these
        // loads.
        if (gasPrice.getUpdatedBy() != null) {
            Picasso.get()
                    .load(gasPrice.getUpdatedBy().getIconUri())
                    .tag(this)
                    .into(holder.userImageView);
            holder.userNameTextView.setText(gasPrice.getUpdatedBy().getLocalizedName());
        } else {
            holder.userImageView.setImageBitmap(null);
            holder.userNameTextView.setText(null);
        }

        return convertView;
    }

    /**
     * Sets all prices.
     *
     * @param gasPrices the gas prices
     */
    public void setAllPrices(List<GasPrice> gasPrices) {
        clear();
        addAll(gasPrices);
        // Rows are ordered by plain string comparison of the gas type slug, in ascending order.
        sort((o1, o2) -> o1.getGasType().slug().compareTo(o2.getGasType().slug()));
        notifyDataSetChanged();
    }

    /**
     * On resume.
     */
    public void onResume() {
        // Resumes every Picasso request tagged with this adapter.
        Picasso.get().resumeTag(this);
    }

    /**
     * On pause.
     */
    public void onPause() {
        // Pauses every Picasso request tagged with this adapter, so avatar loads stop while the
        // host is paused.
        Picasso.get().pauseTag(this);
    }
}
