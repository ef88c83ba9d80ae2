/*
 * Shows the user's fuel savings: a total savings figure, the average monthly cost over the most
 * recent months with data, a since label for the earliest data month, and a scrollable bar graph
 * with one bar per month from that month to now. The PetrolDocument travels through the fragment
 * arguments and the saved state. onStart fetches the user's locale and the Usage through promises
 * tagged with this fragment, and onResume, onPause and onStop then call resumeTag, pauseTag and
 * cancelTag with the same tag. Each result lands in updateUi, which rebuilds the month map and the
 * bars from scratch, and a bar tap finds its month in that same map by position.
 */
package com.selvara.petrol.ui.savings;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.selvara.crm.CRMAgent;
import com.selvara.crm.analytics.Analytics;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Usage;
import com.selvara.petrol.service.models.User;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.ui.common.StateFragment;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class SavingsFragment extends StateFragment
{
    private static final String ARG_DOCUMENT = "document";
    /**
     * Width reserved for each bar; the graph's minimum width is this times the bar count, so many
     * months overflow into the horizontal scroll view.
     */
    public static final int BAR_GRAPH_MIN_BAR_WIDTH = 100;
    public static SavingsFragment newInstance(PetrolDocument document)
    {
        final SavingsFragment result = new SavingsFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DOCUMENT, document);
        result.setArguments(bundle);
        return result;
    }

    private TextView savingsTextView = null;
    private TextView savingsSinceTextView = null;
    private TextView costTextView = null;
    private BarGraph barGraph = null;
    private TextView selectedSavingsTextView = null;
    private TextView selectedSavingsDateTextView = null;
    private HorizontalScrollView barGraphHorizontalScrollView = null;
    private ProgressBar progressBar = null;
    /**
     * Full month name plus year in the default locale; it names the bars, fills the since label
     * and shows the tapped month's date.
     */
    private SimpleDateFormat sinceDateFormatter = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /**
     * Keyed by year*12+month, so keys sort chronologically and consecutive months differ by one.
     * After updateUi it holds one entry per graphed month in bar order, with null for months that
     * have no data.
     */
    private final TreeMap<Integer, Pair<Date, BigDecimal>> costPerMonth = new TreeMap<>();

    private PetrolDocument document = null;
    private Usage usage = null;
    /**
     * Built from the user's locale in onStart; while it is null, money values are left blank.
     */
    private NumberFormat numberFormat = null;

    /**
     * Does nothing until onCreateView has assigned progressBar.
     */
    private void showProgressBar(boolean show)
    {
        if (progressBar != null)
        {
            if (show) progressBar.setVisibility(View.VISIBLE);
            else progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so a recreated fragment uses the
        // document written in onSaveInstanceState.
        if (savedInstanceState != null)
        {
            document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        }
        else
        {
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }
        // The later lifecycle methods dereference document without checks, so a missing parcel
        // fails here.
        AssertUtils.precondition(document != null);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_savings, container, false);
        savingsTextView = view.findViewById(R.id.savings_total_value_text_view);
        savingsTextView.setTypeface(PetrolFontUtils.getBoldFont(getActivity()));

        savingsSinceTextView = view.findViewById(R.id.savings_since_value_text_view);
        savingsSinceTextView.setTypeface(PetrolFontUtils.getLightFont(getActivity()));

        costTextView = view.findViewById(R.id.savings_cost_value_text_view);
        costTextView.setTypeface(PetrolFontUtils.getBoldFont(getActivity()));

        selectedSavingsTextView = view.findViewById(R.id.savings_selected_value_text_view);
        selectedSavingsTextView.setTypeface(PetrolFontUtils.getBoldFont(getActivity()));

        selectedSavingsDateTextView = view.findViewById(R.id.savings_selected_date_text_view);
        selectedSavingsDateTextView.setTypeface(PetrolFontUtils.getLightFont(getActivity()));

        progressBar = view.findViewById(R.id.savings_progress_bar);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);

        barGraph = view.findViewById(R.id.savings_graph);
        barGraphHorizontalScrollView = view.findViewById(R.id.bar_graph_scroll_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // If the user is already loaded, the format is built at once. Otherwise readMe runs first
        // and the usage request is chained after it, so the format exists before the usage
        // arrives.
        if (document.getCurrentUser() != null)
        {
            numberFormat = PriceFormatter.with(document.getCurrentUser().getLocale())
                    .getFormat(PriceFormatter.Style.SAVINGS);
            document.getUsage().tag(this).then(new Promise.OnResult<Usage>()
            {
                @Override
                public void onResult(Usage u) throws Exception
                {
                    usage = u;
                    updateUi();
                }
            });
        }
        else
        {
            document.readMe().tag(this).then(new Promise.ThenPromise<User, Usage>()
            {
                @Override
                public Promise<Usage> transform(User user)
                {
                    numberFormat = PriceFormatter.with(user.getLocale())
                            .getFormat(PriceFormatter.Style.SAVINGS);
                    return document.getUsage();
                }
            }).then(new Promise.OnResult<Usage>()
            {
                @Override
                public void onResult(Usage u) throws Exception
                {
                    usage = u;
                    updateUi();
                }
            });
        }

        // Runs synchronously before either promise resolves, so the screen shows the previously
        // loaded usage, or dashes when there is none.
        updateUi();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The fragment itself is the tag given to tag(this) in onStart, so these calls address the
        // requests started there.
        document.resumeTag(this);
        CRMAgent.getInstance().getAnalytics().logEvent(Analytics.Event.Companion.screenView(this));
    }

    @Override
    public void onPause()
    {
        document.pauseTag(this);
        super.onPause();
    }

    @Override
    public void onStop()
    {
        document.cancelTag(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_DOCUMENT, document);
    }

    private void updateUi()
    {
        BigDecimal totalThreeLastMonthsCost = new BigDecimal(0);
        BigDecimal averageCost = new BigDecimal(0);
        ArrayList<Bar> bars = new ArrayList<>();
        Date firstImportDate = null;

        // Cleared so that repeated calls, one from onStart and one per promise result, never add
        // to old sums.
        costPerMonth.clear();

        if (usage != null)
        {
            BigDecimal totalSavings = usage.getTotalSavings();

            Calendar calendar = Calendar.getInstance();

            List<Pair<Date, BigDecimal>> monthlyCost = usage.getMonthlyCost();
            if (monthlyCost != null && monthlyCost.size() > 0)
            {
                for (Pair<Date, BigDecimal> pair : monthlyCost)
                {
                    BigDecimal price = pair.second;
                    Date date = pair.first;

                    // The earliest date across all entries sets the graph's first month and the
                    // since label.
                    if (firstImportDate == null || firstImportDate.after(date)) firstImportDate = date;

                    calendar.setTime(date);
                    // December of one year (MONTH 11) and January of the next (MONTH 0) get
                    // consecutive keys, so the range loop below steps across year boundaries.
                    Integer key = calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR) * 12;
                    // Several entries in one month are summed, and the stored pair keeps the date
                    // of the last entry added.
                    if (costPerMonth.containsKey(key))
                    {
                        BigDecimal sumPrice = costPerMonth.get(key).second.add(price);
                        costPerMonth.put(key, new Pair<>(date, sumPrice));
                    }
                    else
                    {
                        costPerMonth.put(key, new Pair<>(date, price));
                    }
                }

                int numberOfMonth = 0;
                // Walks the months that have data, newest first. Months without entries are not
                // counted, so the average spans the three latest months with costs, not the last
                // three calendar months.
                for (Map.Entry<Integer, Pair<Date, BigDecimal>> entry : costPerMonth.descendingMap().entrySet())
                {
                    // Only most recent 3 months are taken into account
                    if (numberOfMonth >= 3) break;

                    totalThreeLastMonthsCost = totalThreeLastMonthsCost.add(entry.getValue().second);
                    numberOfMonth++;
                }

                if (numberOfMonth > 0)
                {
                    // The quotient keeps the total's scale; for example, 100.00 over 3 months
                    // gives 33.33 with HALF_UP.
                    averageCost = totalThreeLastMonthsCost.divide(new BigDecimal(numberOfMonth), RoundingMode.HALF_UP);
                }

                Calendar calendarNow = Calendar.getInstance();
                calendarNow.setTime(new Date());

                Calendar calendarFirstImport = Calendar.getInstance();
                // firstImportDate is non-null here because the list was non-empty and its first
                // pair always sets it.
                calendarFirstImport.setTime(firstImportDate);

                final int startIndex = calendarFirstImport.get(Calendar.YEAR) * 12 + calendarFirstImport.get(Calendar.MONTH);
                final int endIndex = calendarNow.get(Calendar.YEAR) * 12 + calendarNow.get(Calendar.MONTH);

                // One bar per calendar month, from the first data month through the current month
                // inclusive.
                for (Integer index = startIndex; index <= endIndex; ++index)
                {
                    final Bar bar = new Bar();
                    if (costPerMonth.containsKey(index))
                    {
                        Pair<Date, BigDecimal> value = costPerMonth.get(index);
                        final BigDecimal price = value.second;
                        final Date date = value.first;

                        bar.setColor(getResources().getColor(R.color.petrol_graph_green));
                        bar.setName(sinceDateFormatter.format(date));
                        bar.setValue(price.floatValue());
                    }
                    else
                    {
                        // Gap months get a null entry so that the costPerMonth values line up one
                        // to one with the bars for the tap handler. Their grey bar is drawn at the
                        // average cost and has no name.
                        costPerMonth.put(index, null);

                        bar.setColor(getResources().getColor(android.R.color.darker_gray));
                        bar.setValue(averageCost.floatValue());
                    }

                    bars.add(bar);
                }
            }

            if (firstImportDate != null)
            {
                barGraph.setOnBarClickedListener(new BarGraph.OnBarClickedListener()
                {
                    @Override
                    public void onClick(int index)
                    {
                        // index is a bar position, mapped to the costPerMonth values in ascending
                        // key order. An out-of-range index, a gap month (null) or a missing format
                        // clears the selection labels instead.
                        if (usage == null || costPerMonth.size() <= index)
                        {
                            selectedSavingsTextView.setText(null);
                            selectedSavingsDateTextView.setText(null);
                            return;
                        }

                        Pair<Date, BigDecimal> pair = (Pair<Date, BigDecimal>) costPerMonth.values().toArray()[index];
                        if (pair == null || numberFormat == null)
                        {
                            selectedSavingsTextView.setText(null);
                            selectedSavingsDateTextView.setText(null);
                            return;
                        }

                        BigDecimal price = pair.second;
                        Date date = pair.first;
                        selectedSavingsTextView.setText(numberFormat.format(price.doubleValue()));
                        selectedSavingsDateTextView.setText(sinceDateFormatter.format(date));
                    }
                });

                barGraph.setShowBarText(false);
                barGraph.setShowPopup(true);

                // Example: 14 months give a minimum width of 1400, and the scroll to 1300 brings
                // the rightmost bar, the current month, into view.
                final int barGraphMinWidth = bars.size() * BAR_GRAPH_MIN_BAR_WIDTH;

                barGraph.setMinimumWidth(barGraphMinWidth);
                barGraph.setBars(bars);
                savingsSinceTextView.setText(getString(R.string.since_date, sinceDateFormatter.format(firstImportDate)));
                barGraphHorizontalScrollView.setSmoothScrollingEnabled(true);
                barGraphHorizontalScrollView.scrollTo(barGraphMinWidth - BAR_GRAPH_MIN_BAR_WIDTH, 0);
            }

            // When usage is present but no format exists yet, the money fields are blanked rather
            // than shown as dashes.
            if (numberFormat != null)
            {
                costTextView.setText(numberFormat.format(averageCost.doubleValue()));
                savingsTextView.setText(numberFormat.format(totalSavings.doubleValue()));
            }
            else
            {
                costTextView.setText(null);
                savingsTextView.setText(null);
            }
        }
        else
        {
            costTextView.setText("-");
            savingsTextView.setText("-");
        }

        // Any earlier tap selection is cleared because the bars it referred to were just rebuilt.
        selectedSavingsTextView.setText(null);
        selectedSavingsDateTextView.setText(null);
    }
}
