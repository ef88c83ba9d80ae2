/*
 * Shows a menu that edits a shared KNNQuery, whose sort order and search radius it reads and
 * writes. The query comes only from the bundle built by newInstance. The radio group and the plus
 * and minus buttons write straight into the query. Every widget is redrawn from the query in
 * syncUIAfterQueryChange, which runs when the fragment starts and on each query-change callback.
 * The observer is added in onStart and removed in onStop, so while the fragment is stopped it
 * hears no changes, and it catches up on the next start.
 */
package com.selvara.petrol.dacia.ui.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selvara.petrol.dacia.R
import com.selvara.petrol.dacia.ui.utils.goBackToDacia
import com.selvara.petrol.dacia.ui.utils.isIntentSafeForDacia
import com.selvara.petrol.query.KNNQuery
import com.selvara.petrol.query.Query

class NearbyMenuFragment: Fragment(), Query.Observer {
    // MARK: Companion Methods & Properties
    // __________________________________________________
    companion object {
        /**
         * The radius steps, in the same unit as query.radius: the display divides by 1000 to show
         * km. They must stay in ascending order, since nextDistance and previousDistance return
         * the first match they find while scanning.
         */
        private val distancePresets = arrayOf(1000, 5000, 10000, 20000, 50000)

        @JvmStatic
        fun newInstance(query: KNNQuery) =
            NearbyMenuFragment().apply {
                // The query goes in as a Parcelable under the key "query", which onCreate reads
                // back and requires.
                arguments = Bundle().apply {
                    putParcelable("query", query)
                }
            }

        // Wraps around to the smallest preset when none is larger
        private fun nextDistance(current: Int): Int {
            for(d in distancePresets) {
                if(d > current) return d
            }
            return distancePresets[0]
        }
        // Wraps around to the largest preset when none is smaller
        private fun previousDistance(current: Int): Int {
            // Scans from the largest index down to 0, so the first preset below current is the
            // nearest one. For example, 7000 returns 5000.
            for(d in distancePresets.size-1 downTo -1 + 1) {
                if(distancePresets[d] < current) return distancePresets[d]
            }
            return distancePresets[distancePresets.size-1]
        }
        /**
         * Both bounds come from the preset extremes, not from membership in the list. So a radius
         * of 60000 only allows stepping down, and 500 only allows stepping up.
         */
        private fun hasNextDistance(current: Int): Boolean      = current < distancePresets.max()
        private fun hasPreviousDistance(current: Int): Boolean  = current > distancePresets.min()
    }

    // MARK: Variables
    // __________________________________________________
    var query: KNNQuery? = null
    var sortByRadioGroup: RadioGroup? = null

    var incrDistanceButton: Button? = null
    var decrDistanceButton: Button? = null
    var distanceTextView: TextView? = null

    // MARK: Fragment Lifecycle
    // __________________________________________________
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at once when the fragment was not built through newInstance, because every other
        // method relies on the query.
        query = arguments?.getParcelable("query") ?: throw RuntimeException("Query can't be nil at this point")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating
        val view = inflater.inflate(R.layout.fragment_dacia_nearby_menu, container, false)

        // Setting UI references && binding action for when they are pressed/interacted with

        // Sort By
        sortByRadioGroup = view.findViewById<View>(R.id.ml_nearby_menu_sortby) as RadioGroup
        // Only the two known ids change sortBy. Any other id, such as -1 after a cleared
        // selection, leaves the query as it is.
        sortByRadioGroup?.setOnCheckedChangeListener { _, i ->
            if(i == R.id.ml_nearby_menu_sortby_price    ) query?.sortBy = Query.SortBy.Price
            if(i == R.id.ml_nearby_menu_sortby_distance ) query?.sortBy = Query.SortBy.Distance
        }

        // Distance
        distanceTextView = view.findViewById<View>(R.id.ml_nearby_menu_distance_textview) as TextView

        incrDistanceButton = view.findViewById<View>(R.id.ml_nearby_menu_distance_incr) as Button
        incrDistanceButton?.setOnClickListener {
            query?.let {
                // The hasNextDistance guard keeps the wraparound in nextDistance from being
                // reached here. For example, at 50000 the button does nothing rather than jumping
                // to 1000.
                if(hasNextDistance(it.radius))
                    query?.radius = nextDistance(it.radius)
            }
        }
        decrDistanceButton = view.findViewById<View>(R.id.ml_nearby_menu_distance_decr) as Button
        decrDistanceButton?.setOnClickListener {
            // Same guard as the increase button, so decreasing from 1000 never wraps around to
            // 50000.
            query?.let {
                if(hasPreviousDistance(it.radius))
                    query?.radius = previousDistance(it.radius)
            }
        }

        val mapButton = view.findViewById<View>(R.id.ml_nearby_menu_map_btn)
        mapButton.setOnClickListener {
            // Redirecting to the map, through NearbyFragment
            NearbyFragment.findFragment(this)?.showMap()
        }

        val backToDaciaButton = view.findViewById<ImageButton>(R.id.btn_back_to_dacia)
        // The button is hidden, not just disabled, when isIntentSafeForDacia returns false.
        backToDaciaButton.visibility = if (isIntentSafeForDacia()) View.VISIBLE else View.GONE
        backToDaciaButton.setOnClickListener { goBackToDacia() }
        return view
    }

    // MARK: Private
    // __________________________________________________
    private fun syncUIAfterQueryChange() {
        // A sortBy that matches neither value, or a null query, clears the selection with
        // check(-1).
        when(query?.sortBy) {
            Query.SortBy.Price ->
                sortByRadioGroup?.check(R.id.ml_nearby_menu_sortby_price)
            Query.SortBy.Distance ->
                sortByRadioGroup?.check(R.id.ml_nearby_menu_sortby_distance)
            else ->
                sortByRadioGroup?.check(-1)
        }

        query?.let {
            val radius = it.radius
            // Integer division drops the remainder, so a radius of 1500 shows "1 km".
            distanceTextView?.text = String.format("%d km", radius / 1000)
            // The enabled states use the same checks as the click listeners, so a disabled button
            // matches a click that would do nothing.
            decrDistanceButton?.isEnabled = hasPreviousDistance(radius)
            incrDistanceButton?.isEnabled = hasNextDistance(radius)
        }
    }

    // MARK: Query.Observer
    // __________________________________________________
    override fun onStart() { super.onStart(); query?.addObserver(this); syncUIAfterQueryChange() }
    override fun onStop()  { super.onStop();  query?.removeObserver(this)                       }

    override fun onQueryChanged(query: Query, changes: Bundle) {
        syncUIAfterQueryChange()
    }
}
