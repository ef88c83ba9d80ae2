/*
 * Makes every item of a bottom navigation bar show its label, by changing the label mode on the
 * bar's inner menu view and rebuilding it.
 */
package com.selvara.petrol.ui.utils

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode.LABEL_VISIBILITY_LABELED

class  BottomNavigationViewHelper{
    companion object {
        fun removeShiftMode(view: BottomNavigationView){
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            menuView.labelVisibilityMode = LABEL_VISIBILITY_LABELED
            // The rebuild applies the new label mode to the item views that already exist.
            menuView.buildMenuView()
        }
    }
}
