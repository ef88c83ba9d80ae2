/*
 * Backs a list of price-entry rows, one per gas type, each with a checkbox, the gas name and a
 * price field. setAllGasTypes wraps each gas type in a fresh AddGasPriceForm, and getView binds a
 * row to its form so that typing stores the text as the form's price string and toggling the box
 * stores the checked state. Unchecking clears the field and disables it, and tapping anywhere on
 * the row container toggles the box. getAllGasTypes reads the gas types back out in list order.
 */
package com.selvara.petrol.ui.station.price.add;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.ui.R;

import java.util.ArrayList;
import java.util.List;

class AddGasPriceAdapter extends ArrayAdapter<AddGasPriceForm> {

    public AddGasPriceAdapter(Context context) {
        // No layout resource is passed, since getView inflates its own rows.
        super(context, -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddGasPriceViewHolder holder;

        // A recycled view already carries its holder as its tag, set when it was first inflated
        // below.
        if (convertView != null)
            holder = (AddGasPriceViewHolder) convertView.getTag();
        else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_gas_price_add, parent, false);

            holder = new AddGasPriceViewHolder();
            convertView.setTag(holder);

            final View container = convertView.findViewById(R.id.add_price_container);
            holder.addPriceCheckBox = (CheckBox) convertView.findViewById(R.id.add_price_check_box);
            holder.gasNameTextView = (TextView) convertView.findViewById(R.id.gas_name_text_view);
            holder.addPriceEditText = (EditText) convertView.findViewById(R.id.add_price_edit_text);

            final AddGasPriceViewHolder holderFinal = holder;
            // Built once per inflated row; it toggles the box through the holder, which fires the
            // checked listener bound below.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderFinal.addPriceCheckBox.toggle();
                }
            });
        }

        final AddGasPriceForm addGasPriceForm = getItem(position);

        holder.gasNameTextView.setText(addGasPriceForm.getGasType().fullName());
        // Each edit stores the whole current text, so the form holds the latest field contents,
        // including an empty string.
        holder.addPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addGasPriceForm.setPriceString(s.toString());
            }
        });

        final AddGasPriceViewHolder holderFinal = holder;
        holder.addPriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing before disabling means an unchecked row's price string becomes empty,
                // which the form rejects as invalid.
                if (!isChecked) {
                    holderFinal.addPriceEditText.setText("");
                }

                holderFinal.addPriceEditText.setEnabled(isChecked);
                addGasPriceForm.setChecked(isChecked);
                holderFinal.addPriceEditText.requestFocus();
            }
        });

        return convertView;
    }

    public void setAllGasTypes(List<GasType> data) {
        // Old forms, and with them any entered prices, are dropped; a null list leaves the adapter
        // empty.
        clear();

        if (data != null) {
            for (GasType gt : data) {
                add(new AddGasPriceForm(gt));
            }
        }

        notifyDataSetChanged();
    }

    public ArrayList<GasType> getAllGasTypes() {
        ArrayList<GasType> res = new ArrayList<>();

        int count = getCount();
        for(int i = 0; i < count; i++) {
            res.add(getItem(i).getGasType());
        }

        return res;
    }

    private class AddGasPriceViewHolder {
        private CheckBox addPriceCheckBox = null;
        private TextView gasNameTextView = null;
        private EditText addPriceEditText = null;
    }

}
