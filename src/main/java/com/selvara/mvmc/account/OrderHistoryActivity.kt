/*
 * Shows the user's orders in a list. Cached Order rows are read from the document's Realm when the
 * screen starts, then replaced by the list from listOrders when it resumes. Each cell shows the
 * offer of the order's first cart item and the order's delivery, looked up in two maps. Those maps
 * are filled from Realm first, then by per-identifier fetches started during binding, and each
 * fetch rebinds only its own row when it lands. The refreshed and refreshing sets keep those
 * fetches to one in flight per identifier. Tagged work is cancelled in onStop, and the Document is
 * disposed in onDestroy.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.AutoWashDeliveryActivity
import com.selvara.mvmc.autowash.SimpleDividerItemDecoration
import com.selvara.mvmc.databinding.ActivityOrderHistoryBinding
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.asDate
import com.selvara.mvmc.utils.onAPIError
import com.selvara.mvmc.utils.visible
import com.selvara.promises.Promise
import com.squareup.picasso.Picasso
import io.realm.Sort
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.comparisons.compareValues

/**
 * Lists orders
 */
class OrderHistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOrderHistoryBinding
    /**
     * Read from the saved state or the launching intent in onCreate, and written back in
     * onSaveInstanceState.
     */
    private lateinit var document: Document
    private val orders = mutableListOf<Order>()
    /**
     * Keyed by the order's Long deliveryIdentifier.
     */
    private val deliveries = mutableMapOf<Long, AutoWashDelivery>()
    /**
     * Keyed by the offer identifier as a String, the same form the cart item carries, even though
     * the Realm query in onStart matches it as a Long.
     */
    private val offers = mutableMapOf<String, AutoWashOffer>()
    private val adapter = Adapter()
    /**
     * Holds both String offer identifiers and Long delivery identifiers; because the types differ,
     * offer "5" and delivery 5 never collide.
     */
    private val refreshed = mutableSetOf<Any>()
    private val refreshing = mutableSetOf<Any>()

    /**
     * Runs before onResume, so the list first shows locally stored data, newest identifier first,
     * while refresh fetches the server copy.
     */
    override fun onStart() {
        super.onStart()

        orders.apply {
            clear()
            addAll(
                document
                    .realm
                    .where(Order::class.java)
                    .findAll()
                    .sort("identifier", Sort.DESCENDING)
            )
        }

        offers.apply {
            clear()
            // Turning an empty list into null skips the in query entirely when no order has an
            // offer identifier.
            orders
                .map { it.cart?.items?.firstOrNull()?.offerIdentifier }
                .filterNotNull()
                .map { it.toLong() }
                .run { if (isNotEmpty()) toTypedArray() else null }
                ?.apply {
                    document
                        .realm
                        .where(AutoWashOffer::class.java)
                        .`in`("identifier", this)
                        .findAll()
                        .associateByTo(offers) { it.identifier.toString() }
                }
        }

        deliveries.apply {
            clear()
            orders
                .map { it.deliveryIdentifier }
                .filterNotNull()
                .run { if (isNotEmpty()) toTypedArray() else null }
                ?.apply {
                    document
                        .realm
                        .where(AutoWashDelivery::class.java)
                        .`in`("identifier", this)
                        .findAll()
                        .associateByTo(deliveries) { it.identifier }
                }
        }

        // One full redraw after the orders and both lookup maps are rebuilt.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state takes priority over the intent; requireNotNull throws if neither bundle
        // exists or the extra is missing.
        document = requireNotNull(
            requireNotNull(savedInstanceState ?: intent.extras)
                .getParcelable<Parcelable>(EXTRA_DOCUMENT)
        ) as Document

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding.recyclerView.run {
            adapter = this@OrderHistoryActivity.adapter
            addItemDecoration(
                SimpleDividerItemDecoration(this@OrderHistoryActivity)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
    }

    /**
     * Cancelling by the activity tag stops pending network and image work from updating a stopped
     * screen. Clearing refreshed makes the next start fetch each offer and delivery again.
     */
    override fun onStop() {
        super.onStop()

        Promise.cancelTag(this)
        Picasso.get().cancelTag(this)

        refreshing.clear()
        orders.clear()
        deliveries.clear()
        refreshed.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposed here rather than in onStop, because onStart and refresh keep using the same
        // document across stop and start.
        document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // Consumes the Up press by closing the screen.
            android.R.id.home -> true.also { finish() }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The progress bar is shown while the call runs, and hide runs on success or failure. On
     * error, onAPIError is given a retry that calls refresh again.
     */
    internal fun refresh(): Unit = binding.progressBar.visible { hide ->

        document
            .ecommerce
            .listOrders()
            .tag(this)
            .then {
                orders.apply {
                    clear()
                    addAll(it)
                    if (size > 1) {
                        // Swapping a and b sorts newest first, for example identifiers 3, 7, 5
                        // become 7, 5, 3, matching the Realm order used in onStart.
                        sortWith(Comparator { a, b -> compareValues(b.identifier, a.identifier) })
                    }
                }

                adapter.notifyDataSetChanged()
            }
            .error { onAPIError(it) { refresh() } }
            .always { hide() }
    }

    private fun onDeliverySelected(delivery: AutoWashDelivery) {
        startActivity(
            AutoWashDeliveryActivity.newIntent(
                from = this@OrderHistoryActivity,
                document = document,
                delivery = delivery
            )
        )

        // Applied straight after startActivity so the custom animation replaces the default
        // transition.
        overridePendingTransition(R.anim.open_next, R.anim.close_previous)
    }

    /**
     * Views are looked up once per inflated cell. Each cast throws if an id in the cell layout
     * names a different view type.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val brandImageView = itemView.findViewById<View>(R.id.autoWashBrandImageView) as ImageView
        val productNameTextView = itemView.findViewById<View>(R.id.productNameTextView) as TextView
        val productCategoryTextView = itemView.findViewById<View>(R.id.productCategoryTextView) as TextView
        val autoWashNameTextView = itemView.findViewById<View>(R.id.autoWashNameTextView) as TextView
        val redeemCodeTextView = itemView.findViewById<View>(R.id.redeemCodeTextView) as TextView
        val priceTextView = itemView.findViewById<View>(R.id.priceTextView) as TextView
        val orderDateTextView = itemView.findViewById<View>(R.id.orderDateTextView) as TextView
        val expirationTimeTextView = itemView.findViewById<View>(R.id.expirationTimeTextView) as TextView
        val stateTextView = itemView.findViewById<View>(R.id.stateTextView) as TextView
        val notBilledTextView = itemView.findViewById<View>(R.id.notBilledTextView) as TextView
    }

    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"

        fun newIntent(
            from: Context,
            document: Document
        ) = Intent(from, OrderHistoryActivity::class.java)
            .putExtra(EXTRA_DOCUMENT, document)
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One currency formatter per Currency, created on first use; two euro orders share one
         * instance.
         */
        private val priceFormatters = mutableMapOf<Currency, NumberFormat>()
        private val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT)

        override fun getItemCount() =
            orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.mvmc_order_history_cell, parent, false)
            )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val order = orders[position]
            val delivery = order.deliveryIdentifier
                ?.let { deliveries[it] }
            // A fetch is skipped while one is in flight, or when the offer is cached and has
            // already been fetched since the last start. A failed fetch never adds the identifier
            // to refreshed, so a later bind tries again.
            val offer = order.cart?.items?.firstOrNull()?.offerIdentifier
                ?.also {
                    if ((offers[it] != null && it in refreshed) || it in refreshing) {
                        return@also
                    }

                    refreshing += it

                    document.autowash
                        .getOffer(it)
                        .tag(this@OrderHistoryActivity)
                        .then { offer ->
                            refreshed += it
                            offers[it] = offer
                            // Finds the row by the order object, not by position, since rows may
                            // have moved while the request ran.
                            notifyOrderChanged(order)
                        }
                        .always { refreshing -= it }
                }
                ?.let { offers[it] }

            order
                .deliveryIdentifier
                ?.also {
                    // Uses the delivery read before the fetch starts; the fetched value appears
                    // only after notifyOrderChanged rebinds the row.
                    if ((delivery != null && it in refreshed) || it in refreshing) {
                        return@also
                    }

                    refreshing += it

                    document.autowash
                        .getDelivery(it)
                        .tag(this@OrderHistoryActivity)
                        .then { delivery ->
                            refreshed += it
                            deliveries[it] = delivery
                            notifyOrderChanged(order)
                        }
                        .always { refreshing -= it }
                }

            // The delivery's car wash is preferred, with the offer's as a fallback when no
            // delivery is known yet.
            val autowash = delivery?.autoWash ?: offer?.autoWash

            Picasso.get()
                .load(autowash?.brandIcon)
                .tag(this@OrderHistoryActivity)
                .placeholder(R.drawable.icn_autowash_default_40x40)
                .into(holder.brandImageView)

            holder.productNameTextView.text =
                offer?.product?.name

            holder.productCategoryTextView.text =
                when (offer?.product?.category) {
                    is AutoWashProduct.Category.Brush -> getString(R.string.mvmc_autowash_type_brush)
                    is AutoWashProduct.Category.DropOff -> getString(R.string.mvmc_autowash_type_premium)
                    is AutoWashProduct.Category.HighPressure -> getString(R.string.mvmc_autowash_type_high_pressure)
                    else -> null
                }

            holder.autoWashNameTextView.text =
                autowash?.name

            holder.redeemCodeTextView.text =
                delivery
                    ?.run {
                        // A redeem code shows only for an AVAILABLE delivery, and only for the
                        // Token and Code types.
                        if (state == AutoWashDelivery.State.AVAILABLE) {
                            when (type) {
                                is AutoWashDelivery.Type.Token -> (type as AutoWashDelivery.Type.Token).value
                                is AutoWashDelivery.Type.Code -> (type as AutoWashDelivery.Type.Code).value
                                else -> null
                            }
                        } else {
                            null
                        }
                    }

            holder.priceTextView.text =
                (priceFormatters[order.currency]
                    ?: run {
                        // Uses the device locale for symbols and grouping, but the order's own
                        // currency for the symbol shown.
                        NumberFormat.getCurrencyInstance(Locale.getDefault())
                            .apply { currency = order.currency }
                            .apply { priceFormatters[order.currency] = this }
                    })
                    .format(order.totalAmount)

            // Every state other than DELIVERED shows the not-billed label.
            holder.notBilledTextView.visibility = when (order.state) {
                Order.State.DELIVERED -> View.GONE
                else -> View.VISIBLE
            }

            holder.orderDateTextView.text = dateFormatter.format(order.creationDate.asDate())

            holder.expirationTimeTextView.text =
                when {
                    // DAYS.convert truncates, then one is added. With 36 hours left: 129,600,000
                    // ms gives 1 day, plus 1 is 2. With 10 hours left the result is 1.
                    delivery?.expirationDate != null && delivery?.state == AutoWashDelivery.State.AVAILABLE -> {
                        (delivery
                            ?.expirationDate!!
                            .time - Date().time)
                            .run { TimeUnit.DAYS.convert(this, TimeUnit.MILLISECONDS) + 1 }
                            .run { getString(R.string.mvmc_autowash_n_days, this) }
                    }

                    else -> null
                }

            holder.stateTextView.text =
                when {
                    // Once a delivery is known, only EXPIRED and CONSUMED get a label, and the
                    // order state is ignored.
                    delivery != null -> when (delivery.state) {
                        AutoWashDelivery.State.EXPIRED -> getString(R.string.mvmc_delivery_state_expired)
                        AutoWashDelivery.State.CONSUMED -> getString(R.string.mvmc_delivery_state_consumed)
                        else -> null
                    }

                    else -> when (order.state) {
                        Order.State.PAYMENT_DUE -> getString(R.string.mvmc_order_state_payment_due)
                        Order.State.IN_TRANSIT -> getString(R.string.mvmc_order_state_in_transit)
                        Order.State.PROCESSING -> getString(R.string.mvmc_order_state_processing)
                        Order.State.PROBLEM -> getString(R.string.mvmc_order_state_problem)
                        else -> null
                    }
                }

            listOf(
                holder.productNameTextView,
                holder.productCategoryTextView,
                holder.autoWashNameTextView,
                holder.redeemCodeTextView,
                holder.priceTextView,
                holder.orderDateTextView,
                holder.expirationTimeTextView,
                holder.stateTextView
            ).forEach { it.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE }

            holder.itemView.run {
                setOnClickListener { delivery?.run(::onDeliverySelected) }
                // Set after setOnClickListener, which marks the view clickable, so rows without a
                // delivery stay non-clickable.
                isClickable = delivery != null
            }
        }

        /**
         * indexOf returns -1 when refresh has replaced the list and no longer holds an equal
         * order; that case is skipped.
         */
        private fun notifyOrderChanged(order: Order) {
            orders
                .indexOf(order)
                .takeIf { it >= 0 }
                ?.run(::notifyItemChanged)
        }
    }
}
