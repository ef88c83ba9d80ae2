/*
 * Holds one gas type's entry state, whether it is checked and the raw price text, and parses that
 * text into a BigDecimal on demand.
 */
package com.selvara.petrol.ui.station.price.add;

import com.selvara.petrol.service.models.GasType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddGasPriceForm {
    private final static Logger logger = LoggerFactory.getLogger(AddGasPriceForm.class);
    private GasType gasType;
    /**
     * Null until the first edit; the row's text watcher sets it.
     */
    private String priceString = null;
    private boolean checked = false;

    public AddGasPriceForm(GasType gasType) {
        this.gasType = gasType;
    }

    public GasType getGasType() {
        return gasType;
    }

    //region GETTER / SETTER

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    //endregion

    public boolean isPriceValid() {
        return getPriceValidated() != null;
    }

    /**
     * Parses anew on every call: a comma anywhere makes it the decimal separator, else a dot is
     * used, so "1,459" and "1.459" both give 1.459. A null string gives null without logging, and
     * text with no leading number, such as "" or "abc", throws ParseException, which is logged and
     * gives null.
     */
    public BigDecimal getPriceValidated() {
        if (priceString == null) return null;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

        symbols.setDecimalSeparator('.'); // dot as decimal separator by default
        if (priceString.contains(",")) // comma as decimal separator when present
            symbols.setDecimalSeparator(',');

        DecimalFormat format = new DecimalFormat("#.###", symbols);
        format.setParseBigDecimal(true);
        try {
            BigDecimal res = (BigDecimal) format.parse(priceString);
            return res;
        } catch (ParseException e) {
            logger.error("ParseException", e);
            return null;
        }
    }


}
