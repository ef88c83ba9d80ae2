/*
 * Hands out one shared formatter per locale from a static cache, and each formatter builds and
 * caches one NumberFormat per Style the first time that style is asked for. with(String) turns a
 * locale tag into a Locale and then goes through the same cache as with(Locale). SHORT gives a
 * plain number, LONG gives a currency-symbol number, and SAVINGS gives the locale's default
 * currency format. SHORT and LONG get extra digit limits when the locale's currency is MAD or EUR.
 */
package com.selvara.petrol.service.models;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.LocaleUtils;

public class PriceFormatter {

    /**
     * Entries are never removed, so repeated calls with an equal Locale always return the same
     * instance and the same cached NumberFormat objects.
     */
    private static Map<Locale, PriceFormatter> registry = new HashMap<>();

    /**
     * Looks up first and creates only on a miss, so each Locale gets one PriceFormatter and later
     * calls reuse its style cache.
     */
    public static PriceFormatter with(Locale locale) {
        PriceFormatter formatter = registry.get(locale);
        if (formatter == null) {
            formatter = new PriceFormatter(locale);
            registry.put(locale, formatter);
        }
        return formatter;
    }

    /**
     * The tag is converted by LocaleUtils.toLocale, which throws IllegalArgumentException for a
     * tag it cannot parse, before the cache is touched.
     */
    public static PriceFormatter with(String tag) {
        return with(LocaleUtils.toLocale(tag));
    }

    public enum Style {
        LONG,
        SHORT,
        SAVINGS
    }

    private PriceFormatter(Locale locale) {
        this.locale = locale;
        formatters = new HashMap<>();
    }

    private Locale locale;
    /**
     * Per-style cache that getFormat fills lazily; it starts empty for every new formatter.
     */
    private Map<Style, NumberFormat> formatters;
    /**
     * The returned NumberFormat is the cached instance, so a caller that changes its settings
     * changes them for every later caller of the same locale and style.
     */
    public NumberFormat getFormat(Style style) {

        NumberFormat format = formatters.get(style);
        if (format == null) {

            switch (style) {
                case SHORT:
                    format = NumberFormat.getNumberInstance(locale);
                    format.setMaximumFractionDigits(2);
                    format.setMinimumFractionDigits(2);
                    // These defaults apply to every currency: two fixed decimals and at least one
                    // integer digit, so 0.5 prints as 0.50 with the locale's separator.
                    format.setMinimumIntegerDigits(1);

                    // Currency.getInstance(locale) throws IllegalArgumentException when the locale
                    // has no supported country, so a language-only locale fails here for SHORT and
                    // LONG.
                    if(Currency.getInstance(locale).equals(Currency.getInstance("MAD"))){

                        format.setMaximumFractionDigits(2);
                        format.setMinimumFractionDigits(2);
                        format.setMaximumIntegerDigits(2);
                        format.setMinimumIntegerDigits(1);

                    }else if (Currency.getInstance(locale).equals(Currency.getInstance("EUR"))){

                        // For EUR the output keeps three decimals and only one integer digit, so
                        // 1.5 prints as 1.500, while 12.3456 drops its high digit and rounds to
                        // 2.346.
                        format.setMaximumFractionDigits(3);
                        format.setMinimumFractionDigits(3);
                        format.setMaximumIntegerDigits(1);
                        format.setMinimumIntegerDigits(1);
                    }

                    break;
                // Same digit rules as SHORT, but the format adds the locale's currency symbol.
                case LONG:
                    format = NumberFormat.getCurrencyInstance(locale);
                    format.setMaximumFractionDigits(2);
                    format.setMinimumFractionDigits(2);
                    format.setMinimumIntegerDigits(1);


                    if(Currency.getInstance(locale).equals(Currency.getInstance("MAD"))){



                        format.setMaximumFractionDigits(2);
                        format.setMinimumFractionDigits(2);
                        // With at most two integer digits, a MAD price of 123.456 keeps only its
                        // low digits and prints as 23.46.
                        format.setMaximumIntegerDigits(2);
                        format.setMinimumIntegerDigits(1);

                    }else if (Currency.getInstance(locale).equals(Currency.getInstance("EUR"))){

                        format.setMaximumFractionDigits(3);
                        format.setMinimumFractionDigits(3);
                        format.setMaximumIntegerDigits(1);
                        format.setMinimumIntegerDigits(1);
                    }

                    break;
                case SAVINGS:
                    // SAVINGS keeps the locale's own currency digit settings, with no overrides.
                    format = NumberFormat.getCurrencyInstance(locale);
                    break;
            }

            // Only a built format is stored, so the switch runs once per style and later calls
            // return the cached object.
            if (format == null)
                throw new RuntimeException("Can't build a formatter for style " + style + " and locale " + locale.toString());
            else
                formatters.put(style, format);
        }


        return format;
    }

}
