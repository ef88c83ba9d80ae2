/*
 * Shows a station's fuel prices as a list of rows and lets the user type new ones on an in-app
 * keypad, then sends the changed prices. newInstance packs the document and a URI of the station,
 * onCreate resolves the station back through the document's realm, onActivityCreated builds the
 * Form and the number formats, and onStart selects the first price and builds one ViewHolder row
 * per price. Keypad keys edit the input text, validateCurrentPriceInput stores the parsed value in
 * the selected Price and moves to the next one, and the save button sends every entered price.
 * form, currentPrice, currentPriceModified and viewHolders are shared by these steps, and
 * viewHolders is indexed like form.prices.
 */
package com.selvara.petrol.dacia.ui.details;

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

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.selvara.petrol.dacia.R;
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

public class PriceUpdateFragment extends Fragment implements KeyboardFragment.Listener {

    private static final String LOG_TAG = PriceUpdateFragment.class.getName();

    private static final String ARG_DOCUMENT = "document";
    private static final String ARG_STATION_URI = "stationUri";

    /**
     * The station is stored as a URI built from the document's realm rather than as the object,
     * and onCreate resolves it through the same realm, so the station must belong to that
     * document's realm.
     */
    public static PriceUpdateFragment newInstance(Station station, PetrolDocument document) {
        final PriceUpdateFragment fragment = new PriceUpdateFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    private PetrolDocument document;

    private Station station;

    /**
     * Snapshot of the station's gas prices as editable entries; the list is unmodifiable after
     * construction, but each entry's price field is still written by validateCurrentPriceInput.
     */
    private static class Form {

        private final Context context;
        private final List<Price> prices;
        private final Station station;

        public Form(Station station, Context context) {
            this.station = station;
            this.context = context;
            final List<Price> prices = new ArrayList<>();
            for (GasPrice gasPrice : station.getGasPriceSet()) {
                prices.add(new Price(gasPrice.getGasType(), gasPrice.getPrice()));
            }
            // Case-insensitive order by gas type slug, used as the tie-breaker after the favorites
            // order.
            final Comparator<Price> sortPriceByName = new Comparator<Price>() {
                @Override
                public int compare(Price lhs, Price rhs) {
                    return lhs.gasType.slug().compareToIgnoreCase(rhs.gasType.slug());
                }
            };
            // Read once per Form; each comparison below searches this list with contains, so every
            // compare call is a linear scan.
            final List<GasType> gasTypes = QueryManager.getInstance().getDefaultKNNQuery()
                    .getGasTypeFamily().getGasTypes();
            // Gas types of the current query's family come first
            final Comparator<Price> sortFavoritesByName = new Comparator<Price>() {
                @Override
                public int compare(Price lhs, Price rhs) {
                    final boolean leftIsFavorite = gasTypes.contains(lhs.gasType);
                    final boolean rightIsFavorite = gasTypes.contains(rhs.gasType);

                    // Returns 0 when both or neither are favorites, leaving such pairs to the slug
                    // comparator passed after it; with a family of {sp95} and a station listing
                    // gazole, sp95 and e85, the rows come out sp95, e85, gazole.
                    if (leftIsFavorite && !rightIsFavorite) {
                        return -1;
                    } else if (!leftIsFavorite && rightIsFavorite) {
                        return 1;
                    }

                    return 0;
                }
            };
            Collections.sort(prices, new ComparatorChain<>(sortFavoritesByName, sortPriceByName));
            this.prices = Collections.unmodifiableList(prices);
        }

        /**
         * initialPrice is the station's current value; price stays null until the user enters a
         * parseable value, and a non-null price is what marks an update (checkmark, updatesCount,
         * sent map).
         */
        private static class Price {
            private BigDecimal price;
            private final BigDecimal initialPrice;
            private final GasType gasType;

            public Price(GasType gasType, BigDecimal initialPrice) {
                this.gasType = gasType;
                this.initialPrice = initialPrice;
            }
        }

        /**
         * Counts the entries with an entered price; when it is zero the save button just closes
         * the screen without sending.
         */
        public int updatesCount() {
            return CollectionUtils.filter(prices, new Predicate<Price>() {
                @Override
                public boolean apply(Price element) {
                    return element.price != null;
                }
            }).size();
        }
    }

    private Form form = null;
    /**
     * The selected entry, compared by reference in onBindItem; it is reset to the first entry on
     * every onStart.
     */
    private Form.Price currentPrice = null;
    /**
     * While false, the next digit key clears the displayed text before appending; it is reset to
     * false whenever the keypad is opened.
     */
    private boolean currentPriceModified = false;

    /**
     * One holder per entry of form.prices at the same index, rebuilt by reloadData; reloadItem
     * looks rows up by that index.
     */
    private final List<ViewHolder> viewHolders = new ArrayList<>();

    private class ViewHolder {
        private TextView gasTypeView;
        private TextView priceView;
        private View separatorView;
        private ImageView checkmarkView;
        private View backgroundView;

        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.ml_price_update_cell, parent, false);

            gasTypeView = (TextView) view.findViewById(R.id.price_update_cell_gas_type);
            priceView = (TextView) view.findViewById(R.id.price_update_cell_price);
            separatorView = view.findViewById(R.id.price_update_cell_separator);
            checkmarkView = (ImageView) view.findViewById(R.id.price_update_cell_check);
            backgroundView = view.findViewById(R.id.price_update_cell_bg);

            return view;
        }

        /**
         * Binds entry item of form.prices into this row; the row shows the entered price if there
         * is one, otherwise the station's initial price, and the checkmark only for entered
         * prices.
         */
        public void onBindItem(final int item) {
            final Form.Price currentPrice = form.prices.get(item);

            backgroundView.setSelected(currentPrice == PriceUpdateFragment.this.currentPrice);
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf gives -1 if nothing was selected; reloadItem wraps -1 to the last
                    // row, so with 4 rows it rebinds row 3 harmlessly.
                    int previousIndex = form.prices.indexOf(PriceUpdateFragment.this.currentPrice);
                    int newIndex = item;
                    PriceUpdateFragment.this.currentPrice = form.prices.get(item);
                    reloadCurrentPrice();
                    reloadItem(previousIndex);
                    reloadItem(newIndex);
                }
            });

            // The separator is hidden only below the last row.
            final boolean lastItem = item == form.prices.size() - 1;
            separatorView.setVisibility(lastItem ? View.GONE : View.VISIBLE);

            final BigDecimal price = currentPrice.price != null ? currentPrice.price : currentPrice.initialPrice;
            priceView.setText(price != null ? priceFormat.format(price) : null);
            gasTypeView.setText(currentPrice.gasType.shortName());

            final boolean filled = currentPrice.price != null;
            checkmarkView.setVisibility(filled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Display format for the station's locale; inputPriceFormat is a clone of it set to parse
     * BigDecimal, so the display format keeps its own settings.
     */
    private NumberFormat priceFormat;
    private DecimalFormat inputPriceFormat;
    private DecimalFormatSymbols decimalFormatSymbols;

    private ImageView brandImageView;
    private View closeButton;
    private TextView currentPriceInputText;
    private TextView currentGasTypeView;
    private ViewGroup priceContainerView;
    private KeyboardFragment keyboardFragment;
    private View noKeyboardWhilDrivingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, document and station stay null and the precondition in
        // onActivityCreated fails.
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            AssertUtils.precondition(document != null);
            station = (Station) UriUtils.getRealmObject(
                    document.realm(),
                    (Uri) getArguments().getParcelable(ARG_STATION_URI)
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ml_price_update, container, false);

        this.currentPriceInputText = (TextView) view.findViewById(R.id.price_update_current_gas_price_edit_text);
        this.currentGasTypeView = (TextView) view.findViewById(R.id.price_update_current_gas_type_text_view);
        this.brandImageView = (ImageView) view.findViewById(R.id.price_update_brand_image_view);
        this.closeButton = view.findViewById(R.id.price_update_close_btn);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing pops the parent fragment's child back stack, so this fragment must be
                // hosted as a child of another fragment.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        View.OnClickListener showKeyboardListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag makes the first digit typed replace the shown price instead
                // of being appended to it.
                currentPriceModified = false;
                showKeyboard();
            }
        };

        view.findViewById(R.id.price_update_edit_btn).setOnClickListener(showKeyboardListener);
        view.findViewById(R.id.price_update_text_area).setOnClickListener(showKeyboardListener);


        view.findViewById(R.id.price_update_save_current_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateCurrentPriceInput();
            }
        });
        this.currentPriceInputText = (TextView) view.findViewById(R.id.price_update_current_gas_price_edit_text);
        this.priceContainerView = (ViewGroup) view.findViewById(R.id.price_update_container_view);

        view.findViewById(R.id.price_update_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no entered prices there is nothing to send, so the screen closes directly.
                if (form.updatesCount() == 0) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                } else {
                    final ProgressDialog dialog = ProgressDialog.show(
                            getActivity(),
                            "Envoi en cours",
                            "Envoi des donn\u00e9es"
                    );

                    // Only entries with a non-null price go into the map, keyed by gas type.
                    final Map<GasType, BigDecimal> pricesByGasType =
                            new HashMap<GasType, BigDecimal>() {{
                                for (Form.Price price : form.prices) {
                                    if (price.price != null) {
                                        put(price.gasType, price.price);
                                    }
                                }
                            }};

                    // All gas types the station lists, changed or not, are sent alongside the
                    // changed prices.
                    final Set<GasType> availableGasTypes = new HashSet<>(CollectionUtils.map(
                            station.getGasPriceSet(),
                            new CollectionUtils.Transformer<GasPrice, GasType>() {
                                @Override
                                public GasType apply(GasPrice gasPrice) {
                                    return gasPrice.getGasType();
                                }
                            }
                    ));

                    // Tagging the request with this fragment is what lets onPause, onResume and
                    // onDestroy pause, resume and cancel it; on success the screen closes, the
                    // dialog is hidden on completion, and a failure shows a toast.
                    document.sendGasPriceUpdates(
                            station.getIdentifier(),
                            pricesByGasType,
                            availableGasTypes
                    ).tag(PriceUpdateFragment.this)
                            .then(new Promise.OnResult<Unit>() {
                                @Override
                                public void onResult(Unit value) throws Exception {
                                    getParentFragment().getChildFragmentManager().popBackStack();
                                }
                            }).always(new Promise.Always() {
                        @Override
                        public void onComplete() {
                            dialog.hide();
                        }
                    }).error(new Promise.ErrorHandler() {
                        @Override
                        public void onError(Throwable exception) {
                            Toast.makeText(getActivity(), R.string.error_occurred, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        this.noKeyboardWhilDrivingView = view.findViewById(R.id.ml_price_update_driving_warning_view);
        // The driving warning starts hidden; in this class only its dismiss button changes its
        // visibility.
        noKeyboardWhilDrivingView.setVisibility(View.GONE);
        view.findViewById(R.id.ml_price_update_dismiss_warning_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noKeyboardWhilDrivingView.setVisibility(View.GONE);
                    }
                });
        return view;
    }

    /**
     * Parses the input text into the selected entry, then moves the selection forward with
     * wrap-around: with 3 prices, from index 2 it goes to (2 + 1) % 3 = 0.
     */
    private void validateCurrentPriceInput() {
        this.hideKeyboard();
        final int previousPriceIndex = this.form.prices.indexOf(this.currentPrice);
        final int currentPriceIndex = (previousPriceIndex + 1) % this.form.prices.size();
        final String input = this.currentPriceInputText.getText().toString();

        try {

            // The keypad types '.', so it is replaced by the station locale's decimal separator
            // before parsing. Under a comma locale, "1.459" becomes "1,459". setParseBigDecimal in
            // onActivityCreated is what makes this cast hold. The whole text must be a number.
            final String localInput = input.replace('.', decimalFormatSymbols.getDecimalSeparator());
            // Parsing with a ParsePosition reports failure through the position instead of an
            // exception, so trailing text is checked by hand: for "1,45x" parsing stops at index
            // 4, short of the length 5, and a ParseException is thrown. Empty input leaves the
            // index at 0, equal to the length, so parse returns null and the price becomes null.
            final ParsePosition position = new ParsePosition(0);
            this.currentPrice.price = (BigDecimal) inputPriceFormat.parse(localInput, position);
            if (position.getIndex() != localInput.length()) {
                throw new ParseException(localInput, position.getIndex());
            }
        } catch (ParseException e) {
            Log.e(LOG_TAG, String.format("failed to parse '%s' as a proper price: %s", input, e));
            // A rejected input clears the entered price, so that row loses its checkmark and shows
            // the initial price again.
            this.currentPrice.price = null;
        }

        // The selection moves whether the parse succeeded or not.
        this.currentPrice = this.form.prices.get(currentPriceIndex);
        this.reloadCurrentPrice();
        this.reloadItem(previousPriceIndex);
        this.reloadItem(currentPriceIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AssertUtils.precondition(station != null);
        // The Form and formats are built here, so onStart, which reads form, depends on this step
        // having run.
        this.form = new Form(station, getActivity());
        this.priceFormat = PriceFormatter.with(form.station.getLocale()).getFormat(PriceFormatter.Style.SHORT);
        this.decimalFormatSymbols = new DecimalFormatSymbols(station.getLocale());
        // setParseBigDecimal is applied to the clone only, so priceFormat keeps formatting as
        // before.
        this.inputPriceFormat = (DecimalFormat) priceFormat.clone();
        this.inputPriceFormat.setParseBigDecimal(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Picasso.get()
                .load(station.getBrandIconUri())
                .tag(this)
                .into(brandImageView);
        // get(0) needs the station to list at least one gas price.
        this.currentPrice = this.form.prices.get(0);
        this.reloadData();
        // Records a screen view named "Price Update" on the Dacia tracker each time the fragment
        // starts.
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName("Price Update");
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Brand image loads tagged with this fragment are cancelled on stop and restarted by the
        // next onStart.
        Picasso.get().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending price update outlives a stop, its callbacks held until onResume, and is
        // dropped only here.
        document.cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
        // Pauses both the image loads and the pending price request while the fragment is paused;
        // onResume resumes them.
        document.pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
        document.resumeTag(this);
    }

    /**
     * Rebuilds every row from scratch: all holders are created and added first, because reloadItem
     * reads viewHolders by index, and only then is each row bound.
     */
    private void reloadData() {
        this.priceContainerView.removeAllViews();
        this.viewHolders.clear();

        final int len = this.form.prices.size();
        for (int i = 0; i < len; ++i) {
            final ViewHolder viewHolder = new ViewHolder();
            final View view = viewHolder.onCreateView(this.getLayoutInflater(null), this.priceContainerView);
            this.priceContainerView.addView(view);
            this.viewHolders.add(viewHolder);
        }

        for (int i = 0; i < len; ++i) {
            this.reloadItem(i);
        }

        this.reloadCurrentPrice();
    }

    /**
     * The input text shows the formatted entered price, or the initial one, and is what
     * validateCurrentPriceInput later parses unless the keypad changes it.
     */
    private void reloadCurrentPrice() {
        if (this.currentPrice == null) {
            this.currentGasTypeView.setText(null);
            this.currentPriceInputText.setText(null);
        } else {
            this.currentGasTypeView.setText(this.currentPrice.gasType.shortName());
            final BigDecimal price = this.currentPrice.price != null ? this.currentPrice.price : this.currentPrice.initialPrice;
            this.currentPriceInputText.setText(price != null ? this.priceFormat.format(price) : null);
        }
    }

    /**
     * Wraps any index into 0..len-1: with 4 rows, -1 becomes 3 and 5 becomes 1; it needs at least
     * one price, since the modulo divides by len.
     */
    private void reloadItem(int index) {
        final int len = this.form.prices.size();

        while (index < 0) {
            index += len;
        }

        index = index % len;
        this.viewHolders.get(index).onBindItem(index);
    }

    private boolean hideKeyboard() {
        if (this.keyboardFragment != null) {
            // commitAllowingStateLoss lets the keypad be removed even after the fragment's state
            // is saved; the listener is cleared so the removed keypad no longer calls back.
            this.getChildFragmentManager().beginTransaction().remove(this.keyboardFragment).commitAllowingStateLoss();
            this.keyboardFragment.setListener(null);
            this.keyboardFragment = null;
        }
        if (closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
        // Always returns true; callers here ignore the result.
        return true;
    }

    /**
     * Adds the keypad only if none is shown; the close button is made invisible while it is up,
     * keeping its layout space, and hideKeyboard shows it again.
     */
    private void showKeyboard() {
        if (this.keyboardFragment == null) {
            this.keyboardFragment = KeyboardFragment.newInstance();
            this.keyboardFragment.setListener(PriceUpdateFragment.this);
            this.getChildFragmentManager().beginTransaction().add(
                    R.id.ml_price_update_keyboard_container,
                    this.keyboardFragment
            ).commit();
        }
        if (closeButton != null) {
            this.closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onKeyPressed(KeyboardFragment.Key key) {
        switch (key) {
            case DISMISS:
                this.hideKeyboard();
                break;
            case BACK:
                String input = this.currentPriceInputText.getText() == null ? "" : this.currentPriceInputText.getText().toString();
                if (input.length() > 0) {
                    input = input.substring(0, input.length() - 1);
                }
                this.currentPriceInputText.setText(input);
                break;
            case SUBMIT:
                this.validateCurrentPriceInput();
                break;
            default:
                handleKeyValue(key);
                break;
        }
        // Set after every key, including DISMISS and SUBMIT, so after BACK further digits append
        // to what remains: "1.459", BACK, 8 gives "1.458".
        this.currentPriceModified = true;
    }

    /**
     * The first digit after the keypad opens clears the field, so typing 1 on a shown "1.459"
     * gives "1"; later digits append key.getValue() to the current text.
     */
    private void handleKeyValue(KeyboardFragment.Key key) {
        if (!this.currentPriceModified) {
            this.currentPriceInputText.setText(null);
        }
        final String input = (this.currentPriceInputText.getText() == null ? "" : this.currentPriceInputText.getText().toString())
                + key.getValue();
        this.currentPriceInputText.setText(input);
    }
}
