/*
 * Gives the tires feature its colour: the primary colour resource is resolved against the
 * toolbar's context and set as its background.
 */
package com.selvara.mvmc.tires

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

internal class Theme: com.selvara.petrolsupport.Theme {
    override val mainColor = R.color.mvmc_tires_primary

    override fun apply(toolbar: Toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, mainColor))
    }
}
