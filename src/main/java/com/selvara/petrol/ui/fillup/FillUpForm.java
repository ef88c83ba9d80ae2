/*
 * Declares the fill-up form's four fields (gas type, price, quantity and savings) on top of
 * DeclarativeForm, whose cleaned data the methods here read. getFormattedData turns the cleaned
 * values into strings keyed by web service field names. getGasType turns the stored slug back into
 * a GasType.
 */
package com.selvara.petrol.ui.fillup;

import com.selvara.forms.annotations.DecimalFieldMarker;
import com.selvara.forms.fields.CharField;
import com.selvara.forms.fields.DecimalField;
import com.selvara.forms.fields.IntegerField;
import com.selvara.forms.forms.DeclarativeForm;
import com.selvara.petrol.service.models.GasType;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FillUpForm extends DeclarativeForm {
	/**
	 * Maps each form field name to the name used for the web service; only gasType is renamed, to
	 * gas_type.
	 */
	private static final Map<String, String> formFieldNamesToWebServiceFieldNames;

	static {
		formFieldNamesToWebServiceFieldNames = new HashMap<String, String>() {{
			put("gasType", "gas_type");
			put("price", "price");
			put("quantity", "quantity");
			put("savings", "savings");
		}};
	}

	// properties

	private CharField gasType = new CharField(true,
			null,
			2,
			15);

	@DecimalFieldMarker(required = true)
	private final DecimalField price = new DecimalField(true,
			null,
			null,
			null,
			5,
			2);

	private final IntegerField quantity = new IntegerField(true,
			null,

			0,
			10000);

	private final DecimalField savings = new DecimalField(false,
			null,
			null,
			null,
			0,
			3);

	private final NumberFormat savingsDecimalFormat;
	private final NumberFormat priceDecimalFormat;

	public FillUpForm(Map<String, Object> initialValues) {
		// Initial values come from the caller, such as the gasType slug and quantity passed by
		// FillUpActivity.
		super(initialValues);

		// Both formats use US separators regardless of the device locale, with at most three
		// fraction digits and at least one integer digit. For example, 0.25 gives "0.25", and
		// 1234.5 gives "1,234.5" because grouping stays on.
		savingsDecimalFormat = NumberFormat.getInstance(Locale.US);
		savingsDecimalFormat.setMaximumFractionDigits(3);
		savingsDecimalFormat.setMinimumIntegerDigits(1);

		priceDecimalFormat = NumberFormat.getInstance(Locale.US);
		priceDecimalFormat.setMaximumFractionDigits(3);
		priceDecimalFormat.setMinimumIntegerDigits(1);
	}

	@Override
	public Map<String, String> getFormattedData() {
		Map<String, Object> cleanedValues = getCleanedData();

		// With no cleaned data the result is an empty map rather than null.
		if (cleanedValues == null) {
			return new HashMap<>();
		}

		Map<String, String> values = new HashMap<>(cleanedValues.size());

		for (Map.Entry<String, Object> entry : cleanedValues.entrySet()) {
			String key = entry.getKey();
			String formattedkey = null;

			String formattedValue;

			// Savings are formatted only when present; a null savings falls through to
			// String.valueOf and becomes "null".
			if (key.equalsIgnoreCase("savings") && entry.getValue() != null) {
				formattedValue = savingsDecimalFormat.format(entry.getValue());
			} else if (key.equalsIgnoreCase("price")) {
				formattedValue = priceDecimalFormat.format(entry.getValue());
			} else {
				formattedValue = String.valueOf(entry.getValue());
			}

			formattedkey = formFieldNamesToWebServiceFieldNames.get(key);
			values.put(formattedkey, formattedValue);
		}

		return values;
	}

	public GasType getGasType() {
		final String code = (String) getCleanedData().get("gasType");
		// Returns null when gasType has no cleaned value; otherwise GasType.with rebuilds the type
		// from its slug for recordFillUp.
		return code == null ? null : GasType.with(code);
	}
}
