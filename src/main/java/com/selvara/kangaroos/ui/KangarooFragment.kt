/*
 * Shows one Kangaroo from the document's realm, plays its idle animation for a minute, and
 * forwards taps to a shared KangarooCoordinator. newInstance packs the document, a URI for the
 * kangaroo and the coordinator into arguments. onCreate reads these back, from saved state if
 * present, and resolves the URI to a live object. onSaveInstanceState writes the same three keys
 * so that recreation works. Between onStart and onStop the fragment listens to both the
 * coordinator and the kangaroo's changes, and each change redraws the view through loadKangaroo.
 */
package com.selvara.kangaroos.ui

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvara.kangaroos.R
import com.selvara.kangaroos.databinding.FragmentKangarooBinding
import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.service.document.KangarooDocument
import com.selvara.rest3.realm.UriUtils

class KangarooFragment : Fragment(), KangarooCoordinator.KangarooCoordinatorListener {

    private lateinit var kangaroo: Kangaroo
    private lateinit var kangarooCoordinator: KangarooCoordinator
    private lateinit var kangarooDocument: KangarooDocument
    /**
     * Bound to the Looper of the thread that builds the fragment; requireNotNull throws if that
     * thread has no Looper.
     */
    private val stopAnimationHandler: Handler = Handler(requireNotNull(Looper.myLooper()))
    /**
     * Lazy so that postDelayed and removeCallbacks receive the same Runnable instance, because
     * removeCallbacks matches by instance.
     */
    private val stopAnimationTask: Runnable by lazy {
        Runnable {
            // Binds against the current view each time; requireView throws once the view is gone,
            // which is why onDestroyView cancels this task.
            FragmentKangarooBinding.bind(requireView()).apply {
                kangarooImage.run {
                    (drawable as AnimationDrawable).stop()
                    // Swaps the stopped drawable for the idle resource again and does not start
                    // it.
                    setImageResource(kangaroo.idleAnimation.animResId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments because onSaveInstanceState stores the same keys. A
        // first launch without newInstance has neither bundle and fails here.
        val args = when {
            savedInstanceState != null -> savedInstanceState
            arguments != null -> requireArguments()
            else -> throw IllegalArgumentException("missing arguments")
        }

        kangarooDocument = args.getParcelable<KangarooDocument>(EXTRA_KANGAROO_DOCUMENT) ?: throw IllegalArgumentException("missing kangaroo document")
        // Only a URI travels through the Bundle; it is resolved against the document's realm, and
        // the cast throws if it names another type.
        kangaroo = args.getParcelable<Uri>(EXTRA_KANGAROO_URI).run {
            this ?: throw IllegalArgumentException("kangaroo uri missing")
        }.let {
            UriUtils.getRealmObject(kangarooDocument.realm, it) as Kangaroo
        }
        kangarooCoordinator = args.getParcelable(EXTRA_KANGAROO_COORDINATOR)
            ?: throw IllegalArgumentException("missing kangaroo coordinator")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_kangaroo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadKangaroo(kangaroo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending stop so it cannot run against a destroyed view.
        stopAnimationHandler.removeCallbacks(stopAnimationTask)
    }

    override fun onStart() {
        super.onStart()
        kangarooCoordinator.addListener(this@KangarooFragment)
        // Each change redraws the whole view, which also posts another 60-second stop task.
        kangaroo.addChangeListener {
            loadKangaroo(kangaroo)
        }
    }

    override fun onStop() {
        super.onStop()
        kangarooCoordinator.removeListener(this@KangarooFragment)
        // Pairs with onStart, so no realm callbacks arrive while the fragment is stopped.
        kangaroo.removeAllChangeListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_KANGAROO_URI, kangaroo.run {
            // makeUri may return null, and that case is turned into an exception rather than
            // saving state without a URI.
            UriUtils.makeUri(kangarooDocument.realm, this) ?: throw IllegalArgumentException("kangaroo uri is invalid")
        })
        outState.putParcelable(EXTRA_KANGAROO_COORDINATOR, kangarooCoordinator)
        outState.putParcelable(EXTRA_KANGAROO_DOCUMENT, kangarooDocument)
    }

    override fun onLoaded(kangaroo: Kangaroo) {}

    override fun onVisible(kangaroo: Kangaroo) {}

    override fun onExpanded(kangaroo: Kangaroo) {
        // Shown on the child manager under a fixed tag, so the dialog belongs to this fragment;
        // the info text is hidden while it is expanded.
        KangarooBodyDialogFragment.newInstance(kangarooDocument, kangaroo, kangarooCoordinator).show(childFragmentManager, KANGAROO_BODY_DIALOG_FRAGMENT_TAG)

        FragmentKangarooBinding.bind(requireView()).apply {
            kangarooText.visibility = View.GONE
        }
    }

    override fun onMinimized(kangaroo: Kangaroo) {}

    /**
     * The manager that added this fragment removes it.
     */
    override fun onDestroyed(kangaroo: Kangaroo) {}

    /**
     * Rebuilds the view from scratch, so it is safe to call again on every change. Taps on the
     * image or name ask the coordinator to expand, and the coordinator then calls onExpanded back.
     */
    private fun loadKangaroo(kangaroo: Kangaroo) {
        val context = requireContext()
        val kangarooColor = ContextCompat.getColor(context, kangaroo.color.colorResId)
        FragmentKangarooBinding.bind(requireView()).apply {
            kangarooImage.run {
                setOnClickListener {
                    kangarooCoordinator.expand()
                }
                val radius = resources.getDimensionPixelSize(R.dimen.kangaroo_image_stroke)
                (background as GradientDrawable).apply {
                    setStroke(radius, kangarooColor)
                }
                setImageResource(kangaroo.idleAnimation.animResId)
                // Only an AnimationDrawable is animated; start is posted to the view's queue, and
                // the handler stops it after 60000 ms (one minute).
                if (drawable is AnimationDrawable) {
                    post {
                        (drawable as AnimationDrawable).start()
                    }
                    stopAnimationHandler.postDelayed(stopAnimationTask, 60000)
                }
            }
            // With info hidden, the text block goes away and the name and close button keep no
            // click listeners.
            if (kangaroo.shouldShowInfo) {
                kangarooName.run {
                    text = kangaroo.name
                    setTextColor(kangarooColor)
                    setOnClickListener {
                        kangarooCoordinator.expand()
                    }
                }
                kangarooCloseButton.run {
                    setColorFilter(kangarooColor)
                    setOnClickListener {
                        // Tells the coordinator first, then hides the text locally without waiting
                        // for a callback.
                        kangarooCoordinator.closeInfo()
                        kangarooText.visibility = View.GONE
                    }
                }
            } else {
                kangarooText.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val EXTRA_KANGAROO_URI: String = "com.selvara.kangaroos.extra.KANGAROO_URI"
        private const val EXTRA_KANGAROO_COORDINATOR: String = "com.selvara.kangaroos.extra.KANGAROO_COORDINATOR"
        private const val EXTRA_KANGAROO_DOCUMENT: String = "com.selvara.kangaroos.extra.KANGAROO_DOCUMENT"
        /**
         * Built from the class name so that the tag is unique to this fragment type.
         */
        private val KANGAROO_BODY_DIALOG_FRAGMENT_TAG: String = "${KangarooFragment::class.java.name}.KANGAROO_BODY_DIALOG_FRAGMENT_TAG"

        fun newInstance(
            kangarooDocument: KangarooDocument, kangaroo: Kangaroo, kangarooCoordinator: KangarooCoordinator
        ) = KangarooFragment().apply {
            val arguments = Bundle().apply {
                putParcelable(EXTRA_KANGAROO_DOCUMENT, kangarooDocument)
                // Fails at creation time if the kangaroo cannot be expressed as a URI, rather than
                // later in onCreate.
                putParcelable(EXTRA_KANGAROO_URI, UriUtils.makeUri(kangarooDocument.realm, kangaroo) ?: throw IllegalArgumentException("kangaroo uri is invalid"))
                putParcelable(EXTRA_KANGAROO_COORDINATOR, kangarooCoordinator)
            }
            setArguments(arguments)
        }
    }
}
