/*
 * Puts a services bar for one service into a host fragment and styles the host's toolbar with that
 * service's theme. `themeToolbar` requires the host to belong to an AppCompatActivity. It does
 * nothing when the fragment has no view yet or the view has no `R.id.toolbar`.
 */
package com.selvara.petrolsupport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class ServicesHeader(private val service: Service) {
    fun insertInto(fragment: Fragment, savedInstanceState: Bundle?, containerId: Int) {
        // On recreation the child fragment manager restores the existing bar, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            val addServiceFragment = ServicesFragment.newInstance(service)
            fragment.childFragmentManager.beginTransaction().add(containerId, addServiceFragment, "AddServiceFragment").commit()
        }
    }

    fun themeToolbar(fragment: Fragment, savedInstanceState: Bundle?) {
        val activity: AppCompatActivity =fragment.activity as AppCompatActivity

        fragment.view?.let { view ->
            val toolbar: Toolbar = view.findViewById(R.id.toolbar) ?: return

            activity.setSupportActionBar(toolbar)

            activity.supportActionBar?.let {
                it.setHomeAsUpIndicator(R.drawable.svc_ic_menu)
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowTitleEnabled(false)
            }
            ServicesManager.getInstance(activity).theme(service).apply(toolbar)
        }
    }
}
