/*
 * Screen for recording a fuel fill-up at one station: the user cycles through the gas types that
 * station sells, sets a quantity between 1 and 100 by tapping or holding, sees the total spend and
 * the saving against the median price of nearby stations, and saves the fill-up through the
 * document. The fragment owns the views, the buttons and the auto-repeat handlers, while the inner
 * Form holds the selection and does the price arithmetic. Each user action changes Form first and
 * then calls reloadData to redraw. The order of setup matters: arguments are read in onCreate,
 * views are bound in onCreateView, and Form is built in onActivityCreated before any reloadData.
 * onStart then fetches nearby stations asynchronously, and their result is what makes savings
 * appear.
 */
package com.selvara.petrol.drabefen.ui.details;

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
import com.selvara.petrol.drabefen.R;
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

/**
 * Meant to be created through newInstance, because onCreate rebuilds the document and station from
 * the arguments bundle that newInstance fills.
 */
public class RecordFillupFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_DOCUMENT = "document";
    private static final String ARG_STATION_URI = "stationUri";
    private ImageView brandImageView;
    private TextView gasTypeTextView;
    private TextView gasPriceTextView;
    private TextView quantityTextView;
    private Station station;
    private NumberFormat quantityFormat;
    private NumberFormat currencyFormat;
    private PetrolDocument document;
    private TextView spendingTextView;
    private TextView savingTextView;
    /**
     * Built in onActivityCreated. Every click handler and reloadData dereference it, so none of
     * them may run before that point.
     */
    private Form form;
    private List<Uri> nearbyStations = null;
    /**
     * Created lazily on the first long press and dropped on release. The paired flag is checked by
     * each queued Runnable, so a tick that is already pending when the button is released does
     * nothing.
     */
    private Handler incrementHandler = null;
    private boolean isIncrementing = false;
    private Handler decrementHandler = null;
    private boolean isDecrementing = false;

    public static RecordFillupFragment newInstance(Station station, PetrolDocument document) {
        RecordFillupFragment fragment = new RecordFillupFragment();
        Bundle args = new Bundle();
        // The station is passed as a URI built against the document's realm rather than as the
        // object itself; onCreate resolves it against the same realm.
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    public RecordFillupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, document and station stay null, and the precondition on station in
        // onActivityCreated then fails.
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            // Checked before the station lookup, because resolving the station URI needs
            // document.realm().
            AssertUtils.precondition(document != null);
            Uri stationUri = getArguments().getParcelable(ARG_STATION_URI);
            station = UriUtils.getRealmObject(this.document.realm(), stationUri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_record_fillup, container, false);
        brandImageView = view.findViewById(R.id.record_fillup_brand_image_view);
        view.findViewById(R.id.record_fillup_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing pops the parent fragment's child back stack, so this fragment has to be
                // hosted as a child fragment.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });
        gasTypeTextView = view.findViewById(R.id.record_fillup_gas_type);
        gasPriceTextView = view.findViewById(R.id.record_fillup_price);
        view.findViewById(R.id.record_fillup_previous_gas_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Form moves the selection cyclically and recomputes the current and median prices
                // for the new type; reloadData then shows them.
                form.setPreviousGasType();
                reloadData();
            }
        });
        view.findViewById(R.id.record_fillup_next_gas_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                form.setNextGasType();
                reloadData();
            }
        });
        quantityTextView = view.findViewById(R.id.record_fillup_qty_textview);
        view.findViewById(R.id.record_fillup_incr_qty_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the event still reaches the click and long-click listeners. Its
                // only job is to stop auto-repeat when the finger lifts or the gesture is
                // cancelled.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopIncrementingQuantity();
                }

                return false;
            }
        });
        view.findViewById(R.id.record_fillup_incr_qty_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so Android still delivers a
                // click when the finger lifts, which adds one more step.
                startIncrementingQuantity();
                return false;
            }
        });
        view.findViewById(R.id.record_fillup_incr_qty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap adds one unit, capped at 100: 99 becomes 100, and 100 stays 100.
                Integer value = form.getQuantity();
                value = value + 1;
                value = Math.min(value, 100);
                form.setQuantity(value);
                reloadData();
            }
        });
        view.findViewById(R.id.record_fillup_decr_qty_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopDecrementingQuantity();
                }

                return false;
            }
        });
        view.findViewById(R.id.record_fillup_decr_qty_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startDecrementingQuantity();
                return false;
            }
        });
        view.findViewById(R.id.record_fillup_decr_qty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floored at 1, so the quantity never reaches zero: 2 becomes 1, and 1 stays 1.
                Integer value = form.getQuantity();
                value = value - 1;
                value = Math.max(value, 1);
                form.setQuantity(value);
                reloadData();
            }
        });
        spendingTextView = view.findViewById(R.id.record_fillup_spending_text_view);
        savingTextView = view.findViewById(R.id.record_fillup_savings_text_view);
        view.findViewById(R.id.record_fillup_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden in the always callback, so it closes whether the save
                // succeeds or fails.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Chargement en cours", "Chargement...");
                // Sends the station identifier, the selected gas type, that type's current price,
                // the quantity as a BigDecimal, the savings (null when the station is not below
                // the median) and the station locale. On success the screen closes.
                document
                        .recordFillUp(station.getIdentifier(), form.getGasType(), form.getCurrentPrice().getPrice(), new BigDecimal(form.getQuantity()), form.getSavings(), station.getLocale())
                        .then(new Promise.OnResult<Unit>() {
                            @Override
                            public void onResult(Unit result) throws Exception {
                                getParentFragment().getChildFragmentManager().popBackStack();
                            }
                        })
                        .always(new Promise.Always() {
                            @Override
                            public void onComplete() {
                                progressDialog.hide();
                            }
                        })
                        .error(new Promise.ErrorHandler() {
                            @Override
                            public void onError(Throwable error) {
                                // A failure only shows a generic toast and leaves the screen open,
                                // so the user can press save again.
                                Toast.makeText(getActivity(), R.string.error_occurred, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The station URI must have resolved, because Form reads the station's prices as soon as
        // it is built.
        AssertUtils.precondition(station != null);

        // The activity supplies the context for Form's SharedPreferences. The default KNN query
        // supplies the gas type family whose order picks the initial type.
        form = new Form(station, getActivity(), QueryManager.getInstance().getDefaultKNNQuery(), document);

        // The quantity is shown as a whole number, for example 50 rather than 50.0.
        quantityFormat = new DecimalFormat();
        quantityFormat.setMaximumFractionDigits(0);
        quantityFormat.setMinimumFractionDigits(0);

        // One format in the station's locale serves both the spending and the savings texts.
        currencyFormat = PriceFormatter.with(station.getLocale()).getFormat(PriceFormatter.Style.SAVINGS);
    }

    @Override
    public void onStart() {
        super.onStart();

        Picasso.get().load(station.getBrandIconUri()).into(brandImageView);

        // This first render uses only the station's own price. Savings show "-" until the nearby
        // stations arrive, because the median is still null.
        reloadData();

        // Tagged with this fragment so onStop cancels the request and onPause/onResume pause and
        // resume it. The resulting stations become realm URIs, and Form turns them into a median
        // price.
        document
                .listStations(station.getLocation(), 25, 50000)
                .tag(this)
                .then(new Promise.OnResult<List<Station>>() {
                    @Override
                    public void onResult(List<Station> result) throws Exception {
                        form.setNearbyStations(UriUtils.makeUris(document.realm(), result));
                        reloadData();
                    }
                });

        // A screen view is sent on every start, including each return to this screen.
        TrackerManager trackerManager = TrackerManager.getInstance();
        trackerManager.get(TrackerManager.Name.DrabeFen).setScreenName("Record Fillup");
        trackerManager.get(TrackerManager.Name.DrabeFen).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling at stop keeps a late result from touching form and the views after the
        // fragment has stopped.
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
     * Reads everything from form. Example: a price of 1.75 and a quantity of 40 show 70.00 as
     * spending. When getSavings returns null, the savings text shows "-".
     */
    private void reloadData() {
        GasPrice currentPrice = form.getCurrentPrice();
        gasPriceTextView.setText(currentPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
        gasTypeTextView.setText(currentPrice.getGasType().shortName());
        quantityTextView.setText(quantityFormat.format(form.getQuantity()));
        spendingTextView.setText(currencyFormat.format(form.getSpendings().doubleValue()));
        BigDecimal savings = form.getSavings();
        if (savings == null) {
            savingTextView.setText("-");
        } else {
            savingTextView.setText(currencyFormat.format(savings.doubleValue()));
        }
    }

    private void startIncrementingQuantity() {
        // The flag is set before the first step so that the Runnable that increment schedules
        // keeps the repeat going.
        isIncrementing = true;
        increment();
    }

    /**
     * Applies one step, then reposts itself 100 ms later with the fragment as the token, which
     * gives about ten steps per second. From 50 it reaches the cap of 100 in about 5 seconds, and
     * it keeps rescheduling at 100 until release.
     */
    private void increment() {
        int qty = form.getQuantity();
        qty = qty + 1;
        qty = Math.min(qty, 100);
        form.setQuantity(qty);
        reloadData();
        if (incrementHandler == null) {
            incrementHandler = new Handler();
        }
        // The fragment is the token so that removeCallbacksAndMessages(this) in
        // stopIncrementingQuantity finds this pending tick.
        incrementHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isIncrementing) {
                    increment();
                }
            }
        }, RecordFillupFragment.this, SystemClock.uptimeMillis() + 100);
    }

    private void stopIncrementingQuantity() {
        isIncrementing = false;
        if (incrementHandler != null) {
            // Removing by token drops the queued tick. Setting the handler to null makes the next
            // long press create a fresh one.
            incrementHandler.removeCallbacksAndMessages(this);
            incrementHandler = null;
        }
    }

    private void startDecrementingQuantity() {
        isDecrementing = true;
        decrement();
    }

    /**
     * The mirror of increment, with a floor of 1 instead of a cap of 100.
     */
    private void decrement() {
        int qty = form.getQuantity();
        qty = qty - 1;
        qty = Math.max(qty, 1);
        form.setQuantity(qty);
        reloadData();
        if (decrementHandler == null) {
            decrementHandler = new Handler();
        }
        decrementHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isDecrementing) {
                    decrement();
                }
            }
        }, RecordFillupFragment.this, SystemClock.uptimeMillis() + 100);
    }

    private void stopDecrementingQuantity() {
        isDecrementing = false;
        if (decrementHandler != null) {
            decrementHandler.removeCallbacksAndMessages(this);
            decrementHandler = null;
        }
    }

    /**
     * Holds the fill-up state: the gas types sold at the station sorted by slug, the selected type
     * with its price at this station, the quantity, and the median price of that type among nearby
     * stations.
     */
    private static class Form {

        /**
         * The preference file and key that remember the quantity. The constructor reads them, and
         * save writes them back.
         */
        private static final String PREFERENCES = "com.selvara.RecordFillUpPreferences";
        private static final String QUANTITY_KEY = "qty";
        private final Station station;
        private final Context context;
        private final Query query;
        private final List<GasType> availableGasTypes;
        private GasType gasType = null;
        private Integer quantity = null;
        private final PetrolDocument document;
        private List<Uri> nearbyStations = null;
        private BigDecimal medianPrice = null;
        private GasPrice currentPrice = null;

        public Form(Station station, Context context, Query query, PetrolDocument document) {
            this.station = station;
            this.context = context;
            this.query = query;
            this.document = document;
            List<GasType> availableGasTypes = new ArrayList<GasType>();
            // One entry per GasPrice in the station's set. Sorting by slug, ignoring case, gives
            // previous and next a stable alphabetical cycle.
            availableGasTypes.addAll(CollectionUtils.map(station.getGasPriceSet(), new CollectionUtils.Transformer<GasPrice, GasType>() {
                @Override
                public GasType apply(GasPrice gasPrice) {
                    return gasPrice.getGasType();
                }
            }));
            Collections.sort(availableGasTypes, new Comparator<GasType>() {
                @Override
                public int compare(GasType g1, GasType g2) {
                    return g1.slug().compareToIgnoreCase(g2.slug());
                }
            });
            this.availableGasTypes = Collections.unmodifiableList(availableGasTypes);
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            // Falls back to 50 when no quantity has been stored.
            this.quantity = preferences.getInt(QUANTITY_KEY, 50);

            // Getting the appropriate default gas type.
            for (GasType type : query.getGasTypeFamily().getGasTypes()) {
                if (availableGasTypes.contains(type)) {
                    gasType = type;
                    break;
                }
            }
            // The first type in the query family's order that the station sells wins; otherwise
            // the alphabetically first one does. The station needs at least one price, because
            // get(0) throws IndexOutOfBoundsException on an empty list.
            if (gasType == null) {
                gasType = availableGasTypes.get(0);
            }
            // Only the current price is set here; medianPrice stays null until setNearbyStations
            // runs.
            updateCurrentPrice();
        }

        public void save() {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            // apply() writes the quantity to disk asynchronously.
            preferences
                    .edit()
                    .putInt(QUANTITY_KEY, quantity)
                    .apply();
        }

        public GasType getGasType() {
            return gasType;
        }

        public void setNextGasType() {
            int currentIndex = availableGasTypes.indexOf(gasType);
            // Wraps forward: with three types, index 2 moves to (2 + 1) % 3 = 0.
            int nextIndex = (currentIndex + 1) % availableGasTypes.size();
            gasType = availableGasTypes.get(nextIndex);
            // The median is per gas type, so it is recomputed whenever the type changes.
            updateMedianPrice();
            updateCurrentPrice();
        }

        public void setPreviousGasType() {
            int currentIndex = availableGasTypes.indexOf(gasType);
            // Wraps backward: index 0 gives -1, and adding the size 3 lands on index 2.
            int previousIndex = currentIndex - 1;
            while (previousIndex < 0) {
                previousIndex = previousIndex + availableGasTypes.size();
            }
            gasType = availableGasTypes.get(previousIndex);
            updateMedianPrice();
            updateCurrentPrice();
        }

        public Integer getQuantity() {
            return quantity;
        }

        /**
         * No range check here; the buttons and the repeat steps keep the value between 1 and 100.
         */
        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        private void updateMedianPrice() {
            // Reset first, so a type with no nearby prices shows no savings instead of the
            // previous type's median.
            medianPrice = null;
            if (nearbyStations != null && nearbyStations.size() > 0) {
                List<Long> nearbyStationIdentifiers = CollectionUtils.map(nearbyStations, new CollectionUtils.Transformer<Uri, Long>() {
                    @Override
                    public Long apply(Uri uri) {
                        return ContentUris.parseId(uri);
                    }
                });
                // Selects the GasPrice rows of the selected type whose stationIdentifier is among
                // the ids parsed from the nearby URIs, narrowed by GasPrice.recent.
                List<GasPrice> prices = GasPrice.recent(RealmUtils
                        .in(document.realm().where(GasPrice.class).equalTo("gasType", gasType.slug()))
                        .longs("stationIdentifier", nearbyStationIdentifiers)
                        .query())
                        .findAll();
                Collections.sort(prices, new Comparator<GasPrice>() {
                    @Override
                    public int compare(GasPrice o1, GasPrice o2) {
                        return o1.getPrice().compareTo(o2.getPrice());
                    }
                });
                if (prices.size() > 0) {
                    // Takes the element at size / 2 after an ascending sort, which is the upper
                    // middle for an even count: 1.70, 1.75, 1.80, 1.90 gives index 2, so 1.80.
                    medianPrice = prices.get(prices.size() / 2).getPrice();
                }
            }
        }

        private void updateCurrentPrice() {
            // Picks the first price in the station's set whose type matches. The match exists
            // because gasType always comes from this same set.
            currentPrice = CollectionUtils.filter(station.getGasPriceSet(), new Predicate<GasPrice>() {
                @Override
                public boolean apply(GasPrice gasPrice) {
                    return gasPrice.getGasType().equals(gasType);
                }
            }).iterator().next();
        }

        /**
         * Replaces the stored list and recomputes the median for the currently selected type.
         */
        public void setNearbyStations(List<Uri> nearbyStations) {
            this.nearbyStations = nearbyStations;
            updateMedianPrice();
        }

        /**
         * Returns (median minus own price) times quantity, but only when the difference is
         * positive. Example: a median of 1.80, an own price of 1.70 and a quantity of 50 give 0.10
         * × 50 = 5.00; an own price of 1.80 returns null.
         */
        public BigDecimal getSavings() {
            if (medianPrice != null) {
                BigDecimal saving = medianPrice.subtract(currentPrice.getPrice());
                if (saving.compareTo(BigDecimal.ZERO) > 0) {
                    saving = saving.multiply(new BigDecimal(quantity));
                    return saving;
                }
            }

            return null;
        }

        public BigDecimal getSpendings() {
            // Price times quantity, for example 1.75 × 40 = 70.00. Unlike getSavings, it never
            // returns null.
            BigDecimal spending = currentPrice.getPrice().multiply(new BigDecimal(quantity));
            return spending;
        }

        public GasPrice getCurrentPrice() {
            return currentPrice;
        }
    }
}
