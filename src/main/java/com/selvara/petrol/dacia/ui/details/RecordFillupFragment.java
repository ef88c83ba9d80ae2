/*
 * Shows a screen for recording a fuel purchase at one station: the user picks one of the station's
 * gas types, sets a whole-unit quantity between 1 and 100, sees the spending and the estimated
 * saving, then saves. The fragment owns the views and lifecycle, and the nested Form holds the
 * selection and computes prices. Every user action first changes the Form and then calls
 * reloadData, which redraws all text views from the Form. The Form is built in onActivityCreated,
 * so view callbacks and onStart depend on it existing by then. Nearby stations load asynchronously
 * in onStart and, once they arrive, enable the saving figure.
 */
package com.selvara.petrol.dacia.ui.details;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.petrol.utils.Predicate;
import com.selvara.petrol.utils.RealmUtils;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordFillupFragment extends Fragment {

    /**
     * The station is passed as a realm URI rather than as the object itself and is resolved again
     * in onCreate.
     */
    private static final String ARG_STATION_URI = "stationUri";
    private static final String ARG_DOCUMENT = "document";
    private ImageView brandImageView;
    private NumberFormat quantityFormat;
    private NumberFormat currencyFormat;
    private PetrolDocument document;
    private Station station;
    private Form form;
    private TextView gasTypeTextView;
    private TextView gasPriceTextView;
    private TextView quantityTextView;
    private TextView spendingTextView;
    private TextView savingTextView;

    /**
     * Never read in this class; the Form keeps its own list of nearby station URIs.
     */
    private List<Uri> nearbyStations = null;

    /**
     * Created lazily by increment and dropped by stopIncrementingQuantity; isIncrementing is the
     * flag that the posted runnables check before repeating.
     */
    private Handler incrementHandler = null;
    private boolean isIncrementing = false;
    private Handler decrementHandler = null;
    private boolean isDecrementing = false;

    /**
     * The document must be non-null because its realm is used to build the station URI here and to
     * resolve it in onCreate.
     */
    public static RecordFillupFragment newInstance(Station station, PetrolDocument document) {
        RecordFillupFragment fragment = new RecordFillupFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, document and station stay null, and the precondition in
        // onActivityCreated then fails.
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            AssertUtils.precondition(document != null);
            final Uri brandIdentifierUri = getArguments().getParcelable(ARG_STATION_URI);
            station = UriUtils.getRealmObject(document.realm(), brandIdentifierUri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_ml_record_fillup, container, false);

        brandImageView = (ImageView) mainView.findViewById(R.id.record_fillup_brand_image_view);
        mainView.findViewById(R.id.record_fillup_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen by popping the parent fragment's child back stack, so the
                // fragment must be hosted as a child fragment.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        gasTypeTextView = (TextView) mainView.findViewById(R.id.record_fillup_gas_type);
        gasPriceTextView = (TextView) mainView.findViewById(R.id.record_fillup_price);

        mainView.findViewById(R.id.record_fillup_previous_gas_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Form changes the type and refreshes the current and median prices;
                // reloadData then redraws every figure for the new type.
                form.setPreviousGasType();
                reloadData();
            }
        });
        mainView.findViewById(R.id.record_fillup_next_gas_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                form.setNextGasType();
                reloadData();
            }
        });

        quantityTextView = (TextView) mainView.findViewById(R.id.record_fillup_qty_textview);

        mainView.findViewById(R.id.record_fillup_incr_qty_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the button's own click and long-click
                // handling, so this listener only watches for the finger lifting or the gesture
                // being cancelled to end auto-repeat.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopIncrementingQuantity();
                }
                return false;
            }
        });
        mainView.findViewById(R.id.record_fillup_incr_qty_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Starts a repeat that adds one unit every 100 ms until the touch listener above
                // sees ACTION_UP or ACTION_CANCEL.
                startIncrementingQuantity();
                return false;
            }
        });
        mainView.findViewById(R.id.record_fillup_incr_qty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap adds one unit, capped at 100; for example, 100 stays 100.
                Integer nextQuantity = form.getQuantity() + 1;
                form.setQuantity(Math.min(nextQuantity, 100));
                reloadData();
            }
        });

        mainView.findViewById(R.id.record_fillup_decr_qty_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopDecrementingQuantity();
                }
                return false;
            }
        });
        mainView.findViewById(R.id.record_fillup_decr_qty_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startDecrementingQuantity();
                return false;
            }
        });
        mainView.findViewById(R.id.record_fillup_decr_qty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap removes one unit, with a floor of 1, so the quantity never reaches
                // zero.
                Integer nextQuantity = form.getQuantity() - 1;
                form.setQuantity(Math.max(nextQuantity, 1));
                reloadData();
            }
        });

        spendingTextView = (TextView) mainView.findViewById(R.id.record_fillup_spending_text_view);
        savingTextView = (TextView) mainView.findViewById(R.id.record_fillup_savings_text_view);

        mainView.findViewById(R.id.record_fillup_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog blocks input while the fill-up is recorded and is hidden in the
                // always callback, whether the call succeeds or fails.
                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "Chargement en cours", "Chargement...");
                // Saving is null when no nearby median is known or the station is not cheaper than
                // the median, and it is passed on as it is.
                document.recordFillUp(station.getIdentifier(),
                        form.getGasType(),
                        form.getCurrentPrice().getPrice(),
                        new BigDecimal(form.getQuantity()),
                        form.getSavings(),
                        station.getLocale()
                )
                        .then(new Promise.OnResult<Unit>() {
                            @Override
                            public void onResult(Unit input) throws Exception {
                                // On success the screen closes the same way as the close button
                                // does.
                                getParentFragment().getChildFragmentManager().popBackStack();
                            }
                        })
                        .always(new Promise.Always() {
                            @Override
                            public void onComplete() {
                                dialog.hide();
                            }
                        })
                        .error(new Promise.ErrorHandler() {
                            @Override
                            public void onError(Throwable caught) {
                                Toast.makeText(getActivity(), R.string.error_occurred, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The station must have been resolved in onCreate, since the Form reads its gas prices and
        // the formats use its locale.
        AssertUtils.precondition(this.station != null);

        this.form = new Form(this.station, getActivity(), QueryManager.getInstance().getDefaultKNNQuery(), document);

        // The quantity is always a whole number, so it is shown with no fraction digits.
        quantityFormat = new DecimalFormat();
        quantityFormat.setMaximumFractionDigits(0);
        quantityFormat.setMinimumFractionDigits(0);

        // The same savings-style currency format is used for both spending and saving.
        currencyFormat = PriceFormatter.with(this.station.getLocale()).getFormat(PriceFormatter.Style.SAVINGS);
    }

    @Override
    public void onStart() {
        super.onStart();
        Picasso.get()
                .load(this.station.getBrandIconUri())
                .into(brandImageView);

        // Draws the figures at once from the Form; the saving shows "-" until the nearby stations
        // arrive.
        reloadData();

        // The request is tagged with this fragment so that onStop, onPause and onResume can
        // cancel, pause or resume it together with the image load.
        document.listStations(station.getLocation(), 25, 50000)
                .tag(this)
                .then(new Promise.OnResult<List<Station>>() {
                    @Override
                    public void onResult(List<Station> input) throws Exception {
                        // Station objects are turned into realm URIs, which the Form later reduces
                        // to numeric identifiers for its price query.
                        form.setNearbyStations(UriUtils.makeUris(document.realm(), input));
                        reloadData();
                    }
                });

        // Set screen name.
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName("Record Fillup");
        // Send a screen view.
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending image and document work tagged with this fragment, so late results do
        // not update views of a stopped screen.
        Picasso.get().cancelTag(this);
        document.cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
        document.pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
        document.resumeTag(this);
    }

    /**
     * Needs the Form and the formats from onActivityCreated and the views from onCreateView, so it
     * is only valid after both have run.
     */
    private void reloadData() {
        final GasPrice currentPrice = form.getCurrentPrice();
        gasPriceTextView.setText(currentPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
        gasTypeTextView.setText(currentPrice.getGasType().shortName());

        quantityTextView.setText(quantityFormat.format(form.getQuantity()));

        spendingTextView.setText(currencyFormat.format(form.getSpendings().doubleValue()));
        BigDecimal savings = form.getSavings();
        // A null saving means either that no median is known or that there is no positive
        // difference, and both cases show "-".
        if (savings == null) {
            savingTextView.setText("-");
        }
        else {
            savingTextView.setText(currencyFormat.format(savings.doubleValue()));
        }
    }

    private void startIncrementingQuantity() {
        isIncrementing = true;
        increment();
    }

    /**
     * Each call moves the quantity one unit toward 100 and then schedules itself 100 ms later; the
     * runnable checks isIncrementing again, so a stop between two ticks ends the chain.
     */
    private void increment() {
        int i = form.getQuantity() + 1;
        form.setQuantity(Math.min(i, 100));
        reloadData();
        if (incrementHandler == null) {
            incrementHandler = new Handler();
        }
        // The fragment is passed as the token, which lets stopIncrementingQuantity remove exactly
        // these pending runnables.
        incrementHandler.postAtTime(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isIncrementing) {
                            increment();
                        }
                    }
                },
                this,
                SystemClock.uptimeMillis() + 100
        );
    }

    private void stopIncrementingQuantity() {
        isIncrementing = false;
        if (incrementHandler != null) {
            // Removing the callbacks and dropping the handler means the next long press starts
            // with a new handler and no stale tick left in the queue.
            incrementHandler.removeCallbacksAndMessages(this);
            incrementHandler = null;
        }
    }

    private void startDecrementingQuantity() {
        isDecrementing = true;
        decrement();
    }

    /**
     * Mirrors increment, moving toward a floor of 1 every 100 ms while isDecrementing stays true.
     */
    private void decrement() {
        int i = form.getQuantity() - 1;
        form.setQuantity(Math.max(i, 1));
        reloadData();
        if (decrementHandler == null) {
            decrementHandler = new Handler();
        }
        decrementHandler.postAtTime(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isDecrementing) {
                            decrement();
                        }
                    }
                },
                this,
                SystemClock.uptimeMillis() + 100
        );
    }

    private void stopDecrementingQuantity() {
        isDecrementing = false;
        if (decrementHandler != null) {
            decrementHandler.removeCallbacksAndMessages(this);
            decrementHandler = null;
        }
    }

    /**
     * Holds the selected gas type and quantity, plus the current and median prices that are
     * derived from them; the fragment reads every displayed figure from here.
     */
    private static class Form {

        // CONSTANTS.

        private static final String PREFERENCES = "com.selvara.RecordFillUpPreferences";
        /**
         * Stores the last quantity in private shared preferences; it is read in the constructor
         * and written only by save.
         */
        private static final String QUANTITY_KEY = "qty";

        // VARS

        private final Station station;
        private final Context context;
        private final Query query;
        private final PetrolDocument document;

        /**
         * Gas types offered by the station, sorted by slug ignoring case; the previous and next
         * buttons cycle through this list in order.
         */
        private final List<GasType> availableGasTypes;

        private GasType gasType = null;
        private Integer quantity = null;

        private List<Uri> nearbyStations = null;
        /**
         * Null until nearby stations have been set and a matching price has been found for the
         * selected type.
         */
        private BigDecimal medianPrice = null;
        /**
         * Always a price from this station's own price set for the selected gas type.
         */
        private GasPrice currentPrice = null;

        public Form(Station station, Context context, Query query, PetrolDocument document) {
            this.station = station;
            this.context = context;
            this.query = query;
            this.document = document;

            List<GasType> gasTypes = new ArrayList<GasType>();
            gasTypes.addAll(CollectionUtils.map(station.getGasPriceSet(), new CollectionUtils.Transformer<GasPrice, GasType>() {
                @Override
                public GasType apply(GasPrice input) {
                    return input.getGasType();
                }
            }));
            Collections.sort(gasTypes, new Comparator<GasType>() {
                @Override
                public int compare(GasType o1, GasType o2) {
                    return o1.slug().compareToIgnoreCase(o2.slug());
                }
            });
            this.availableGasTypes = Collections.unmodifiableList(gasTypes);

            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            // Starts at the stored quantity, or 50 if none has been stored.
            this.quantity = prefs.getInt(QUANTITY_KEY, 50);

            // Picks the first gas type from the query's family that this station sells; if none
            // matches, the first type in slug order is used, which needs the station to have at
            // least one price.
            for (GasType gasType : query.getGasTypeFamily().getGasTypes()) {
                if (this.availableGasTypes.contains(gasType)) {
                    this.gasType = gasType;
                    break;
                }
            }
            if (this.gasType == null) {
                this.gasType = gasTypes.get(0);
            }

            // Only the current price is set here; the median waits for setNearbyStations.
            updateCurrentPrice();
        }

        public void save() {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            prefs.edit()
                    .putInt(QUANTITY_KEY, quantity)
                    .apply();
        }

        public GasType getGasType() {
            return gasType;
        }

        public void setNextGasType() {
            int index = this.availableGasTypes.indexOf(this.gasType);
            // Wraps forward: with three types, index 2 moves to index 0.
            this.gasType = this.availableGasTypes.get((index + 1) % this.availableGasTypes.size());
            updateMedianPrice();
            updateCurrentPrice();
        }

        public void setPreviousGasType() {
            // Wraps backward: at index 0 this gives -1, and adding the size once gives the last
            // index.
            int index = this.availableGasTypes.indexOf(this.gasType) - 1;
            while (index < 0) {
                index += this.availableGasTypes.size();
            }
            this.gasType = this.availableGasTypes.get(index);
            updateMedianPrice();
            updateCurrentPrice();
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        private void updateMedianPrice() {
            this.medianPrice = null;
            // With no nearby stations the median stays null, so getSavings returns null.
            if (this.nearbyStations == null || this.nearbyStations.size() <= 0) {
                return;
            }

            final List<Long> stationIdentifiers = CollectionUtils.map(this.nearbyStations, new CollectionUtils.Transformer<Uri, Long>() {
                @Override
                public Long apply(Uri input) {
                    // Each nearby station URI ends in its numeric identifier, which matches the
                    // stationIdentifier field of stored prices.
                    return ContentUris.parseId(input);
                }
            });

            // Looks up prices for the selected gas type at any nearby station, narrowed by
            // GasPrice.recent.
            final List<GasPrice> resultList = GasPrice.recent(
                    RealmUtils.in(this.document.realm().where(GasPrice.class).equalTo("gasType", gasType.slug()))
                            .longs("stationIdentifier", stationIdentifiers)
                            .query()
            ).findAll();

            Collections.sort(resultList, new Comparator<GasPrice>() {
                @Override
                public int compare(GasPrice lhs, GasPrice rhs) {
                    return lhs.getPrice().compareTo(rhs.getPrice());
                }
            });
            if (resultList.size() > 0) {
                // Takes the element at index size / 2 after sorting ascending; for example, four
                // prices 1.60, 1.65, 1.70, 1.80 give index 2, so the median is 1.70.
                this.medianPrice = resultList.get(resultList.size() / 2).getPrice();
            }
        }

        private void updateCurrentPrice() {
            // The selected type always comes from this station's price set, so the filter yields
            // at least one price and next() finds one.
            this.currentPrice = CollectionUtils.filter(station.getGasPriceSet(), new Predicate<GasPrice>() {
                @Override
                public boolean apply(GasPrice input) {
                    return input.getGasType().equals(gasType);
                }
            }).iterator().next();
        }

        public void setNearbyStations(List<Uri> stations) {
            this.nearbyStations = stations;
            // The median is recomputed at once for the selected type, and again on every later
            // gas-type change.
            updateMedianPrice();
        }

        /**
         * Returns (median minus current price) times quantity only when the difference is
         * positive; for example, median 1.80, current 1.70 and 50 units give 0.10 × 50 = 5.00,
         * while a current price at or above the median gives null.
         */
        public BigDecimal getSavings() {
            if (this.medianPrice == null) {
                return null;
            }
            BigDecimal savings = this.medianPrice.subtract(this.currentPrice.getPrice());
            if (savings.compareTo(BigDecimal.ZERO) > 0) {
                return savings.multiply(new BigDecimal(quantity));
            }
            return null;
        }

        public BigDecimal getSpendings() {
            // Price times quantity; for example, 1.70 × 50 = 85.00.
            return this.currentPrice.getPrice().multiply(new BigDecimal(quantity));
        }

        public GasPrice getCurrentPrice() {
            return currentPrice;
        }
    }
}
