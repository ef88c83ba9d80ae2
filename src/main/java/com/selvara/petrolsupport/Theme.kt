/*
 * A service's colour scheme: a colour resource id, and how the service styles a toolbar.
 */
package com.selvara.petrolsupport

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar

interface Theme {
    @get:ColorRes val mainColor: Int
    fun apply(toolbar: Toolbar)
}
