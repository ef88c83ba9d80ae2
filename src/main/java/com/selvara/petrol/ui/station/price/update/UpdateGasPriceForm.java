/*
 * Holds one row's edit state: either an existing price in oldGasPrice or an added type with a
 * starting price, plus a deleted flag, an editing flag and the new price as typed text. The
 * adapter reads these fields to draw the row and writes them from its listeners.
 * getNewPriceValidated turns the text into a BigDecimal only when the whole text parses as a
 * number.
 */
package com.selvara.petrol.ui.station.price.update;

import android.content.Context;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PriceFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateGasPriceForm {

    private static final Logger logger = LoggerFactory.getLogger(UpdateGasPriceForm.class);

    private GasPrice oldGasPrice = null;
    private boolean added;
    private GasType gasType;
    private boolean deleted = false;
    private String  newPriceString = null;
    private boolean editing = false;

    /**
     * Form for an existing price: not added, with the type taken from gasPrice.
     */
    public UpdateGasPriceForm(final GasPrice gasPrice) {
        added = false;
        gasType = null;
        oldGasPrice = gasPrice;
    }


    public UpdateGasPriceForm(GasType gasType, BigDecimal price) {
        added = true;
        oldGasPrice = null;
        this.gasType = gasType;
        // Formatting uses the default locale and bypasses setNewPriceString, so the text may hold
        // a comma; for example, 1.459 in a locale with comma decimals gives "1,459", which
        // getNewPriceValidated still parses.
        this.newPriceString = String.format(Locale.getDefault(), "%.3f", price);
    }


    public boolean isAdded() {
        return added;
    }


    public GasType getGasType() {
        // An existing price's own type takes precedence, the field serves only added forms, and
        // null means neither is set.
        if (oldGasPrice != null) {
            return oldGasPrice.getGasType();
        }
        if (gasType != null) {
            return gasType;
        }
        return null;
    }


    public String getGasName(final Context context) {

        return getGasType() != null ? getGasType().fullName() : "";
    }


    public String getGasTypeSlug() {

        return getGasType() != null ? getGasType().slug() : "";
    }


    public boolean hasOldPrice() {
        return oldGasPrice != null;
    }


    public String getOldPriceFormatted(final Locale locale) {

        return oldGasPrice != null ?
                oldGasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, locale) : "";
    }


    public boolean hasNewPrice() {

        return this.newPriceString != null && !this.newPriceString.isEmpty();
    }


    public String getNewPriceString() {
        return this.newPriceString;
    }

    public boolean isDeleted() {

        return deleted;
    }

    public void setDeleted(boolean deleted) {

        this.deleted = deleted;
        // Deleting or undeleting always discards the typed new price.
        this.newPriceString = null;
    }


    public void setNewPriceString(String newPriceString) {

        if (newPriceString == null || newPriceString.isEmpty()) {
            this.newPriceString = newPriceString;
        } else {
            // Commas become dots, so "1,45" is stored as "1.45"; null and empty text are stored as
            // given.
            this.newPriceString = newPriceString.replaceAll(",", ".");
        }
    }


    public boolean isUpdated() {

        // Same test as hasNewPrice: any non-empty text counts, whether or not it parses.
        return this.newPriceString != null && !this.newPriceString.isEmpty();
    }


    public boolean isNewPriceValid() {

        return getNewPriceValidated() != null;
    }


    public BigDecimal getNewPriceValidated() {

        // Null returns at once, without logging.
        if (newPriceString == null) { return null; }

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');

        // Text with a comma, which the added-price constructor can produce, is parsed with the
        // comma as the decimal separator.
        if (newPriceString.contains(",")) {
            symbols.setDecimalSeparator(',');
        }

        DecimalFormat format = new DecimalFormat("#.###", symbols);
        format.setParseBigDecimal(true);

        BigDecimal newPrice = null;

        try {
            // The whole text must be a number, e.g. "1.45x" fails like text with no leading number.
            ParsePosition position = new ParsePosition(0);
            BigDecimal parsed = (BigDecimal) format.parse(newPriceString, position);
            // Empty text also ends here, because parse returns null, so an empty field is logged
            // and reported invalid.
            if (parsed == null || position.getIndex() != newPriceString.length()) {
                throw new ParseException(newPriceString, position.getIndex());
            }
            newPrice = parsed;

        } catch (ParseException e) {
            logger.error("ParseException", e);
        }
        return newPrice;
    }


    public boolean isEditing() {
        return this.editing;
    }


    public void setEditing(boolean editing) {

        this.editing = editing;
    }
}
