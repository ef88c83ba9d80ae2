/*
 * Shows a title passed in at creation and a button that opens another app by its package name. The
 * title is required: a missing bundle or title throws while the view is built. The button does
 * nothing when there is no activity, or when the package manager has no launch intent for that
 * package.
 */
package com.selvara.petrol.dacia.ui.path

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selvara.petrol.dacia.R

class InvalidConfigurationFragment : Fragment() {

    companion object {
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"
        private const val PETROL_PACKAGE_NAME = "com.selvara.android.EssenceLite"

        @JvmStatic
        fun newInstance(title: String) =
            InvalidConfigurationFragment().apply {
                // The title is stored under EXTRAS_TITLE, the key onCreateView reads it back from.
                arguments = Bundle().apply {
                    putString(EXTRAS_TITLE, title)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read before savedInstanceState, since they are kept across recreation
        // and carry the title.
        val args = arguments ?: savedInstanceState ?: throw RuntimeException("a bundle is expected")
        // The title must be in the chosen bundle. A bundle without it throws rather than showing
        // an empty title.
        val title = args.getString(EXTRAS_TITLE)
            ?: throw RuntimeException("a title is expected")

        val rootView = inflater.inflate(R.layout.fragment_dacia_invalid_configuration, container, false)
        rootView.findViewById<TextView>(R.id.invalid_configuration_title_text_view)
            .text = title
        rootView.findViewById<Button>(R.id.invalid_configuration_open_petrol_button)
            .setOnClickListener {
                val packageManager = activity?.packageManager ?: return@setOnClickListener
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity. In that case the click is ignored and no activity is
                // started.
                val launchIntent = packageManager.getLaunchIntentForPackage(PETROL_PACKAGE_NAME)
                    ?: return@setOnClickListener

                startActivity(launchIntent)
            }

        return rootView
    }
}
