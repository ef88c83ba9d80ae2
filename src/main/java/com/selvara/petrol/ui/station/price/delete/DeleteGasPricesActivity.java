/*
 * Lets the user tick gas types to delete and returns the ticked ones to the caller. makeIntent
 * packs the deletable types. onCreate reads them back from the saved state or from that intent,
 * fills the adapter and adds one row per type straight into a LinearLayout. onSaveInstanceState
 * stores only the type list, so ticks are not kept when the screen is recreated. Pressing the save
 * action builds the result from the forms and finishes.
 */
package com.selvara.petrol.ui.station.price.delete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.station.price.AbstractGasPricesActivity;
import com.selvara.precondition.AssertUtils;

import java.util.ArrayList;

public class DeleteGasPricesActivity extends AbstractGasPricesActivity {

    /**
     * Key shared by the launching intent and the saved-state bundle for the list of types that may
     * be deleted.
     */
    private static final String EXTRA_GAS_TYPES_DELETABLE = "DeleteGasPricesActivity.EXTRA_GAS_TYPES_DELETABLE";
    /**
     * Public key under which the result intent carries the ticked types.
     */
    public  static final String EXTRA_GAS_TYPES_TO_DELETE = "DeleteGasPricesActivity.EXTRA_GAS_TYPES_TO_DELETE";

    private DeleteGasPriceAdapter adapter = null;

    public static Intent makeIntent(final Context context,
                                    final ArrayList<GasType> gasTypes) {

        Intent intent = new Intent(context, DeleteGasPricesActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_GAS_TYPES_DELETABLE, gasTypes);
        AssertUtils.precondition(gasTypes != null);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<GasType> deletableGasTypes;
        // A saved bundle wins over the intent, so a recreated screen uses the list it stored in
        // onSaveInstanceState.
        if(savedInstanceState != null) {
            deletableGasTypes = savedInstanceState.getParcelableArrayList(EXTRA_GAS_TYPES_DELETABLE);
            AssertUtils.precondition(deletableGasTypes != null, "gas types should not be null");
        }
        else {
            deletableGasTypes = this.getIntent().getParcelableArrayListExtra(EXTRA_GAS_TYPES_DELETABLE);
            AssertUtils.precondition(deletableGasTypes != null, "gas types should not be null");
        }

        // make adapter
        adapter = new DeleteGasPriceAdapter(this);
        adapter.setAllGasTypes(deletableGasTypes);

        // add views to root
        LinearLayout rootLayout = (LinearLayout) this.findViewById(R.id.gas_prices_delete_container);

        // Rows are built once with no recycling: a null convertView makes each getView call
        // inflate a new row with its own holder and listeners.
        for(int position=0; position<adapter.getCount(); position++) {
            View child = adapter.getView(position, null /* convertView */, rootLayout);
            // Rows share view ids, so the framework must not save or restore their state.
            child.setSaveFromParentEnabled(false);
            rootLayout.addView(child);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_GAS_TYPES_DELETABLE, adapter.getAllGasTypes());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delete_price;
    }

    @Override
    protected int getTitleResId() {
        return R.string.delete_gas;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_remove_gastype, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // OK button is clicked
        if (item.getItemId() == R.id.action_save) {

            // Collect the gas types to delete
            ArrayList<GasType> checkedGasTypes = new ArrayList<>();
            // Ticks are read from the forms, which the checkbox listeners keep in step with the
            // widgets.
            for (int i=0; i < adapter.getCount(); i++ ) {
                DeleteGasPriceForm dgpForm = adapter.getItem(i);
                if (dgpForm.isChecked()) {
                    checkedGasTypes.add(dgpForm.getGasType());
                }
            }

            // return the result to the caller
            if (checkedGasTypes.isEmpty()) {
                // Nothing ticked gives RESULT_CANCELED with no data, so the caller never receives
                // an empty list.
                setResult(RESULT_CANCELED);
            } else {
                Intent data = new Intent();
                data.putExtra(EXTRA_GAS_TYPES_TO_DELETE, checkedGasTypes);
                setResult(RESULT_OK, data);
            }
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
