/*
 * Default theme: it paints a toolbar with its orange colour resource and exposes the same resource
 * id as `mainColor`.
 */
package com.selvara.petrolsupport

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

class DefaultTheme : Theme {

    override fun apply(toolbar: Toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, mainColor))
    }

    override val mainColor: Int = R.color.rm_petrol_orange
}
