/*
 * A dialog lets the user pick a tire width, height and diameter, each with its own number picker,
 * reading the choices from the Query owned by the parent TireSearchFragment and writing the user's
 * picks back into that Query's params. Between onStart and onStop, an Observer is registered on
 * the query. Suggestion changes rebuild each picker's range and labels. Param changes only move
 * each picker's selection. Every picker position is an index into the matching suggestion list,
 * not the dimension value itself.
 */
package com.selvara.mvmc.tires.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selvara.mvmc.tires.R
import com.selvara.mvmc.tires.databinding.FragmentDimensionDialogBinding
import com.selvara.mvmc.tires.models.TireDimension
import com.selvara.mvmc.tires.models.equals
import java.text.NumberFormat
import org.slf4j.LoggerFactory

class DimensionDialogFragment : DialogFragment() {

    /**
     * Heights and diameters are shown with at most one fractional digit in the default locale, so
     * 55.0 shows as "55" and 65.5 as "65.5".
     */
    private val dimensionFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 1
        minimumFractionDigits = 0
    }

    /**
     * One instance is kept so that onStop removes the same object that onStart added.
     */
    private val observer = Observer()
    /**
     * Set in onCreate and shared with the parent fragment, so changes made here are seen wherever
     * that Query is used.
     */
    private lateinit var query: Query

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This dialog must be shown as a child of TireSearchFragment, otherwise creation fails
        // with this exception.
        query = (parentFragment as? TireSearchFragment)?.query ?: throw RuntimeException("unexpected parent fragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dimension_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentDimensionDialogBinding.bind(view)) {
            closeButton.setOnClickListener {
                dismiss()
            }

            // newVal is a picker index. getOrNull drops indices with no suggestion, such as index
            // 0 of the "---" placeholder shown when a list is empty.
            tireWidthNumberPicker.setOnValueChangedListener { _, _, newVal ->
                query.suggestions.widths.getOrNull(newVal)?.let {
                    query.params.width = it
                }
            }

            tireHeightNumberPicker.setOnValueChangedListener { _, _, newVal ->
                query.suggestions.heights.getOrNull(newVal)?.let {
                    query.params.height = it
                }
            }

            tireDiameterNumberPicker.setOnValueChangedListener { _, _, newVal ->
                query.suggestions.diameters.getOrNull(newVal)?.let {
                    query.params.diameter = it
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering alone would not fill the pickers, so the current suggestions are replayed
        // first, then the params. This order builds the ranges before selections are set.
        query.addObserver(observer)
        observer.onSuggestionsChanged(query, query.suggestions)
        observer.onParamsChanged(query, query.params)
    }

    override fun onStop() {
        super.onStop()
        query.removeObserver(observer)
    }

    /**
     * It binds to the current view on each callback and does nothing once the view is gone.
     */
    private inner class Observer : Query.Observer {
        override fun onSuggestionsChanged(query: Query, suggestions: TireDimension.Suggestions) {
            view?.let {
                with(FragmentDimensionDialogBinding.bind(it)) {
                    // The old labels are cleared before min and max change. This stops a shorter
                    // old label array from being used against a larger new range.
                    tireWidthNumberPicker.displayedValues = null
                    if (suggestions.widths.isEmpty()) {
                        tireWidthNumberPicker.minValue = 0
                        tireWidthNumberPicker.maxValue = 0
                        tireWidthNumberPicker.value = 0
                        // A single-entry range showing "---" stands in for an empty list, keeping
                        // the picker at index 0.
                        tireWidthNumberPicker.displayedValues = listOf("---").toTypedArray()
                    } else {
                        tireWidthNumberPicker.minValue = 0
                        tireWidthNumberPicker.maxValue = suggestions.widths.size - 1
                        tireWidthNumberPicker.displayedValues =
                            suggestions.widths.map { it.toInt().toString() }.toTypedArray()
                        // Widths are matched exactly, while heights and diameters below use a 0.01
                        // tolerance. A width missing from the list gives -1.
                        tireWidthNumberPicker.value = suggestions.widths.indexOf(query.params.width)
                    }
                    tireHeightNumberPicker.displayedValues = null
                    if (suggestions.heights.isEmpty()) {
                        tireHeightNumberPicker.minValue = 0
                        tireHeightNumberPicker.maxValue = 0
                        tireHeightNumberPicker.value = 0
                        tireHeightNumberPicker.displayedValues = listOf("---").toTypedArray()
                    } else {
                        tireHeightNumberPicker.minValue = 0
                        tireHeightNumberPicker.maxValue = suggestions.heights.size - 1
                        tireHeightNumberPicker.displayedValues =
                            suggestions.heights.map { dimensionFormat.format(it) }.toTypedArray()
                        // indexOfFirst returns -1 when no suggestion lies within 0.01 of the
                        // current height. That value is passed to the picker as is.
                        tireHeightNumberPicker.value = when (val i = suggestions.heights.indexOfFirst { n ->
                            n.equals(query.params.height, 0.01)
                        }) {
                            -1 -> {
                                -1
                            }
                            else -> {
                                i
                            }
                        }
                    }
                    tireDiameterNumberPicker.displayedValues = null
                    if (suggestions.diameters.isEmpty()) {
                        tireDiameterNumberPicker.minValue = 0
                        tireDiameterNumberPicker.maxValue = 0
                        tireDiameterNumberPicker.value = 0
                        tireDiameterNumberPicker.displayedValues = listOf("---").toTypedArray()
                    } else {
                        tireDiameterNumberPicker.minValue = 0
                        tireDiameterNumberPicker.maxValue = suggestions.diameters.size - 1
                        tireDiameterNumberPicker.displayedValues =
                            suggestions.diameters.map { dimensionFormat.format(it) }.toTypedArray()
                        tireDiameterNumberPicker.value = when (val i = suggestions.diameters.indexOfFirst { n ->
                            n.equals(query.params.diameter, 0.01)
                        }) {
                            -1 -> {
                                -1
                            }
                            else -> {
                                i
                            }
                        }
                    }
                    // Push the values the pickers settled on back into the query
                    suggestions.widths.getOrNull(tireWidthNumberPicker.value)?.let {
                        query.params.width = it
                    }
                    suggestions.heights.getOrNull(tireHeightNumberPicker.value)?.let {
                        query.params.height = it
                    }
                    suggestions.diameters.getOrNull(tireDiameterNumberPicker.value)?.let {
                        query.params.diameter = it
                    }
                }
            }
        }

        override fun onParamsChanged(query: Query, params: Query.Params) {
            logger.debug("params changed: $params")
            view?.let {
                with(FragmentDimensionDialogBinding.bind(it)) {
                    // No ranges or labels are rebuilt here. This relies on onSuggestionsChanged
                    // having already sized each picker to the current suggestion lists.
                    tireWidthNumberPicker.value = query.suggestions.widths.indexOf(params.width)
                    tireHeightNumberPicker.value = query.suggestions.heights.indexOfFirst { n ->
                        n.equals(params.height, 0.01)
                    }
                    tireDiameterNumberPicker.value = query.suggestions.diameters.indexOfFirst { n ->
                        n.equals(params.diameter, 0.01)
                    }
                }
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DimensionDialogFragment::class.java)

        /**
         * No arguments are passed, because all state comes from the parent fragment's Query in
         * onCreate.
         */
        @JvmStatic
        fun newInstance(): DialogFragment = DimensionDialogFragment()
    }
}
