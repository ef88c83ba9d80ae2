/*
 * Lets the user pick gas types and enter a price for each, then returns the chosen prices.
 * makeIntent passes the addable gas types, and onCreate wraps them in an AddGasPriceAdapter and
 * adds one row per type straight into a LinearLayout rather than a list view. Saving from the menu
 * collects every checked row into a map from gas type to price and finishes with it, or with a
 * cancel when nothing is checked. On a state save, the type list and each row's view state are
 * stored so onCreate can rebuild the same rows.
 */
package com.selvara.petrol.ui.station.price.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.station.price.AbstractGasPricesActivity;
import com.selvara.precondition.AssertUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddGasPricesActivity extends AbstractGasPricesActivity {
    /**
     * Result extra key for the HashMap of gas type to price; it is also reused as the saved-state
     * key for the gas type list.
     */
    public static final String EXTRA_GAS_PRICES_TO_ADD = "AddGasPricesActivity.EXTRA_GAS_PRICES_TO_ADD";
    private static final String EXTRA_GAS_TYPES_ADDABLE = "AddGasPricesActivity.EXTRA_GAS_TYPES_ADDABLE";
    /**
     * Followed by the row index, giving each row a saved-state key of its own.
     */
    private static final String STATE_ROW_PREFIX = "AddGasPricesActivity.STATE_ROW_";

    private AddGasPriceAdapter adapter = null;
    private final List<View> rows = new ArrayList<>();

    public static Intent makeIntent(Context context, ArrayList<GasType> gasTypes) {
        Intent intent = new Intent(context, AddGasPricesActivity.class);
        intent.putExtra(EXTRA_GAS_TYPES_ADDABLE, gasTypes);

        AssertUtils.precondition(gasTypes != null);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<GasType> gasTypes = null;
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            gasTypes = savedInstanceState.getParcelableArrayList(EXTRA_GAS_PRICES_TO_ADD);
            AssertUtils.precondition(gasTypes != null, "gasTypes can't be null");

        } else {
            gasTypes = getIntent().getParcelableArrayListExtra(EXTRA_GAS_TYPES_ADDABLE);
            AssertUtils.precondition(gasTypes != null, "gasTypes can't be null");
        }

        adapter = new AddGasPriceAdapter(this);
        adapter.setAllGasTypes(gasTypes);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gas_prices_add_container);

        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes every row a fresh inflation with its own holder and
            // listeners, bound to its own form.
            View row = adapter.getView(i, null, linearLayout);
            // All rows share the same view ids, so automatic saving would mix their states; each
            // row is instead saved and restored by index.
            row.setSaveFromParentEnabled(false);
            linearLayout.addView(row);
            rows.add(row);
            if (savedInstanceState != null) {
                SparseArray<Parcelable> rowState = savedInstanceState.getSparseParcelableArray(STATE_ROW_PREFIX + i);
                if (rowState != null) {
                    // Restoring the checkbox and text fires the row's listeners, which copy the
                    // values back into its form.
                    row.restoreHierarchyState(rowState);
                }
            }
        }
    }

    @Override
    protected
    @LayoutRes
    int getLayoutResId() {
        return R.layout.activity_add_price;
    }

    @Override
    protected
    @StringRes
    int getTitleResId() {
        return R.string.add_gas;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_gastype, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            HashMap<GasType, BigDecimal> result = new HashMap<>();

            for (int i = 0; i < adapter.getCount(); i++) {
                AddGasPriceForm addGasPriceForm = adapter.getItem(i);
                if (addGasPriceForm.isChecked()) {

                    // One invalid checked price aborts the whole save with a toast and keeps the
                    // screen open, so nothing partial is returned.
                    if (!addGasPriceForm.isPriceValid()) {
                        Toast.makeText(this, R.string.error_price_format, Toast.LENGTH_LONG).show();
                        return true;
                    }

                    // Parses the text again; the earlier isPriceValid call ensures this is not
                    // null.
                    result.put(addGasPriceForm.getGasType(), addGasPriceForm.getPriceValidated());
                }
            }

            // With one checked row holding "1,5", the map holds that gas type mapped to 1.5 and is
            // returned with RESULT_OK; with no rows checked the result is a cancel.
            if (result.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                Intent data = new Intent();
                data.putExtra(EXTRA_GAS_PRICES_TO_ADD, result);

                setResult(RESULT_OK, data);
            }

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Under this key the type list is an ArrayList of GasType, not the result map. Each row's
        // checkbox and price are saved under a key of their own.
        outState.putParcelableArrayList(EXTRA_GAS_PRICES_TO_ADD, adapter.getAllGasTypes());
        // Indexes match onCreate's row order, which follows the saved type list.
        for (int i = 0; i < rows.size(); i++) {
            SparseArray<Parcelable> rowState = new SparseArray<>();
            rows.get(i).saveHierarchyState(rowState);
            outState.putSparseParcelableArray(STATE_ROW_PREFIX + i, rowState);
        }
    }
}
