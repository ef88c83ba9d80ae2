/*
 * Holds one gas type and whether the user ticked it for deletion; the flag starts false and is
 * written by the delete adapter's checkbox listener.
 */
package com.selvara.petrol.ui.station.price.delete;

import com.selvara.petrol.service.models.GasType;

public class DeleteGasPriceForm {

    private GasType gasType;
    private boolean checked = false;

    public DeleteGasPriceForm(GasType gasType) {
        this.gasType = gasType;
    }

    public GasType getGasType() {
        return gasType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
