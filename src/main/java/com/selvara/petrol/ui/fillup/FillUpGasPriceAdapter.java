/*
 * Backs a list of gas prices for a fill-up screen, each row showing the fuel's full name, the
 * price formatted short in the locale of that price's station, and a check box marking the
 * selected row. The adapter never changes the selection by itself: a tap on a row or on its check
 * box only reports the position to the registered listener, and only setSelectedItem changes which
 * box is checked, redrawing the rows when it does. setAllPrices replaces the contents and leaves
 * the selected position index as it was.
 */
package com.selvara.petrol.ui.fillup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

import java.util.List;
import java.util.Locale;

public class FillUpGasPriceAdapter extends ArrayAdapter<GasPrice>
{
    private final PetrolDocument document;
    /**
     * Null until setSelectedItem is first called, so no row starts checked; the selection is
     * stored as a position, not as an item.
     */
    private Integer selectedPosition = null;
    private FillUpGasPriceAdapterListener listener = null;

    public interface FillUpGasPriceAdapterListener
    {
        void onSelectItem(int position);
    }

    public FillUpGasPriceAdapter(Context context, PetrolDocument doc)
    {
        // -1 is passed as the resource id because getView inflates its own row layout and never
        // relies on the ArrayAdapter default view.
        super(context, -1);
        document = doc;
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class FillUpGasPriceViewHolder
    {
        private CheckBox selectorPriceCheckBox = null;
        private TextView fuelNameTextView = null;
        private TextView priceTextView = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FillUpGasPriceViewHolder holder;
        // A recycled row already carries the holder that was set as its tag when it was first
        // inflated.
        if (convertView != null)
        {
            holder = (FillUpGasPriceViewHolder) convertView.getTag();
        }
        else
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // parent supplies layout params, but attachToRoot is false because the list view
            // attaches the row itself.
            convertView = inflater.inflate(R.layout.adapter_gas_price_fill_up, parent, false);

            holder = new FillUpGasPriceViewHolder();
            convertView.setTag(holder);

            holder.selectorPriceCheckBox = convertView.findViewById(R.id.fill_up_price_check_box);
            holder.fuelNameTextView = convertView.findViewById(R.id.fill_up_fuel_name_text_view);
            holder.priceTextView = convertView.findViewById(R.id.fill_up_price_text_view);
        }

        final GasPrice gasPrice = getItem(position);
        AssertUtils.precondition(gasPrice != null);

        // The station is resolved through the document's realm, and its locale drives how the
        // price is formatted.
        final Locale locale = gasPrice.getStation(document.realm()).getLocale();

        holder.fuelNameTextView.setText(gasPrice.getGasType().fullName());
        holder.priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, locale));
        holder.selectorPriceCheckBox.setChecked(selectedPosition != null && position == selectedPosition);

        // Both listeners are set again on every bind because a recycled row would otherwise report
        // the position it had before.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null) listener.onSelectItem(position);
            }
        });

        holder.selectorPriceCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null) listener.onSelectItem(position);
            }
        });

        return convertView;
    }

    public void setAllPrices(List<GasPrice> prices)
    {
        clear();
        for (GasPrice p : prices) add(p);
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position)
    {
        // Skips notifyDataSetChanged when the same position is chosen again, which avoids
        // rebinding every visible row.
        if (selectedPosition == null || position != selectedPosition)
        {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setListener(FillUpGasPriceAdapterListener listener)
    {
        this.listener = listener;
    }
}
