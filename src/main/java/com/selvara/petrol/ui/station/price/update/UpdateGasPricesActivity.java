/*
 * Lets the user edit a station's fuel prices: it resolves the station from a document and a URI
 * carried in the launching intent or saved state, fills an adapter with the station's prices, and
 * rebuilds the container view whenever the adapter reports a change. The add and delete buttons
 * open picker screens, and their results come back through onActivityResult into the adapter. The
 * save action walks the adapter's forms to build the set of gas types to keep and the map of new
 * prices, sends them through the document, then reloads the station. The screen finishes once that
 * chain settles, whether it succeeded or failed. Requests tagged with this activity are paused,
 * resumed and cancelled along with its lifecycle.
 */
package com.selvara.petrol.ui.station.price.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.station.price.AbstractGasPricesActivity;
import com.selvara.petrol.ui.station.price.add.AddGasPricesActivity;
import com.selvara.petrol.ui.station.price.delete.DeleteGasPricesActivity;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen that allows edition (including new entries) of the prices for a station.
 */
public final class UpdateGasPricesActivity extends AbstractGasPricesActivity {
    private static final Logger logger = LoggerFactory.getLogger(UpdateGasPricesActivity.class);

    /**
     * Request codes tell onActivityResult which picker screen has returned.
     */
    private final static int REQUEST_CODE_ADD_FUELS = 1;
    private final static int REQUEST_CODE_DELETE_FUELS = 2;
    /**
     * These keys serve both as intent extras and as saved instance state keys, so onCreate can
     * read either source the same way.
     */
    private final static String EXTRA_DOCUMENT = "document";
    private final static String EXTRA_STATION_URI = "station";

    /**
     * The document provides the realm used to resolve the station and also sends the price update;
     * station stays null until onCreate resolves it.
     */
    private PetrolDocument document;
    private Station station = null;

    private View loadingView = null;
    private UpdateGasPriceAdapter adapter = null;
    private ViewGroup pricesContainerViewGroup = null;

    /**
     * The station is passed as a URI built from the document's realm, not as the object itself,
     * and onCreate resolves it back through that same realm; both arguments must be non-null.
     */
    public static Intent makeIntent(Context context, PetrolDocument document, Station station) {
        AssertUtils.precondition(document != null);
        AssertUtils.precondition(station != null);

        Intent intent = new Intent(context, UpdateGasPricesActivity.class);
        intent.putExtra(EXTRA_DOCUMENT, document);
        intent.putExtra(EXTRA_STATION_URI, UriUtils.makeUri(document.realm(), station));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the launching intent, so a recreated screen uses what
        // onSaveInstanceState stored rather than the original extras.
        if (savedInstanceState != null) {
            this.document = savedInstanceState.getParcelable(EXTRA_DOCUMENT);
            AssertUtils.precondition(this.document != null, "null document");
            // The station field is assigned inside the precondition call, so resolving it and
            // checking it for null happen in one step.
            AssertUtils.precondition((this.station = (Station) UriUtils.getRealmObject(document.realm(), (Uri) savedInstanceState.get(EXTRA_STATION_URI))) != null, "null station");
        } else {
            this.document = getIntent().getParcelableExtra(EXTRA_DOCUMENT);
            AssertUtils.precondition(this.document != null, "null document");
            AssertUtils.precondition((this.station = (Station) UriUtils.getRealmObject(document.realm(), (Uri) getIntent().getParcelableExtra(EXTRA_STATION_URI))) != null, "null station");
        }

        if (this.station == null) {
            throw new IllegalStateException("missins station");
        }

        this.loadingView = findViewById(R.id.loading_view);
        this.adapter = new UpdateGasPriceAdapter(this, this.station);
        this.pricesContainerViewGroup = (LinearLayout) findViewById(R.id.gas_prices_update_container);

        // The observer is registered before setAllPrices, so a change notification raised by the
        // initial fill is not missed and still builds the rows.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshViewFromAdapter();
            }
        });

        this.adapter.setAllPrices(this.station.getGasPriceSet());

        findViewById(R.id.add_gas_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addable types are computed at click time, so they reflect rows the user has
                // already deleted in the form.
                Intent intent = AddGasPricesActivity.makeIntent(UpdateGasPricesActivity.this, getGasTypesAddable());
                startActivityForResult(intent, REQUEST_CODE_ADD_FUELS);
                overridePendingTransition(R.anim.open_next, R.anim.close_previous);
            }
        });

        findViewById(R.id.delete_gas_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows that are not marked deleted are offered for deletion.
                Intent intent = DeleteGasPricesActivity.makeIntent(UpdateGasPricesActivity.this, getGasTypesDeletable());
                startActivityForResult(intent, REQUEST_CODE_DELETE_FUELS);
                overridePendingTransition(R.anim.open_next, R.anim.close_previous);
            }
        });

    }

    protected int getLayoutResId() {
        return R.layout.activity_update_prices;
    }

    protected int getTitleResId() {
        return R.string.price_update;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_update_price, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            remoteUpdateGasPrices();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // pauseTag, resumeTag and cancelTag act on the requests tagged with this activity in
        // remoteUpdateGasPrices; onStop cancels them outright.
        this.document.pauseTag(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests paused in onPause continue once the screen is back in the foreground.
        this.document.resumeTag(this);
    }

    @Override
    protected void onStop() {
        this.document.cancelTag(this);

        super.onStop();
    }

    // Save Activity states
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(EXTRA_DOCUMENT, this.document);
        // The station is stored as a URI, in the same form makeIntent uses, so onCreate resolves
        // both sources the same way.
        outState.putParcelable(EXTRA_STATION_URI, UriUtils.makeUri(this.document.realm(), station));
    }

    /**
     * Returns without sending anything if a form has a new price that fails validation; otherwise
     * it sends the whole price set in one request.
     */
    private void remoteUpdateGasPrices() {
        if (this.station == null) {
            return;
        }

        setLoadingState(true);

        final Set<GasType> gasTypesToUpdate = new HashSet<GasType>();
        final Map<GasType, BigDecimal> newPrices = new HashMap<GasType, BigDecimal>();

        // The list of gas types to update is initialized with all gas types of the station.
        // Every removed gas type is removed from this set.
        // Every updated or added gas types stay inside this set.
        // At the end, the gasTypesToUpdate will be used to send the price update.
        //
        // It's necessary to include all gas types that has no price but still exists.
        gasTypesToUpdate.addAll(CollectionUtils.collect(this.station.getGasPriceSet(), new Transformer<GasPrice, GasType>() {
            @Override
            public GasType transform(GasPrice gasPrice) {
                return gasPrice.getGasType();
            }
        }));

        // Iterate the form list items
        for (int i = 0; i < this.adapter.getCount(); i++) {
            UpdateGasPriceForm form = (UpdateGasPriceForm) this.adapter.getItem(i);
            String gasTypeSlug = form.getGasTypeSlug();
            GasType gasType = form.getGasType();

            // Rows whose slug is null are logged and skipped, so their type is neither removed
            // from nor added to the update.
            if (gasTypeSlug == null) {
                logger.error("A update gas price form has a null gas type.");
                continue;
            }

            if (form.isDeleted()) {
                // We remove from the list of gas types for the update
                gasTypesToUpdate.remove(gasType);
            } else if (form.hasNewPrice()) {
                // An invalid price stops the whole save before anything is sent, and clears the
                // loading state so the user can correct the value; the partly filled local sets
                // are dropped.
                if (!form.isNewPriceValid()) {
                    Toast.makeText(this, R.string.error_price_format, Toast.LENGTH_LONG).show();
                    setLoadingState(false);

                    // If we have a problem with the price data, we must stop and leave the user complete the data.
                    return;
                }

                // gasType must stay inside the list (that is already composed of fuel inside the station)
                if (form.isAdded() || form.isUpdated()) {
                    gasTypesToUpdate.add(gasType);

                    // Keep this record to this form...
                    newPrices.put(gasType, form.getNewPriceValidated());
                }
            }

        }

        // Tagging with this activity ties the request to the pause, resume and cancel calls in the
        // lifecycle methods. After a successful send the station is fetched again; recover handles
        // a rejection from either the send or the reload.
        this.document.sendGasPriceUpdates(station.getIdentifier(), newPrices, gasTypesToUpdate).tag(this).then(new Promise.ThenPromise<Unit, Unit>() {
            @Override
            public Promise<Unit> transform(Unit arg0) {
                TrackerManager.recordEvent("priceUpdate", "priceUpdated");
                Toast.makeText(UpdateGasPricesActivity.this, R.string.update_prices_succeeded, Toast.LENGTH_LONG).show();

                // asVoid drops the fetched station so the chain keeps its Promise<Unit> type.
                return document.getStation(station.getIdentifier()).asVoid();
            }
        }).recover(new Promise.Recover<Unit>() {
            @Override
            public Unit onReject(Throwable e) throws Throwable {
                TrackerManager.recordEvent("priceUpdate", "priceUpdatedFailed");
                Toast.makeText(UpdateGasPricesActivity.this, R.string.update_failed, Toast.LENGTH_LONG).show();

                return Unit.unit;
            }
        }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                setLoadingState(false);

                finish();
            }
        });
    }

    /**
     * Toggle loading state UI.
     */
    private void setLoadingState(boolean loadingState) {
        // If the layout has no loading view, this method does nothing.
        if (this.loadingView != null) {
            this.loadingView.setVisibility((loadingState) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_DELETE_FUELS) {
            // The extra keys are literal strings that must match the keys the picker screens put
            // in their result; a cancelled result or a missing extra leaves the adapter unchanged.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("DeleteGasPricesActivity.EXTRA_GAS_TYPES_TO_DELETE")) {

                @SuppressWarnings("unchecked")
                List<GasType> gas_types = (List<GasType>) data.getExtras().get("DeleteGasPricesActivity.EXTRA_GAS_TYPES_TO_DELETE");
                this.adapter.deleteGasPrices(gas_types);
            }
        } else  if (requestCode == REQUEST_CODE_ADD_FUELS) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("AddGasPricesActivity.EXTRA_GAS_PRICES_TO_ADD")) {
                @SuppressWarnings("unchecked")
                Map<GasType, BigDecimal> gas_prices = (Map<GasType, BigDecimal>) data.getExtras().get("AddGasPricesActivity.EXTRA_GAS_PRICES_TO_ADD");
                this.adapter.addNewGasPrices(gas_prices);
            }
        } else {
            // Any other request code is passed on to the parent activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // -----------------------------
    // === "Add" special section ===
    // -----------------------------

    /**
     * Gas types that can be added on the station.
     */
    private ArrayList<GasType> getGasTypesAddable() {
        // 1) Addable list is ALL gas types minus exists ones
        HashSet<GasType> gasTypesOfList = new HashSet<GasType>(this.station.getAllPossibleGasTypes());
        // Types the station already prices are removed from the full list of possible types.
        HashSet<GasType> gasTypesOfStation = new HashSet<GasType>(
                com.selvara.petrol.utils.CollectionUtils.map(this.station.getGasPriceSet(), new com.selvara.petrol.utils.CollectionUtils.Transformer<GasPrice, GasType>() {
                    @Override
                    public GasType apply(GasPrice gasPrice) {
                        return gasPrice.getGasType();
                    }
                }));

        // Types marked deleted in the form are collected so they can be offered again, even though
        // the station still lists them.
        Set<GasType> gasTypeDeleted = new HashSet<GasType>();

        for (int i=0; i < this.adapter.getCount(); i++) {
            UpdateGasPriceForm form = (UpdateGasPriceForm) this.adapter.getItem(i);
            if (form.isDeleted()) {
                gasTypeDeleted.add(form.getGasType());
            }
        }

        // addables list is composed of possible gas types... minus the gas types that exist...
        Set<GasType> addables = new HashSet<GasType>();
        // For example, if the possible types are {diesel, e10, e85}, the station has {diesel, e10}
        // and e10 is deleted in the form, then addables becomes {e85} and then {e85, e10}.
        addables.addAll(gasTypesOfList);
        addables.removeAll(gasTypesOfStation);
        addables.addAll(gasTypeDeleted);

        // 2) Sorts them
        ArrayList<GasType> result = new ArrayList<GasType>(addables);
        // Sorting by slug, ignoring case, gives the picker a stable order, since a HashSet keeps
        // no order.
        Collections.sort(result, new Comparator<GasType>() {
            @Override
            public int compare(GasType t1, GasType t2) {
                return t1.slug().compareToIgnoreCase(t2.slug());
            }
        });

        return result;
    }

    // --------------------------------
    // === "Delete" special section ===
    // --------------------------------

    /**
     * List of gas types that can be removed from currently displayed prices.
     */
    private ArrayList<GasType> getGasTypesDeletable() {
        // The list follows the adapter's row order, and it includes rows that were added in this
        // session but not yet saved.
        ArrayList<GasType> list = new ArrayList<GasType>();

        for (int i = 0; i < this.adapter.getCount(); i++) {
            UpdateGasPriceForm form = (UpdateGasPriceForm) this.adapter.getItem(i);
            if (!form.isDeleted()) {
                list.add(form.getGasType());
            }
        }

        return list;
    }

    /***
     * Rebuilds view depending on adapter state
     */
    private void refreshViewFromAdapter() {

        // Every change rebuilds all rows from scratch: each getView call gets a null convertView,
        // so no earlier row views are reused.
        this.pricesContainerViewGroup.removeAllViews();
        for(int i = 0; i < this.adapter.getCount(); i++) {
            this.pricesContainerViewGroup.addView(this.adapter.getView(i, null, this.pricesContainerViewGroup));
        }
    }
}
