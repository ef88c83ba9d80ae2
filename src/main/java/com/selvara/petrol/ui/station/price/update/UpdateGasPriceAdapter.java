/*
 * Shows a station's gas prices as editable rows and keeps each row's edits in its
 * UpdateGasPriceForm. setAllPrices loads existing prices, addNewGasPrices appends forms marked as
 * added, and deleteGasPrices drops added forms or marks existing ones as deleted. getView binds a
 * form to a recycled or new row: it sets the radio group, old price, strike image, new-price field
 * and marks from the form. It then installs listeners that write user input back into that same
 * form. Listeners that change form state call notifyDataSetChanged, so every row is rebound from
 * the forms.
 */
package com.selvara.petrol.ui.station.price.update;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateGasPriceAdapter extends ArrayAdapter<UpdateGasPriceForm> {

    /**
     * Per-row cache of child views, plus the text watcher currently attached, so that a rebind can
     * detach it.
     */
    private class GasPriceUpdateViewHolder {
        private TextView gasNameTextView = null;
        private RadioGroup priceUpdatedRadioGroup = null;
        private TextView oldPriceTextView = null;
        private ImageView stripedImageView = null;
        private EditText newPriceEditText = null;
        private View resetPriceUpdateButton = null;
        private View addedMarkView = null;
        private View deletedMarkView = null;
        private TextWatcher newPriceWatcher = null;
    }

    /**
     * Only its locale is used, to format old prices.
     */
    private final Station station;

    public UpdateGasPriceAdapter(final Context context,
                                 final Station station) {
        super(context, -1);
        this.station = station;
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {

        // view
        View rowView;
        final GasPriceUpdateViewHolder holder;

        if (convertView != null) {
            rowView = convertView;
            holder = (GasPriceUpdateViewHolder)rowView.getTag();
        }
        else {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.adapter_gas_price_update, parent, false);
            holder = new GasPriceUpdateViewHolder();
            rowView.setTag(holder);

            holder.gasNameTextView = (TextView) rowView.findViewById(R.id.gas_name_text_view);
            holder.priceUpdatedRadioGroup = (RadioGroup) rowView.findViewById(R.id.price_updated_radio_group);
            holder.oldPriceTextView = (TextView) rowView.findViewById(R.id.old_price_text_view);
            holder.stripedImageView = (ImageView) rowView.findViewById(R.id.striped_image_view);
            holder.newPriceEditText = (EditText) rowView.findViewById(R.id.new_price_edit_text);
            holder.resetPriceUpdateButton = rowView.findViewById(R.id.reset_price_update_button);
            holder.addedMarkView = rowView.findViewById(R.id.added_mark_image_view);
            holder.deletedMarkView = rowView.findViewById(R.id.deleted_mark_image_view);

        }

        final UpdateGasPriceForm gasPriceForm = getItem(position);

        holder.gasNameTextView.setText(gasPriceForm.getGasName(getContext()));

        // price updated radio buttons
        holder.priceUpdatedRadioGroup.setOnCheckedChangeListener(null);
        // The previous listener was detached just before, so clearing and checking here does not
        // call back into a form; otherwise clearCheck would fire onCheckedChanged and wipe the new
        // price. Yes is checked when a new price exists, No when editing without one, and neither
        // otherwise.
        holder.priceUpdatedRadioGroup.clearCheck();
        if (gasPriceForm.hasNewPrice()) {
            holder.priceUpdatedRadioGroup.check(R.id.price_updated_yes_radio_button);
        } else if (gasPriceForm.isEditing()) {
            holder.priceUpdatedRadioGroup.check(R.id.price_updated_no_radio_button);
        }
        holder.priceUpdatedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {

                // setDeleted also clears the new price, so it must run before the branches below
                // set one.
                gasPriceForm.setDeleted(false);

                // No drops any new price and enters editing, which gives the field focus on the
                // next bind.
                if (R.id.price_updated_no_radio_button == checkedId) {
                    gasPriceForm.setNewPriceString(null);
                    gasPriceForm.setEditing(true);
                } else if (R.id.price_updated_yes_radio_button == checkedId) {
                    // use a copy of the old price as the new price
                    gasPriceForm.setNewPriceString(holder.oldPriceTextView.getText().toString());
                }

                // Rebinds every row so the strike image, field text and focus follow the new
                // state.
                notifyDataSetChanged();
            }
        });

        // old price
        if (gasPriceForm.hasOldPrice()) {
            holder.oldPriceTextView.setText(gasPriceForm.getOldPriceFormatted(station.getLocale()));
            holder.oldPriceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.oldPriceTextView.setText("");
            holder.oldPriceTextView.setVisibility(View.INVISIBLE);
        }

        // striped image
        if (gasPriceForm.hasNewPrice() || gasPriceForm.isDeleted() || !gasPriceForm.hasOldPrice()) {
            // The old price is struck through unless it stays as it is: a new price, a deletion or
            // a missing old price all show the stripe, so an unchanged existing price is the only
            // unstruck case.
            holder.stripedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.stripedImageView.setVisibility(View.INVISIBLE);
        }

        // edit text
        holder.newPriceEditText.setEnabled(!gasPriceForm.isDeleted());

        // Each editing row asks for focus while it is bound.
        if (gasPriceForm.isEditing()) {
            holder.newPriceEditText.requestFocus();
        }

        // Detach the watcher from the previous bind before setText, because a recycled row's
        // watcher still points at the old form and would copy this row's text into it.
        if (holder.newPriceWatcher != null) {
            holder.newPriceEditText.removeTextChangedListener(holder.newPriceWatcher);
        }
        holder.newPriceEditText.setText(gasPriceForm.hasNewPrice() ? gasPriceForm.getNewPriceString() : "");
        // A new watcher per bind captures the current form and is kept in the holder so the next
        // bind can remove it. Each edit goes through setNewPriceString, which turns commas into
        // dots.
        holder.newPriceWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                gasPriceForm.setNewPriceString(value);
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence,
                                          final int start,
                                          final int i1,
                                          final int i2) {}

            @Override
            public void onTextChanged(final CharSequence charSequence,
                                      final int start,
                                      final int i1,
                                      final int i2) {}
          };
        holder.newPriceEditText.addTextChangedListener(holder.newPriceWatcher);

        holder.newPriceEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v,
                                      final int actionId,
                                      final KeyEvent event) {
                // Done on the keyboard ends editing; returning false leaves the action unconsumed,
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    gasPriceForm.setEditing(false);
                    notifyDataSetChanged();
                }
                return false;}
            });

        // resetting price updated
        holder.resetPriceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns the row to its loaded state: no new price, not deleted and not
                // editing; an added row keeps its added mark.
                gasPriceForm.setNewPriceString(null);
                if (gasPriceForm.isDeleted()) {
                    gasPriceForm.setDeleted(false);
                }
                gasPriceForm.setEditing(false);
                notifyDataSetChanged();
            }
        });

        // setting icon for created
        holder.addedMarkView.setVisibility(gasPriceForm.isAdded() ? View.VISIBLE : View.INVISIBLE);

        // setting icon for deleted
        holder.deletedMarkView.setVisibility(gasPriceForm.isDeleted() ? View.VISIBLE : View.INVISIBLE);

        return rowView;
    }

    /**
     * Replaces all rows with forms for the given existing prices; each starts not deleted, not
     * editing and without a new price.
     */
    public void setAllPrices(final List<GasPrice> prices) {
        clear();
        for(GasPrice price : prices) {
            add(new UpdateGasPriceForm(price));
        }

        notifyDataSetChanged();
    }


    /**
     * Appends one added form per map entry, in the map's iteration order; the mapped price becomes
     * the form's starting new price.
     */
    public void addNewGasPrices(Map<GasType, BigDecimal> types) {
        for (GasType gasType : types.keySet()) {
            BigDecimal price = types.get(gasType);
            add(new UpdateGasPriceForm(gasType, price));
        }

        notifyDataSetChanged();
    }

    public void deleteGasPrices(List<GasType> types) {

        // collect the forms to remove first, remove them after the loop
        List<UpdateGasPriceForm> removeList = new ArrayList<>();

        // Removing inside this index loop would shift later items and skip some, hence the
        // separate removeList.
        for (int i = 0; i < getCount(); i++ ) {
            UpdateGasPriceForm gasPriceForm = getItem(i);
            GasType gasType = gasPriceForm.getGasType();

            // A form with no gas type is removed whatever the list holds.
            if (gasType == null) {
                removeList.add(gasPriceForm);
            } else {
                // An added row has no stored price to keep, so it leaves the list; an existing one
                // is only marked, which also clears its new price.
                if (types.contains(gasType)) {
                    // newly added price: remove it
                    if (gasPriceForm.isAdded()) {
                        removeList.add(gasPriceForm);
                    } else {
                        // existing price: mark it as deleted
                        gasPriceForm.setDeleted(true);
                    }
                }
            }
        }
        // Removing from original prices list.
        for (UpdateGasPriceForm updateGasPriceForm : removeList) {
            remove(updateGasPriceForm);
        }

        notifyDataSetChanged();
    }

}
