/*
 * Gives COVID screens a blue main color and paints toolbars with it.
 */
package com.selvara.mvmc.covid

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.selvara.petrolsupport.Theme

class PetrolTheme : Theme {
    override val mainColor: Int = R.color.mvmc_covid_blue

    override fun apply(toolbar: Toolbar) {
        // mainColor is a resource id, so it is resolved through the toolbar's context before use.
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, mainColor))
    }
}
