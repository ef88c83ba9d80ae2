/*
 * Formats a distance given in meters as kilometers with a km suffix, using the default locale's
 * decimal separator; only formatting is supported.
 */
package com.selvara.petrol.ui.formatters;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

public class DistanceFormat extends NumberFormat
{
    @Override
    public StringBuffer format(double distance, StringBuffer buffer, FieldPosition field)
    {
        // Example: 12345 gives 12 km and 2500 gives 2.5 km; exactly 3000 keeps one decimal and
        // gives 3.0 km.
        if (distance > 3000) // more than 3 km: no decimal
        {
            buffer.append(String.format(Locale.getDefault(), "%.0f km", distance / 1000.0));
        }
        else
        {
            buffer.append(String.format(Locale.getDefault(), "%.1f km", distance / 1000.0));
        }

        return buffer;
    }

    @Override
    public StringBuffer format(long distance, StringBuffer buffer, FieldPosition field)
    {
        // Long values follow the same rounding rules as doubles.
        return format((double) distance, buffer, field);
    }

    @Override
    public Number parse(String s, ParsePosition parsePosition)
    {
        throw new RuntimeException("Not implemented");
    }
}
