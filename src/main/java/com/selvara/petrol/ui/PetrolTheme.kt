/*
 * Uses the petrol orange resource id as the main colour and resolves it through the toolbar's own
 * context to paint its background.
 */
package com.selvara.petrol.ui

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.selvara.petrolsupport.Theme

class PetrolTheme : Theme {
    override val mainColor: Int = R.color.petrol_orange

    override fun apply(toolbar: Toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, mainColor))
    }
}
