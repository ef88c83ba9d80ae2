/*
 * Shows a dialog with two number pickers that let the user narrow a tire search by load index and
 * speed rating, working on the query held by its parent search fragment. onCreate takes that
 * query, onStart registers an observer and pushes the current suggestions and params into the
 * pickers, and onStop unregisters it. Moving a picker writes the chosen suggestion, or null for
 * the leading "all" entry, into the query params, while the observer callbacks rebuild or
 * reposition the pickers from the query.
 */
package com.selvara.mvmc.tires.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selvara.mvmc.tires.R
import com.selvara.mvmc.tires.databinding.FragmentLoadSpeedDialogBinding
import com.selvara.mvmc.tires.models.TireDimension
import org.slf4j.LoggerFactory

class LoadSpeedDialogFragment: DialogFragment() {
    companion object {
        private val logger = LoggerFactory.getLogger(DimensionDialogFragment::class.java)
        @JvmStatic
        fun newInstance(): DialogFragment {
            return LoadSpeedDialogFragment()
        }
    }

    private lateinit var query: Query
    private val observer = Observer()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.fragment_load_speed_dialog, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentLoadSpeedDialogBinding.bind(view)
        binding.closeButton.setOnClickListener { dismiss() }
        // Picker index 0 is the "all" entry, so suggestions are offset by one
        binding.tireLoadNumberPicker.setOnValueChangedListener { _, _, index ->
            query.params.load = query.suggestions.loads.getOrNull(index - 1)
        }
        binding.tireSpeedNumberPicker.setOnValueChangedListener { _, _, index ->
            query.params.speed = query.suggestions.speeds.getOrNull(index - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a TireSearchFragment parent is accepted; any other host fails here, before the view
        // listeners can read query.
        query = (parentFragment as? TireSearchFragment)?.query
            ?: throw RuntimeException("unexpected parent fragment")
    }

    override fun onStart() {
        super.onStart()
        query.addObserver(observer)
        // Called directly so the pickers reflect the query at once instead of waiting for the next
        // change.
        observer.onSuggestionsChanged(query, query.suggestions)
        observer.onParamsChanged(query, query.params)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so callbacks never reach the fragment while it is stopped.
        query.removeObserver(observer)
    }

    private inner class Observer: Query.Observer {
        override fun onSuggestionsChanged(query: Query, suggestions: TireDimension.Suggestions) {
            // Callbacks can arrive when no view exists; they are then skipped.
            val view = this@LoadSpeedDialogFragment.view ?: return
            val binding = FragmentLoadSpeedDialogBinding.bind(view)
            // Cleared before min and max change so the old labels never have to fit the new range.
            binding.tireLoadNumberPicker.displayedValues = null
            binding.tireLoadNumberPicker.minValue = 0
            binding.tireLoadNumberPicker.maxValue = suggestions.loads.size
            binding.tireLoadNumberPicker.displayedValues = (listOf(getString(R.string.tires_all_loads)) +
                    suggestions.loads.map { it.indice.toString() }).toTypedArray()
            // indexOf gives -1 for a missing or null load, which lands on 0, the "all" entry; with
            // loads [A, B, C] and load B the value is 2.
            binding.tireLoadNumberPicker.value = suggestions.loads.indexOf(query.params.load)+1
            binding.tireSpeedNumberPicker.displayedValues = null
            binding.tireSpeedNumberPicker.minValue = 0
            binding.tireSpeedNumberPicker.maxValue = suggestions.speeds.size
            binding.tireSpeedNumberPicker.displayedValues = (listOf(getString(R.string.tires_all_speeds)) +
                    suggestions.speeds.map { it.indice }).toTypedArray()
            binding.tireSpeedNumberPicker.value = suggestions.speeds.indexOf(query.params.speed)+1
            // Writes back what the pickers show, so a load or speed absent from the new
            // suggestions becomes null.
            query.params.load = suggestions.loads.getOrNull(binding.tireLoadNumberPicker.value-1)
            query.params.speed = suggestions.speeds.getOrNull(binding.tireSpeedNumberPicker.value-1)
        }
        override fun onParamsChanged(query: Query, params: Query.Params) {
            logger.debug("params changed: $params")
            val view = this@LoadSpeedDialogFragment.view ?: return
            val binding = FragmentLoadSpeedDialogBinding.bind(view)
            // Same offset as above; only positions move here, since labels are rebuilt in
            // onSuggestionsChanged.
            binding.tireLoadNumberPicker.value = query.suggestions.loads.indexOf(params.load)+1
            binding.tireSpeedNumberPicker.value = query.suggestions.speeds.indexOf(params.speed)+1
        }
    }
}
