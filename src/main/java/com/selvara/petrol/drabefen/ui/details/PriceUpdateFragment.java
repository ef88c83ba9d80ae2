/*
 * Lets the user enter new fuel prices for one station, one gas type at a time, with a custom
 * keypad child fragment, and then send them through the document. A Form built in
 * onActivityCreated holds the station's prices as a fixed, sorted list of Price entries.
 * currentPrice points at the selected entry, and one row per entry is bound by index. Key presses
 * edit the input text, and submitting parses that text into the current entry and moves the
 * selection on, wrapping round. Saving sends only the entries that have a parsed price. It needs
 * arguments in onCreate and onActivityCreated before onStart, and drive mode blocks the keypad.
 */
package com.selvara.petrol.drabefen.ui.details;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.service.DrabeFenManager;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.utils.ComparatorChain;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.petrol.utils.Predicate;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PriceUpdateFragment extends Fragment implements KeyboardFragment.Listener, DrabeFenManager.DeviceStatusListener {

    private static final String LOG_TAG = PriceUpdateFragment.class.getCanonicalName();

    /**
     * Argument key for the station's URI in the document's realm; onCreate turns it back into a
     * Station through that realm.
     */
    private static final String ARG_STATION_URI = "stationUri";
    /**
     * Read from the arguments; it supplies the realm, sends the updates and carries the request
     * tag that the lifecycle methods pause, resume and cancel.
     */
    private PetrolDocument document;

    private static final String ARG_DOCUMENT = "document";

    private ViewGroup priceContainerView;
    private Station station;
    /**
     * Stays null until onActivityCreated; onStart and the click handlers dereference it.
     */
    private Form form = null;

    private ImageView brandImageView;

    private View closeButton;
    private TextView currentPriceInputText;
    private TextView currentGasTypeView;

    /**
     * Always one of form.prices; onBindItem compares it by identity, and indexOf finds it by the
     * default Object equality, since Price does not override equals.
     */
    private Form.Price currentPrice = null;
    /**
     * While false, the next value key replaces the shown price instead of appending to it; it is
     * reset when the keypad is opened by a click and set after every key press.
     */
    private boolean currentPriceModified = false;

    private KeyboardFragment keyboardFragment;

    /**
     * Built for the station's locale in onActivityCreated, so typed '.' can be turned into that
     * locale's decimal separator.
     */
    private DecimalFormatSymbols decimalFormatSymbols;
    private NumberFormat priceFormat;
    /**
     * Clone of priceFormat that parses to BigDecimal, so changing its parse mode leaves display
     * formatting untouched.
     */
    private DecimalFormat inputPriceFormat;

    private View noKeyboardWhilDrivingView;

    public PriceUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * The station is passed as a realm URI rather than parcelled itself, and onCreate resolves it
     * again from the document's realm.
     */
    public static PriceUpdateFragment newInstance(Station station, PetrolDocument document) {
        PriceUpdateFragment fragment = new PriceUpdateFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI,UriUtils.makeUri(document.realm(),station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, document and station stay null and the precondition in
        // onActivityCreated fails.
        if(getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            AssertUtils.precondition(document != null);
            station = (Station) UriUtils.getRealmObject(document.realm(), (Uri) getArguments().getParcelable(ARG_STATION_URI));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_price_update, container, false);

        currentPriceInputText = (TextView) view.findViewById(R.id.price_update_current_gas_price_edit_text);
        currentGasTypeView = (TextView) view.findViewById(R.id.price_update_current_gas_type_text_view);
        brandImageView = (ImageView) view.findViewById(R.id.price_update_brand_image_view);

        closeButton = view.findViewById(R.id.price_update_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing pops the parent's child back stack, so this fragment must be hosted as a
                // child fragment.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        // Shared by the edit button and the text area; in drive mode it shows the warning and
        // opens no keypad.
        View.OnClickListener showKeyboardOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(DrabeFenManager.getInstance().isInDriveMode()) {
                    noKeyboardWhilDrivingView.setVisibility(View.VISIBLE);
                } else {
                    // Reset so the first digit typed replaces the prefilled price instead of being
                    // appended to it.
                    currentPriceModified = false;
                    showKeyboard();
                }

            }
        };
        view.findViewById(R.id.price_update_edit_btn).setOnClickListener(showKeyboardOnClickListener);
        view.findViewById(R.id.price_update_text_area).setOnClickListener(showKeyboardOnClickListener);

        view.findViewById(R.id.price_update_save_current_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateCurrentPriceInput();
            }
        });

        currentPriceInputText = (TextView) view.findViewById(R.id.price_update_current_gas_price_edit_text);

        priceContainerView = (ViewGroup)view.findViewById(R.id.price_update_container_view);

        view.findViewById(R.id.price_update_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no entered prices it just closes without sending anything.
                if (form.updatesCount() == 0) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                    return;
                }

                final ProgressDialog dialog = ProgressDialog.show(
                        getActivity(),
                        "Envoi en cours",
                        "Envoi des données"
                );

                // Only entries with a parsed price go in the map; a cleared or never-entered entry
                // is left out. For example, with three gas types and two typed prices, the map has
                // two entries while gasTypesSet below has three.
                Map<GasType,BigDecimal> priceMap = new HashMap<GasType,BigDecimal>() {{
                    for (Form.Price price : form.prices) {
                        if (price.price != null) {
                            put(price.gasType,price.price);
                        }
                    }
                }};
                // Every gas type the station lists, whether updated or not, is sent next to the
                // new prices.
                Set<GasType> gasTypesSet = new HashSet<>(CollectionUtils.map(station.getGasPriceSet(), new CollectionUtils.Transformer<GasPrice, GasType>() {
                    @Override
                    public GasType apply(GasPrice gasPrice) {
                        return gasPrice.getGasType();
                    }
                }));
                // Tagging with this fragment lets onPause/onResume/onDestroy pause, resume or
                // cancel the request along with the fragment.
                document.sendGasPriceUpdates(station.getIdentifier(), priceMap, gasTypesSet).tag(PriceUpdateFragment.this)
                    .then(new Promise.OnResult<Unit>() {
                        @Override
                        public void onResult(Unit unit) throws Exception {
                            getParentFragment().getChildFragmentManager().popBackStack();
                        }
                    })
                    .always(new Promise.Always() {
                        @Override
                        public void onComplete() {
                            // Runs whether the send succeeds or fails, so the progress dialog
                            // never stays on screen.
                            dialog.hide();
                        }
                    })
                    .error(new Promise.ErrorHandler() {
                        @Override
                        public void onError(Throwable throwable) {
                            Toast.makeText(getActivity(), R.string.error_occurred, Toast.LENGTH_LONG).show();
                        }
                    });
            }
        });

        noKeyboardWhilDrivingView = view.findViewById(R.id.ml_price_update_driving_warning_view);
        // Hidden at first; it appears only when the keypad is asked for in drive mode.
        noKeyboardWhilDrivingView.setVisibility(View.GONE);
        view.findViewById(R.id.ml_price_update_dismiss_warning_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noKeyboardWhilDrivingView.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Commits the typed text into the current entry, then selects the next entry. With four
     * entries and index 3 selected, newIndex is (3 + 1) % 4 = 0.
     */
    private void validateCurrentPriceInput() {
        hideKeyboard();

        int index = form.prices.indexOf(currentPrice);
        int newIndex = (index + 1) % form.prices.size();

        String cleanText = currentPriceInputText.getText().toString();
        try {
            // The keypad always types '.', so it is swapped for the station locale's separator
            // before parsing. The BigDecimal cast relies on setParseBigDecimal(true) in
            // onActivityCreated. The whole text must be a number.
            String localText = cleanText.replace('.',decimalFormatSymbols.getDecimalSeparator());
            ParsePosition position = new ParsePosition(0);
            // Empty text gives null with the position still at 0, which equals the length 0, so
            // the entry is cleared without an exception. For "1.5x" parsing stops at 3 of 4
            // characters, and the check below throws.
            currentPrice.price = (BigDecimal)inputPriceFormat.parse(localText, position);
            if (position.getIndex() != localText.length()) {
                throw new ParseException(localText, position.getIndex());
            }
        } catch (ParseException e) {
            Log.e(LOG_TAG,String.format("failed to parse '%s' as a proper price: %s", cleanText,e));
            // A failed parse clears the entry, so it loses its checkmark and is not sent.
            currentPrice.price = null;
        }
        currentPrice = form.prices.get(newIndex);

        // The input field and only the rows for the old and new selection are rebound; reloadItem
        // wraps the indexes.
        reloadCurrentPrice();
        reloadItem(index);
        reloadItem(newIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // station must have been resolved in onCreate; every later step reads it.
        AssertUtils.precondition(station != null);

        form = new Form(station,getActivity());

        priceFormat = PriceFormatter.with(form.station.getLocale()).getFormat(PriceFormatter.Style.SHORT);
        decimalFormatSymbols = new DecimalFormatSymbols(station.getLocale());
        // The cast needs PriceFormatter to return a DecimalFormat.
        inputPriceFormat = ((DecimalFormat)priceFormat.clone());
        inputPriceFormat.setParseBigDecimal(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        Picasso.get().load(station.getBrandIconUri()).tag(this).into(brandImageView);

        // Assumes the station has at least one gas price; each start selects the first entry
        // again, while prices already entered stay in the form.
        currentPrice = form.prices.get(0);
        // Paired with the removal in onStop, so drive mode changes reach the fragment only while
        // it is started.
        DrabeFenManager.getInstance().addDeviceStatusListener(this);

        reloadData();

        // Enable Tracking
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).setScreenName("Price Update");
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        Picasso.get().cancelTag(this);
        DrabeFenManager.getInstance().removeDeviceStatusListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any send still pending under the tag set in the save handler.
        document.cancelTag(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
        // Paired with resumeTag in onResume for both image loads and the pending send.
        document.pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
        document.resumeTag(this);
    }

    /**
     * Holder i always binds form.prices entry i; reloadItem depends on this match.
     */
    private final List<ViewHolder> viewHolders = new ArrayList<>();

    /**
     * Clears the old rows first so that a repeated onStart does not add duplicate rows, then
     * creates one row per entry and binds them all.
     */
    private void reloadData() {
        priceContainerView.removeAllViews();

        viewHolders.clear();
        int count = form.prices.size();
        for(int i = 0 ; i < count ; ++i) {
            ViewHolder viewHolder = new ViewHolder();
            View view = viewHolder.onCreateView(getLayoutInflater(null),priceContainerView);
            priceContainerView.addView(view);

            viewHolders.add(viewHolder);
        }

        for(int i = 0 ; i < count ; ++i) {
            reloadItem(i);
        }

        reloadCurrentPrice();
    }

    /**
     * Shows the entered price if there is one, otherwise the station's initial price; with
     * neither, the field is empty.
     */
    private void reloadCurrentPrice() {
        if (currentPrice == null) {
            currentGasTypeView.setText(null);
            currentPriceInputText.setText(null);
        } else {
            currentGasTypeView.setText(currentPrice.gasType.shortName());
            @Nullable BigDecimal price = currentPrice.price != null ? currentPrice.price : currentPrice.initialPrice;
            currentPriceInputText.setText(price != null ? priceFormat.format(price) : null);
        }

    }

    /**
     * Holds the views of one price row, inflated once and rebound by index.
     */
    private class ViewHolder {
        private TextView gasTypeView;
        private TextView priceView;
        private View separatorView;
        private ImageView checkmarkView;
        private View backgroundView;

        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ml_price_update_cell,parent,false);
            gasTypeView = (TextView)view.findViewById(R.id.price_update_cell_gas_type);
            priceView = (TextView)view.findViewById(R.id.price_update_cell_price);
            separatorView = view.findViewById(R.id.price_update_cell_separator);
            checkmarkView = (ImageView)view.findViewById(R.id.price_update_cell_check);
            backgroundView = view.findViewById(R.id.price_update_cell_bg);

            return view;
        }

        /**
         * Highlights the row whose entry is currentPrice by identity.
         */
        public void onBindItem(final int item) {
            Form.Price price = form.prices.get(item);

            backgroundView.setSelected(price == currentPrice);
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldIndex = form.prices.indexOf(currentPrice);
                    int newIndex = item;

                    currentPrice = form.prices.get(item);

                    reloadCurrentPrice();
                    reloadItem(oldIndex);
                    reloadItem(newIndex);
                }
            });

            boolean isLast= item == form.prices.size() - 1;
            // The last row has no separator below it.
            separatorView.setVisibility(isLast ? View.GONE : View.VISIBLE);

            @Nullable BigDecimal priceValue = price.price != null ? price.price : price.initialPrice;
            priceView.setText(priceValue != null ? priceFormat.format(priceValue) : null);

            GasType gasType = price.gasType;
            gasTypeView.setText(gasType.shortName());

            // The checkmark marks exactly the entries that updatesCount counts and the save
            // handler sends.
            boolean checked = price.price != null;
            checkmarkView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Wraps any index into range, so with four rows -1 becomes 3 and 5 becomes 1;
     * validateCurrentPriceInput relies on this for the index it passes.
     */
    private void reloadItem(int i) {
        int count = form.prices.size();
        while (i < 0) {
            i += count;
        }
        i = i % count;
        viewHolders.get(i).onBindItem(i);
    }

    private boolean hideKeyboard() {
        if (keyboardFragment != null) {
            // commitAllowingStateLoss lets the removal happen without throwing even after the
            // state has been saved; the listener is then detached so the removed keypad no longer
            // calls back.
            getChildFragmentManager().beginTransaction().remove(keyboardFragment).commitAllowingStateLoss();
            keyboardFragment.setListener(null);
            keyboardFragment = null;
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Always returns true.
        return true;
    }
    private void showKeyboard() {
        // Adds at most one keypad; while it is open the close button is INVISIBLE, which keeps its
        // layout space.
        if (keyboardFragment == null) {
            keyboardFragment = KeyboardFragment.newInstance();
            keyboardFragment.setListener(this);
            getChildFragmentManager().beginTransaction().add(R.id.ml_price_update_keyboard_container,keyboardFragment).commit();
        }
        if (closeButton != null) {
            // Restored to VISIBLE by hideKeyboard.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onKeyPressed(KeyboardFragment.Key key) {
        switch (key) {
            case DISMISS:
                hideKeyboard();
                break;
            case BACK: {
                String currentText = currentPriceInputText.getText() == null ? "" : currentPriceInputText.getText().toString();
                if (currentText.length() > 0) {
                    currentText = currentText.substring(0,currentText.length()-1);
                }
                currentPriceInputText.setText(currentText);
                break;
            }
            case SUBMIT:
                validateCurrentPriceInput();
                break;
            default:
                handleKeyValue(key);
        }

        // Set after handleKeyValue has run, so the first value key after opening clears the
        // prefilled text. With "1.659" shown, keys 1, '.', 7 give "1.7".
        currentPriceModified = true;
    }

    private void handleKeyValue(KeyboardFragment.Key key) {
        if (!currentPriceModified) {
            // Clearing here makes the first typed key start a new price instead of extending the
            // shown one.
            currentPriceInputText.setText(null);
        }

        String value = key.getValue();

        String currentText = currentPriceInputText.getText() == null ? "" : currentPriceInputText.getText().toString();
        currentText = currentText + value;

        currentPriceInputText.setText(currentText);
    }

    @Override
    public void onDriveModeChange(boolean isInDriveMode) {
        // Entering drive mode closes an open keypad; leaving it hides the warning.
        if(isInDriveMode) {
            hideKeyboard();
        } else {
            noKeyboardWhilDrivingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNightModeChanged(boolean isInNightMode) {
    }

    @Override
    public void onMicrophoneStatusChanged(boolean isMicroOn) {
    }

    /**
     * Copies the station's gas prices into Price entries and sorts them with a ComparatorChain of
     * byFav and byName. The list is unmodifiable, so the index order the rows rely on stays fixed,
     * while each entry's price can still change.
     */
    private static class Form {
        private final Station station;
        private final Context context;
        private final List<Price> prices;

        public Form(Station station, Context context) {
            this.station = station;
            this.context = context;

            List<Price> prices = new ArrayList<>();
            for (GasPrice gasPrice : station.getGasPriceSet()) {
                prices.add(new Price(gasPrice.getGasType(), gasPrice.getPrice()));
            }
            Comparator<Price> byName = new Comparator<Price>() {

                @Override
                public int compare(Price lhs, Price rhs) {
                    // Orders by gas type slug, ignoring case.
                    return lhs.gasType.slug().compareToIgnoreCase(rhs.gasType.slug());
                }
            };
            // Favourites are the gas types of the default query's gas type family.
            final List<GasType> favorites = QueryManager.getInstance().getDefaultKNNQuery().getGasTypeFamily().getGasTypes();

            Comparator<Price> byFav = new Comparator<Price>() {

                @Override
                public int compare(Price lhs, Price rhs) {
                    // Puts favourite gas types before the others and treats two favourites, or two
                    // non-favourites, as equal.
                    boolean lFav = favorites.contains(lhs.gasType);
                    boolean rFav = favorites.contains(rhs.gasType);
                    if (lFav && !rFav) {
                        return -1;
                    } else if (!lFav && rFav) {
                        return 1;
                    }
                    return 0;
                }
            };

            Collections.sort(prices,new ComparatorChain(byFav,byName));
            this.prices = Collections.unmodifiableList(prices);
        }

        /**
         * Counts entries with an entered price; the save handler closes without sending when this
         * is zero.
         */
        public int updatesCount() {
            return CollectionUtils.filter(prices, new Predicate<Price>() {
                @Override
                public boolean apply(Price input) {
                    return input.price != null;
                }
            }).size();
        }

        /**
         * Pairs the station's initial price with the price entered by the user; price stays null
         * until a parse succeeds and goes back to null when one fails.
         */
        private static class Price {
            private final GasType gasType;
            private @Nullable BigDecimal price;
            private final @Nullable BigDecimal initialPrice;

            public Price(GasType gasType, @Nullable BigDecimal initialPrice) {
                this.gasType = gasType;
                this.initialPrice = initialPrice;
            }
        }
    }

}
