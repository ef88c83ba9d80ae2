/*
 * The auto wash theme. Its mainColor is a color resource ID, and apply turns it into a color
 * through the toolbar's context to paint the toolbar background.
 */
package com.selvara.mvmc.autowash

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.selvara.mvmc.R
import com.selvara.petrolsupport.Theme

class AutoWashTheme : Theme {

    override val mainColor: Int = R.color.mvmc_autowash_blue

    override fun apply(toolbar: Toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, mainColor))
    }
}
