/*
 * Binds each gas type offered for deletion to a row that holds a checkbox and the type's full
 * name, and records the box's state in that row's form. setAllGasTypes replaces the items with
 * fresh unchecked forms. getView inflates or reuses a row and wires its listeners to the form at
 * that position. getAllGasTypes reads the types back in adapter order. A row's view holder lives
 * in the view's tag, so isItemChecked only works on views that this adapter produced.
 */
package com.selvara.petrol.ui.station.price.delete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.ui.R;

import java.util.ArrayList;
import java.util.List;

final class DeleteGasPriceAdapter extends ArrayAdapter<DeleteGasPriceForm> {

    /**
     * Caches the row's checkbox and label so a reused row skips findViewById; it is stored as the
     * row view's tag.
     */
    private class DeleteGasPriceViewHolder {
        private CheckBox deletePriceCheckBox = null;
        private TextView gasNameTextView = null;
    }

    DeleteGasPriceAdapter(final Context context) {
        // The resource id is -1 because getView inflates its own layout, so ArrayAdapter's default
        // row creation is never reached.
        super(context, -1);
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {

        View rowView;
        final DeleteGasPriceViewHolder holder;

        if (convertView != null) {
            rowView = convertView;
            holder = (DeleteGasPriceViewHolder)convertView.getTag();
        }
        else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.adapter_gas_price_delete, parent, false);
            holder = new DeleteGasPriceViewHolder();
            rowView.setTag(holder);

            View checkableContainer = rowView.findViewById(R.id.fill_up_price_container);

            holder.deletePriceCheckBox = (CheckBox) rowView.findViewById(R.id.fill_up_price_check_box);
            holder.gasNameTextView = (TextView) rowView.findViewById(R.id.gas_name_text_view);

            // A tap anywhere on the container flips the box, which fires the checked-change
            // listener set below and so updates the form.
            checkableContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.deletePriceCheckBox.toggle();
                }
          });

        }

        final DeleteGasPriceForm deleteGasPriceForm = getItem(position);

        holder.gasNameTextView.setText(deleteGasPriceForm.getGasType().fullName());

        // The listener is replaced on every bind, so a reused row writes to the form it now shows
        // and not to the one it showed before.
        holder.deletePriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                deleteGasPriceForm.setChecked(isChecked);
            }
        });

        return rowView;
    }

    /**
     * Forms are rebuilt from scratch, so every checked flag starts false again.
     */
    void setAllGasTypes(List<GasType> gasTypes) {
        clear();
        for (GasType gasType : gasTypes) {
            add(new DeleteGasPriceForm(gasType));
        }
        notifyDataSetChanged();
    }

    ArrayList<GasType> getAllGasTypes() {
        ArrayList<GasType> gasTypes = new ArrayList<>();
        int count = getCount();
        for(int i=0; i<count; i++) {
            gasTypes.add(getItem(i).getGasType());
        }
        return gasTypes;
    }

    /**
     * The view must carry this adapter's holder in its tag; the answer comes from the checkbox
     * widget, not from the form.
     */
    public boolean isItemChecked(View selectedView) {
        DeleteGasPriceViewHolder holder;
        holder = (DeleteGasPriceViewHolder)selectedView.getTag();
        return holder.deletePriceCheckBox.isChecked();
    }
}
