/*
 * Lets the user record a fill-up at one station: it shows the station's gas prices, a tank
 * quantity slider, the resulting cost and an estimated saving, and submits them through the
 * PetrolDocument. The document, query and station arrive through the intent or the saved state. A
 * FillUpForm holds the gas type, price, quantity and savings, and the price list, the slider and
 * the savings computation all write into it. computeSavings asynchronously compares the selected
 * price with the middle price of the same gas type at nearby stations, and updateUi redraws every
 * label from the form. Submitting records the fill-up, fetches the station again and closes the
 * screen.
 */
package com.selvara.petrol.ui.fillup;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.User;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.utils.RealmUtils;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;

import io.realm.RealmQuery;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FillUpActivity extends AppCompatActivity {

	private final static Logger logger = LoggerFactory
			.getLogger(FillUpActivity.class);

	private static final String EXTRA_STATION_URI = "stationUri";
	private static final String EXTRA_QUERY = "query";
	private static final String EXTRA_DOCUMENT = "document";

	/**
	 * The price picked from the list, or null until one matches the default type or is tapped;
	 * both cost and savings read it.
	 */
	private GasPrice selectedGasPrice;

	private SeekBar tankSeekBar;
	private TextView tankQuantityTextView;
	private TextView savingsTextView;
	private TextView convertedSavingsTextView;
	private ProgressBar savingsProgressBar;
	private TextView costTextView;
	private TextView convertedCostTextView;
	private ProgressBar costProgressBar;
	private LinearLayout gasPricesContainer;
	private Button recordFillUpButton;
	private ImageView brandImageView;
	private FillUpGasPriceAdapter adapter;

	private FillUpForm form;
	private Station station;
	private Query query;
	/**
	 * Saving per liter against the surrounding stations, multiplied by the tank quantity whenever
	 * the slider moves; reset to zero at the start of each computeSavings.
	 */
	private BigDecimal unitSavings = new BigDecimal(0);
	private PetrolDocument document;

	/**
	 * The station travels as a URI built from the document's realm and is looked up again in
	 * onCreate; the query and the document go in as parcelables.
	 */
	public static Intent makeIntent(Context context, Query query,
			PetrolDocument document, Station station) {

		Intent intent = new Intent(context, FillUpActivity.class);
		intent.putExtra(EXTRA_STATION_URI,
				UriUtils.makeUri(document.realm(), station));
		intent.putExtra(EXTRA_QUERY, query);
		intent.putExtra(EXTRA_DOCUMENT, document);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_up);
		setTitle(R.string.record_fill_up);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Saved state takes precedence over the intent, so a recreated activity restores what
		// onSaveInstanceState stored rather than the launch extras.
		if (savedInstanceState != null) {
			this.document = savedInstanceState.getParcelable(EXTRA_DOCUMENT);
			this.query = savedInstanceState.getParcelable(EXTRA_QUERY);

			Uri stationUri = savedInstanceState.getParcelable(EXTRA_STATION_URI);
			this.station = (Station) UriUtils
					.getRealmObject(this.document.realm(), stationUri);

		} else {
			this.document = getIntent().getExtras().getParcelable(EXTRA_DOCUMENT);
			this.query = getIntent().getExtras().getParcelable(EXTRA_QUERY);

			Uri stationUri = getIntent().getExtras().getParcelable(EXTRA_STATION_URI);
			this.station = (Station) UriUtils
					.getRealmObject(this.document.realm(), stationUri);
		}

		// Reached after both branches, so a missing extra or a station URI that no longer resolves
		// in the realm fails here rather than later.
		AssertUtils.precondition(this.document != null, "document is null");
		AssertUtils.precondition(this.query != null, "query is null");
		AssertUtils.precondition(this.station != null, "station is null");

		// The default selection is the first gas type of the query's family; only a station price
		// of exactly that type is preselected below.
		final GasType selectedGasType = this.query.getGasTypeFamily().getGasTypes()
				.get(0);

		// The form's quantity starts at the last recorded fill-up, and the slider is set to the
		// same value at the end of onCreate.
		final Integer lastQuantity = User.getLastFillUpQuantity(this);

		form = new FillUpForm(new HashMap<String, Object>() {
			{
				put("gasType", selectedGasType.slug());
				put("quantity", lastQuantity);
			}
		});

		List<GasPrice> gasPriceSet = station.getGasPriceSet();

		gasPricesContainer = findViewById(
				R.id.record_fill_up_gasprices_container);

		this.adapter = new FillUpGasPriceAdapter(FillUpActivity.this, this.document);

		// Tapping a row selects it and copies its price and gas type into the form, or clears both
		// when the adapter returns no item, then recomputes savings for the new gas type.
		this.adapter.setListener(new FillUpGasPriceAdapter.FillUpGasPriceAdapterListener() {
			@Override
			public void onSelectItem(int position) {
				adapter.setSelectedItem(position);

				selectedGasPrice = (GasPrice) adapter.getItem(position);

				if (selectedGasPrice != null) {
					form.setValueForProperty(selectedGasPrice.getPrice(), "price");
					form.setValueForProperty(
							selectedGasPrice.getGasType().slug(),
							"gasType"
					);
				} else {
					form.setValueForProperty(null, "price");
					form.setValueForProperty(null, "gasType");
				}

				computeSavings();
			}
		});

		// The prices are handed over before the observer is registered, so any notification from
		// this first load does not reach reloadPrices; onCreate calls it explicitly at its end.
		this.adapter.setAllPrices(gasPriceSet);

		// Any later data change rebuilds the rows in gasPricesContainer, because they are plain
		// views added by reloadPrices rather than a list bound to the adapter.
		this.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reloadPrices();
				super.onChanged();
			}
		});

		// Preselects the first station price whose gas type compares equal to the default type;
		// index is that price's position in gasPriceSet and is used as the adapter position.
		int index = 0;
		for (GasPrice gasPrice : gasPriceSet) {
			if (gasPrice.getGasType().compareTo(selectedGasType) == 0) {
				this.adapter.setSelectedItem(index);
				selectedGasPrice = gasPrice;
				break;
			}
			index++;
		}

		// Only the price is set here, since the gas type already came from the initial values; if
		// no price matched, the price stays unset until the user taps a row.
		if (selectedGasPrice != null) {
			form.setValueForProperty(selectedGasPrice.getPrice(), "price");
		}

		TextView stationNameTextView = findViewById(
				R.id.record_fill_up_station_name_text_view
		);

		stationNameTextView.setTypeface(PetrolFontUtils.getRegularFont(this));
		stationNameTextView.setTextSize(18);
		stationNameTextView.setText(station.getName());

		this.brandImageView = findViewById(R.id.record_fill_up_brand_image_view);

		// Requests are tagged with the activity so the lifecycle methods below can pause, resume
		// and cancel the brand icon load.
		Picasso.get()
				.load(this.station.getBrandIconUri())
				.tag(this)
				.into(this.brandImageView);

		tankSeekBar = findViewById(R.id.record_fill_up_tank_seek_bar);
		tankQuantityTextView = findViewById(
				R.id.record_fill_up_tank_quantity_text_view);

		// Each slider move writes the quantity and the savings for that quantity, e.g. 0.15 per
		// liter at 40 liters gives 6.00, then redraws the labels.
		tankSeekBar.setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						form.setValueForProperty(progress, "quantity");
						form.setValueForProperty(
								unitSavings.multiply(new BigDecimal(progress)),
								"savings"
						);
						updateUi();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		savingsTextView = findViewById(
				R.id.record_fill_up_savings_value_text_view);
		savingsTextView.setTypeface(PetrolFontUtils.getRegularFont(this));

		convertedSavingsTextView = findViewById(
				R.id.fillup_converted_savings_text_view);
		convertedSavingsTextView.setTypeface(PetrolFontUtils.getRegularFont(this));

		savingsProgressBar = findViewById(R.id.savings_progress_bar);

		costTextView = findViewById(
				R.id.record_fill_up_cost_value_text_view);
		costTextView.setTypeface(PetrolFontUtils.getRegularFont(this));

		convertedCostTextView = findViewById(
				R.id.fillup_converted_cost_text_view);
		convertedCostTextView.setTypeface(PetrolFontUtils.getRegularFont(this));

		costProgressBar = findViewById(R.id.cost_progress_bar);

		recordFillUpButton = findViewById(R.id.record_fill_up_button);
		recordFillUpButton.setTypeface(PetrolFontUtils.getRegularFont(this));
		recordFillUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// Set after the listener is attached, so a change of progress reaches the form and the
		// labels.
		tankSeekBar.setProgress(lastQuantity);

		// Builds the price rows once; later rebuilds come from the data set observer.
		reloadPrices();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// updateUi first shows the current form values. Then computeSavings, when a price is
		// selected, blanks the totals and shows spinners until its asynchronous result or error
		// calls updateUi again.
		updateUi();
		computeSavings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Picasso.get().resumeTag(this);
		TrackerManager.recordScreenName("FillUp");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Picasso.get().pauseTag(this);
	}

	@Override
	protected void onStop() {
		// Cancels this activity's pending image loads so none is delivered after the screen stops.
		Picasso.get().cancelTag(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Picasso.get().cancelTag(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The station is saved as a URI and resolved again in onCreate, the same way makeIntent
		// passes it.
		outState.putParcelable(EXTRA_STATION_URI,
				UriUtils.makeUri(this.document.realm(), this.station));
		outState.putParcelable(EXTRA_QUERY, this.query);
		outState.putParcelable(EXTRA_DOCUMENT, this.document);
	}

	private void reloadPrices() {
		// Rows are rebuilt from scratch each time; getView receives a null convertView, so every
		// row is a new view.
		gasPricesContainer.removeAllViews();

		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, gasPricesContainer);
			gasPricesContainer.addView(view);
		}
	}

	/**
	 * Redraws all labels from the form's cleaned data and the selected price; it is where the
	 * record button gets enabled and the spinners get hidden.
	 */
	private void updateUi() {
		setComputingState(false);
		recordFillUpButton.setEnabled(form.isValid());

		Map<String, Object> data = form.getCleanedData();
		Integer quantity = (Integer) data.get("quantity");

		// The label is left empty when quantity has no cleaned value.
		String quantityString = "";
		if (quantity != null) {
			quantityString = getString(R.string.x_liters, quantity);
		}

		tankQuantityTextView.setText(quantityString);

		// savings

		PriceFormatter priceFormatter = PriceFormatter
				.with(station.getLocale());

		NumberFormat savingsFormat = priceFormatter
				.getFormat(PriceFormatter.Style.SAVINGS);
		// Savings default to zero when the form holds none.
		BigDecimal savings;
		if (data.get("savings") != null) {
			savings = (BigDecimal) data.get("savings");
		} else {
			savings = new BigDecimal(0);
		}

		savingsTextView.setText(savingsFormat.format(savings.doubleValue()));

		// costs

		BigDecimal cost = new BigDecimal(0);
		// Cost is price per liter times liters, e.g. 1.60 at 40 gives 64.00; it is formatted with
		// the savings style for the station's locale.
		if (selectedGasPrice != null && quantity != null) {
			cost = selectedGasPrice.getPrice()
					.multiply(new BigDecimal(quantity));
		}

		costTextView.setText(savingsFormat.format(cost.doubleValue()));

		// Conversion

		Locale stationLocale = station.getLocale();

		Currency systemCurrency = Currency
				.getInstance(Locale.getDefault());

		// A station with no locale gets no currency and therefore no conversion line.
		Currency stationCurrency = stationLocale != null ? Currency
				.getInstance(stationLocale) : null;

		// The converted lines appear only when the station's currency differs from the device's
		// default currency. Both amounts are then converted from the station's currency to the
		// device's by the document's conversion manager and formatted for the device locale.
		if (stationCurrency != null && !systemCurrency
				.equals(stationCurrency)) {

			BigDecimal convertedSavings = document.getConversionManager().convert(
					savings,
					stationCurrency.getCurrencyCode(),
					systemCurrency.getCurrencyCode()
			);

			BigDecimal convertedCost = document.getConversionManager().convert(
					cost,
					stationCurrency.getCurrencyCode(),
					systemCurrency.getCurrencyCode()
			);

			NumberFormat format = PriceFormatter
					.with(Locale.getDefault())
					.getFormat(PriceFormatter.Style.SAVINGS);

			this.convertedSavingsTextView.setText(
					getString(R.string.converted_price,
							format.format(convertedSavings.doubleValue()))
			);
			this.convertedSavingsTextView.setVisibility(View.VISIBLE);

			convertedCostTextView.setText(
					getString(R.string.converted_price,
							format.format(convertedCost.doubleValue()))
			);
			convertedCostTextView.setVisibility(View.VISIBLE);

		} else {
			// Otherwise both converted lines are cleared and hidden so no earlier conversion stays
			// on screen.
			this.convertedSavingsTextView.setText(null);
			this.convertedSavingsTextView.setVisibility(View.GONE);

			convertedCostTextView.setText(null);
			convertedCostTextView.setVisibility(View.GONE);
		}
	}

	private void submit() {
		// Invalid input is reported with the form's readable validation messages and nothing is
		// sent.
		if (!form.isValid()) {
			Toast.makeText(this, form.getReadableValidationExceptions(),
					Toast.LENGTH_LONG
			).show();
			return;
		}

		Integer quantity = (Integer) form.getCleanedData().get("quantity");

		BigDecimal price = (BigDecimal) form.getCleanedData().get("price");

		BigDecimal savings = (BigDecimal) form.getCleanedData()
				.get("savings");

		// The quantity is stored before the request, so the next fill-up starts from it even if
		// recording fails.
		User.setLastFillUpQuantity(quantity, this);

		// Kept in a final local for use inside the anonymous callbacks.
		final PetrolDocument document = this.document;

		// Records the fill-up, then fetches the station again through the document, and only then
		// confirms and closes. A failure anywhere in the chain is logged and shown in a toast
		// while the activity stays open.
		document
				.recordFillUp(
						station.getIdentifier(),
						form.getGasType(),
						price,
						new BigDecimal(quantity),
						savings,
						Locale.getDefault()
				)
				.then(new Promise.ThenPromise<Unit, Unit>() {
					@Override
					public Promise<Unit> transform(Unit value) {
						return document.getStation(station.getIdentifier())
								.asVoid();
					}
				})
				.then(new Promise.OnResult<Unit>() {
					@Override
					public void onResult(@Nullable Unit value) throws Exception {
						Toast.makeText(FillUpActivity.this,
								R.string.record_fill_up_completed,
								Toast.LENGTH_SHORT
						).show();
						finish();
					}
				})
				.error(new Promise.ErrorHandler() {
					@Override
					public void onError(@NonNull Throwable e) {
						logger.error("fail to record the fill up: ", e);
						Toast.makeText(FillUpActivity.this,
								R.string.update_failed,
								Toast.LENGTH_LONG
						).show();
					}
				});
	}

	private void computeSavings() {
		// With no selected price there is nothing to compare, so the labels keep their current
		// values.
		if (selectedGasPrice == null) {
			return;
		}

		// Spinners show and the button stays disabled until the asynchronous result or error calls
		// updateUi.
		setComputingState(true);

		// Reset before the request, so an error or too few prices leaves savings at zero instead
		// of a value from an earlier selection.
		unitSavings = new BigDecimal(0);
		form.setValueForProperty(new BigDecimal(0), "savings");

		PetrolDocument document = this.document;

		// Nearby stations for this station's location; their identifiers select the local GasPrice
		// rows compared below.
		document.listStations(
				station.getLocation(), 25, 50000
		).then(new Promise.OnResult<List<Station>>() {
			@Override
			public void onResult(List<Station> value) throws Exception {
				Collection<Long> stationIds = CollectionUtils
						.<Station, Long>collect(
								value,
								new Transformer<Station, Long>() {
									@Override
									public Long transform(Station input) {
										return input.getIdentifier();
									}
								});

				// Keeps prices from those stations only, and only for the selected gas type,
				// matched by its slug.
				RealmQuery<GasPrice> realmQuery = RealmUtils.in(document.realm().where(GasPrice.class))
						.longs("stationIdentifier", stationIds)
						.query()
						.equalTo("gasType", selectedGasPrice.getGasType().slug());

				List<BigDecimal> prices = new ArrayList<>(
						CollectionUtils
								.<GasPrice, BigDecimal>collect(
										realmQuery.findAll(),
										new Transformer<GasPrice, BigDecimal>() {
											@Override
											public BigDecimal transform(
													GasPrice input) {
												return input.getPrice();
											}
										}));

				// Sorted ascending so the middle element can serve as the reference price.
				Collections.sort(prices);

				// At least three prices are required. With fewer, unitSavings stays zero and the
				// form's savings stay zero.
				if (prices.size() > 2) {
					// The middle element of the sorted list, the upper of the two middle ones for
					// an even count: with 1.50, 1.60 and 1.70 it is 1.60, and a selected price of
					// 1.55 saves 0.05 per liter.
					BigDecimal averagePrice = prices.get(prices.size() / 2);
					BigDecimal savings = averagePrice
							.subtract(selectedGasPrice.getPrice());

					// intValue truncates toward zero, so a small negative gap such as -0.05 gives
					// 0 and passes this check; the compareTo check below sets any negative value
					// to zero.
					if (savings.intValue() < 0) {
						savings = new BigDecimal(0);
					}

					unitSavings = savings;

					if (BigDecimal.ZERO.compareTo(unitSavings) > 0) {
						unitSavings = BigDecimal.ZERO;
					}

					// Savings use the slider's current position, e.g. 0.05 per liter over 40
					// liters gives 2.00.
					int tank = tankSeekBar.getProgress();

					form.setValueForProperty(
							unitSavings.multiply(new BigDecimal(tank)),
							"savings");
				}

				updateUi();
			}
		}).error(new Promise.ErrorHandler() {
			@Override
			public void onError(@NonNull Throwable e) {
				logger.error("fail to compute the savings: ", e);
				// On failure, savings stay at the zero set before the request.
				updateUi();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home item is the up arrow enabled in onCreate, and it closes the screen.
		if (id==android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Switching it off only hides the spinners; updateUi, which calls it with false, sets the
     * button and the labels afterwards.
     */
    private void setComputingState(boolean computingState) {
        if (computingState) {
            recordFillUpButton.setEnabled(false);

            savingsTextView.setText("");
            costTextView.setText("");

            convertedSavingsTextView.setText(null);
            convertedSavingsTextView.setVisibility(View.GONE);

            convertedCostTextView.setText(null);
            convertedCostTextView.setVisibility(View.GONE);

            savingsProgressBar.setVisibility(View.VISIBLE);
            costProgressBar.setVisibility(View.VISIBLE);
        } else {
            savingsProgressBar.setVisibility(View.GONE);
            costProgressBar.setVisibility(View.GONE);
        }
    }
}
