/*
 * Builds a tire search from a Document, lets the user adjust it, and opens the offers screen with
 * the search result. The Document and a Query are restored in onCreate, from saved state first and
 * then from arguments, and are written back in onSaveInstanceState. Clicks either open child
 * dialogs or change query.params directly. Button labels and selection states are refreshed only
 * through the Observer's onParamsChanged, which is attached between onStart and onStop and is also
 * called once by hand in onStart. A nested adapter shows ad banners that are loaded on start and
 * cancelled on stop, and the companion registers the tires service with ServicesManager.
 */
package com.selvara.mvmc.tires.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.snackbar.Snackbar
import com.selvara.ads.RippleAdAgent
import com.selvara.ads.api.Media
import com.selvara.ads.ripple.infeed.Placement
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.tires.R
import com.selvara.mvmc.tires.TiresEntryPoint
import com.selvara.mvmc.tires.databinding.FragmentTireSearchBinding
import com.selvara.mvmc.tires.models.Tire
import com.selvara.mvmc.tires.models.TireDimension
import com.selvara.mvmc.tires.tiresQuery
import com.selvara.mvmc.tires.tiresServiceOpened
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.ServicesHeader
import com.selvara.petrolsupport.ServicesManager
import com.selvara.petrolsupport.Theme
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import java.text.NumberFormat

class TireSearchFragment: Fragment() {
  /**
   * Shows at most one decimal and drops a zero fraction, so 225.0 prints as "225" and 17.5 as
   * "17.5", using the locale's decimal separator.
   */
  private val dimensionFormat = NumberFormat.getInstance().apply {
    maximumFractionDigits = 1
    minimumFractionDigits = 0
  }

  private val observer = Observer()
  private val header = ServicesHeader(Service.TIRES)
  private lateinit var document: Document
  private lateinit var adapter: BannerAdapter

  internal lateinit var query: Query

  private inner class Observer: Query.Observer {
    override fun onSuggestionsChanged(query: Query, suggestions: TireDimension.Suggestions) {
    }

    /**
     * Returns early when the view is gone, because the query can report changes while no layout is
     * attached.
     */
    override fun onParamsChanged(query: Query, params: Query.Params) {
      val fab = view ?: return
      val binding = FragmentTireSearchBinding.bind(fab)
      binding.tireWidthButton.text     = dimensionFormat.format(params.width)
      binding.tireHeightButton.text    = dimensionFormat.format(params.height)
      binding.tireDiameterButton.text  = dimensionFormat.format(params.diameter)
      // A null load or speed means no filter, so the button shows the "all" label instead of a
      // number.
      if (params.load != null)
        binding.tireLoadButton.text      = dimensionFormat.format(params.load!!.indice)
      else
        binding.tireLoadButton.text      = getString(R.string.tires_all_loads)
      binding.tireSpeedButton.text     = params.speed?.indice ?: getString(R.string.tires_all_speeds)

      // The summer button counts as selected when either SUMMER or ALL_SEASONS is in the set,
      // matching the pair that its click toggles.
      binding.tireSummerButton.isSelected    = query.params.seasons.intersect(setOf(Tire.Season.SUMMER, Tire.Season.ALL_SEASONS)).isNotEmpty()
      binding.tireWinterButton.isSelected    = query.params.seasons.contains(Tire.Season.WINTER)
      binding.tireRunflatButton.isSelected   = query.params.isRunFlat
      binding.tireReinforcedButton.isSelected= query.params.isReinforced
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_tire_search, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    header.insertInto(this, savedInstanceState, R.id.services_header_container)
    // The saved state wins over the arguments, so a recreated fragment keeps its Document; if
    // neither has one, creation fails with an exception.
    document = savedInstanceState?.getParcelable(DOCUMENT_KEY)
      ?: arguments?.getParcelable(DOCUMENT_KEY)
      ?: throw RuntimeException("missing doucment")
    query = savedInstanceState?.getParcelable(QUERY_KEY)
      ?: Query(document, "Default")
    // Run-flat is switched off on every create, including a restore from a saved Query.
    query.params.isRunFlat = false
    adapter = BannerAdapter()
    CRMAgent.instance.analytics.logEvent(Analytics.Event.tiresServiceOpened())
  }

  override fun onStart() {
    super.onStart()
    // The observer is added first, and the current params are then pushed once so the labels catch
    // up with changes made while the fragment was stopped.
    query.addObserver(observer)
    observer.onParamsChanged(query, query.params)
    adapter.onStart()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    header.themeToolbar(this, savedInstanceState)
    val binding = FragmentTireSearchBinding.bind(view)
    binding.tireWidthButton.setOnClickListener     { presentDimensionDialog() }
    binding.tireHeightButton.setOnClickListener    { presentDimensionDialog() }
    binding.tireDiameterButton.setOnClickListener  { presentDimensionDialog() }
    binding.tireLoadButton.setOnClickListener      { presentLoadSpeedDialog() }
    binding.tireSpeedButton.setOnClickListener     { presentLoadSpeedDialog() }
    binding.tiresSearchBtn.setOnClickListener      { searchTires() }

    // SUMMER and ALL_SEASONS are always added or removed together.
    binding.tireSummerButton.setOnClickListener    {
      query.params.seasons = query.params.seasons.toggle(setOf(Tire.Season.SUMMER, Tire.Season.ALL_SEASONS))
    }

    binding.tireWinterButton.setOnClickListener {
      query.params.seasons = query.params.seasons.toggle(setOf(Tire.Season.WINTER))
    }

    binding.tireRunflatButton.setOnClickListener {
      query.params.isRunFlat = ! query.params.isRunFlat
    }

    binding.tireReinforcedButton.setOnClickListener {
      query.params.isReinforced = ! query.params.isReinforced
    }

    binding.bannerRecyclerView.adapter = adapter
  }

  /**
   * If any member of others is present, all of them are removed; otherwise all are added. For
   * example, {WINTER, ALL_SEASONS} toggled with {SUMMER, ALL_SEASONS} gives {WINTER}, and {WINTER}
   * gives {WINTER, SUMMER, ALL_SEASONS}.
   */
  private fun <X> Set<X>.toggle(others: Set<X>): Set<X> {
    return if (this.intersect(others).isNotEmpty()) this.minus(others) else this.union(others)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(DOCUMENT_KEY, document)
    outState.putParcelable(QUERY_KEY, query)
  }

  override fun onStop() {
    super.onStop()
    adapter.onStop()
    // The observer is detached before the query is saved. cancelTag(this) targets the search
    // promise that searchTires tags with this fragment.
    query.removeObserver(observer)
    query.save()
    Promise.cancelTag(this)
  }

  private fun presentDimensionDialog() {
    val dialog = DimensionDialogFragment.newInstance()
    dialog.show(childFragmentManager, DIMENSION_DIALOG_TAG)
  }

  private fun presentLoadSpeedDialog() {
    val dialog = LoadSpeedDialogFragment.newInstance()
    dialog.show(childFragmentManager, LOAD_SPEED_DIALOG_TAG)
  }

  private fun searchTires() {
    // With no view there are no buttons to lock, so the search does not start.
    val fab = view ?: return
    val binding = FragmentTireSearchBinding.bind(fab)
    // The button stays disabled and the spinner visible until the always block undoes both,
    // whether the search succeeds or fails, which blocks repeated taps.
    binding.tiresSearchBtn.isEnabled = false
    binding.progressBar.visibility = View.VISIBLE

    query.search()
      .tag(this)
      .always {
        binding.tiresSearchBtn.isEnabled = true
        binding.progressBar.visibility = View.GONE
      }
      .then_ { result: Query.Result ->
        activity?.also { context ->
          result.bestSellerFilter.enabled = true
          // By default results use the best-seller filter and are sorted by brand tier. With no
          // offers, the filter is turned off and sorting falls back to price.
          result.sortBy = Query.Result.SortBy.BRAND_TIER
          if (result.offers.isEmpty()) {
            result.bestSellerFilter.enabled = false
            result.sortBy = Query.Result.SortBy.PRICE
          }

          // notify CRM
          CRMAgent.instance.analytics.logEvent(
            Analytics.Event.tiresQuery(query, result.offers.size))
          // Runs only while an activity is attached; if the fragment was detached, the result is
          // dropped and nothing is logged or started.
          context.startActivity(TireOffersActivity.makeIntent(context, result))
        }
      }
      .error {
        // The error snackbar needs a live view to anchor to, so it is skipped once the view is
        // destroyed.
        view?.let { Snackbar.make(it, R.string.tires_api_error, Snackbar.LENGTH_LONG).show() }
      }
  }

  /**
   * Holds the banner media loaded for the ad placement and lets the placement build and bind each
   * row.
   */
  private class BannerAdapter: RecyclerView.Adapter<ViewHolder>() {
    private val placement = Placement(RippleAdAgent.instance.placements.avatacarBanners)
    private val loadedMedias = mutableListOf<Media>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return placement.onCreateViewHolder(parent)
    }

    override fun getItemCount(): Int {
      return loadedMedias.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
      placement.onBindViewHolder(viewHolder, loadedMedias[position])
    }

    fun onStart() {
      // Each successful load replaces the whole list and then refreshes the RecyclerView.
      placement.loadAds()
        .then { medias ->
          loadedMedias.clear()
          loadedMedias.addAll(medias)
          notifyDataSetChanged()
        }
    }

    fun onStop() {
      // Stops the load started in onStart.
      placement.cancel()
    }
  }

  companion object {
    private const val DIMENSION_DIALOG_TAG = "DIMENSION_DIALOG_TAG"
    private const val LOAD_SPEED_DIALOG_TAG = "LOAD_SPEED_DIALOG_TAG"
    private const val DOCUMENT_KEY = "DOCUMENT"
    private const val QUERY_KEY = "QUERY"

    /**
     * Stores the document under the same key that onCreate reads from the arguments.
     */
    @JvmStatic
    fun newInstance(document: Document): TireSearchFragment {
      val args = Bundle()
      args.putParcelable(DOCUMENT_KEY, document)
      val fragment = TireSearchFragment()
      fragment.arguments = args
      return fragment
    }

    @JvmStatic
    fun register(entryPoint: TiresEntryPoint, context: Context) {
      // Choosing the tires service calls the entry point's beginTires, and the name and icon are
      // resolved from resources with the given context.
      ServicesManager.getInstance(context).register(Service.TIRES, object : ServicesManager.Registration {
        override val theme: Theme = com.selvara.mvmc.tires.Theme()

        override fun onServiceSelected(service: Service) {
          entryPoint.beginTires()
        }

        override fun name(context: Context): String {
          return context.getString(R.string.menu_tires)
        }

        override fun icon(context: Context): Drawable {
          return ContextCompat.getDrawable(context, R.drawable.btn_service_pneu_50x50)!!
        }
      })
    }
  }
}
