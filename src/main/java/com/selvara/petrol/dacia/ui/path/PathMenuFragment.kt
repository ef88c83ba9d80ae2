/*
 * Shows a menu for a path query, where the user picks the sort order, steps the detour distance
 * through fixed presets, opens the map or goes back. The PathQuery comes from the fragment
 * arguments in onCreate. The button and radio listeners only write sortBy and detour into that
 * query. The views are refreshed from the query by syncUIAfterQueryChange, which runs in onStart
 * and on every onQueryChanged callback. Views are bound in onCreateView, and the fragment observes
 * the query only between onStart and onStop.
 */
package com.selvara.petrol.dacia.ui.path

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
import com.selvara.petrol.query.PathQuery
import com.selvara.petrol.query.Query
import java.util.Arrays
import java.util.Collections

class PathMenuFragment : Fragment(), Query.Observer {

    companion object {
        // Selectable detour distances, in metres
        private val distancePresets = arrayOf(500, 1000, 2000, 5000)

        private const val ARG_QUERY = "query"

        @JvmStatic
        fun newInstance(query: PathQuery) = PathMenuFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_QUERY, query)
            }
        }

        /**
         * Scans the presets in ascending order and returns the first one above value, so 1500
         * gives 2000. A value of 5000 or more wraps to 500, but the increment button checks
         * hasNextDistance first.
         */
        private fun nextDistance(value: Int): Int {
            for (i in distancePresets.indices) {
                if (distancePresets[i] > value) {
                    return distancePresets[i]
                }
            }
            return distancePresets[0]
        }

        /**
         * Scans from the end and returns the largest preset below value, so 1500 gives 1000. A
         * value of 500 or less wraps to 5000, but the decrement button checks hasPreviousDistance
         * first.
         */
        private fun previousDistance(value: Int): Int {
            for (i in distancePresets.indices.reversed()) {
                if (distancePresets[i] < value) {
                    return distancePresets[i]
                }
            }
            return distancePresets[distancePresets.size - 1]
        }

        /**
         * True while value is below the largest preset, so a detour of 5000 disables the increment
         * button.
         */
        private fun hasNextDistance(value: Int): Boolean {
            return value < Collections.max(Arrays.asList(*distancePresets))
        }


        /**
         * True while value is above the smallest preset, so a detour of 500 disables the decrement
         * button.
         */
        private fun hasPreviousDistance(value: Int): Boolean {
            return value > Collections.min(Arrays.asList(*distancePresets))

        }
    }

    private object MixUtils {
        fun formatDist(distance: Float): String {
            // Kilometres are truncated, not rounded: 500 shows "500 m", 1500 shows "1 km" and 2500
            // shows "2 km".
            return if (distance < 1000f) "${distance.toInt()} m" else "${(distance / 1000f).toInt()} km"
        }
    }

    /**
     * Stays null if the arguments hold no query, and then every handler and the UI sync do
     * nothing.
     */
    private var query: PathQuery? = null

    var sortByRadioGroup: RadioGroup? = null
    var distanceTextView: TextView? = null
    var incrDistanceButton: Button? = null
    var decrDistanceButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        query = arguments?.getParcelable(ARG_QUERY)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dacia_path_menu, container, false)
        sortByRadioGroup = view.findViewById<View>(R.id.ml_path_menu_sortby) as RadioGroup
        distanceTextView = view.findViewById<View>(R.id.ml_path_menu_distance_textview) as TextView

        // Checked ids other than the two sort buttons, such as -1 after clearing, leave sortBy
        // unchanged.
        sortByRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.ml_path_menu_sortby_price) {
                query?.sortBy = Query.SortBy.Price
            }
            if (checkedId == R.id.ml_path_menu_sortby_distance) {
                query?.sortBy = Query.SortBy.Distance
            }
        }

        incrDistanceButton = view.findViewById<View>(R.id.ml_path_menu_distance_incr) as Button
        incrDistanceButton?.setOnClickListener {
            // The property is copied into a local so it can be smart-cast; a mutable property
            // cannot be.
            val query = this.query
            if (query != null) {
                val queryDetour = query.detour
                if (hasNextDistance(queryDetour)) {
                    // Only the query changes here; the label and button states are refreshed by
                    // syncUIAfterQueryChange.
                    this.query?.detour = nextDistance(queryDetour)
                }
            }
        }
        decrDistanceButton = view.findViewById<View>(R.id.ml_path_menu_distance_decr) as Button
        decrDistanceButton?.setOnClickListener {
            val query = this.query
            if (query != null) {
                val queryDetour = query.detour
                if (hasPreviousDistance(queryDetour)) {
                    this.query?.detour = previousDistance(queryDetour)
                }
            }
        }

        view.findViewById<View>(R.id.ml_path_menu_map_btn).setOnClickListener {
            // If no PathFragment is found, the click does nothing.
            PathFragment.findFragment(this)?.showMap()
        }

        view.findViewById<ImageButton>(R.id.btn_back_to_dacia).apply {
            // The back button is shown only when isIntentSafeForDacia allows it; otherwise it is
            // removed from the layout.
            visibility = if (this@PathMenuFragment.isIntentSafeForDacia()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                this@PathMenuFragment.goBackToDacia()
            }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws IllegalArgumentException if the view was not created, before the title is set.
        requireNotNull(view)
        (view?.findViewById<View>(R.id.petrol_ml_path_title_text_view) as TextView).apply {
            text = query?.localizedName(activity)
        }
    }

    override fun onStart() {
        super.onStart()
        // Syncing right away picks up any query changes made while the fragment was stopped and
        // not observing.
        query?.addObserver(this)
        syncUIAfterQueryChange()
    }

    override fun onStop() {
        super.onStop()
        query?.removeObserver(this)
    }

    override fun onQueryChanged(query: Query, changes: Bundle) {
        syncUIAfterQueryChange()
    }

    private fun syncUIAfterQueryChange() {
        // A null query, or any other sort value, clears the radio selection with check(-1).
        when (query?.sortBy) {
            Query.SortBy.Price -> sortByRadioGroup?.check(R.id.ml_path_menu_sortby_price)
            Query.SortBy.Distance -> sortByRadioGroup?.check(R.id.ml_path_menu_sortby_distance)
            else -> sortByRadioGroup?.check(-1)
        }
        val query = this.query
        if (query != null) {
            val detour = query.detour
            distanceTextView?.text = MixUtils.formatDist(detour.toFloat())

            requireNotNull(view)
            (view?.findViewById<View>(R.id.petrol_ml_path_title_text_view) as TextView).apply {
                text = this@PathMenuFragment.query?.localizedName(activity)
            }

            // For example, a detour of 500 disables decrement and enables increment.
            decrDistanceButton?.isEnabled = hasPreviousDistance(detour)
            incrDistanceButton?.isEnabled = hasNextDistance(detour)
        }
    }
}
