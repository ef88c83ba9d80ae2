/*
 * Serves one Ripple in-feed placement: AdsAPI lists its media, loadAds orders them, and the
 * adapter binds each one to an image cell. Taps and displays are reported to RippleAdAgent's
 * analytics. Picasso loads share this placement's tag, so cancel() stops them along with the
 * pending list request.
 */
package com.selvara.ads.ripple.infeed

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvara.ads.RippleAdAgent
import com.selvara.ads.api.AdsAPI
import com.selvara.ads.api.Media
import com.selvara.ads.databinding.AdapterInfeedAdBinding
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.squareup.picasso.Picasso
import java.util.UUID

/**
 * A Ripple in-feed placement: loads its media from the ads server and shows each one as a cell
 * whose tap opens the media's link.
 */
class Placement(placementId: UUID) {
    /**
     * Lists this placement's media. loadAds sorts them with sortedByDescending, which is stable,
     * so media of equal priority keep the server's order.
     */
    private val api = AdsAPI(placementId)

    /**
     * The placement's media, highest priority first. Tagged with this placement, so cancel()
     * drops a load in flight.
     */
    fun loadAds(): Promise<List<Media>> = api.listMedia().tag(this).then_ { medias -> medias.sortedByDescending { it.priority } }

    fun cancel() {
        Promise.cancelTag(this)
        Picasso.get().cancelTag(this)
    }

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(AdapterInfeedAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Shows the media's artwork and counts it as printed. A tap is logged with a new click id,
     * which the opened link carries.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, media: Media) {
        val binding = (holder as ViewHolder).binding
        // Tagged with this placement, so cancel() drops the image loads too.
        Picasso.get().load(media.artworkURL).tag(this).into(binding.infeedAdImage)
        binding.root.setOnClickListener { view ->
            val clickId = UUID.randomUUID()
            // A new id is made on each tap, so each click is logged on its own, and the same id
            // goes to analytics and to the link.
            RippleAdAgent.instance.analytics.onClicked(media, clickId)
            // Without a link, the tap is logged but nothing opens.
            media.linkURL?.let { link ->
                val uri = link.buildUpon().appendQueryParameter("click_id", clickId.toString()).build()
                // E.g. a link ending in ?a=1 opens as ?a=1&click_id= followed by the new id.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        // Runs on every bind, so a cell rebound after scrolling reports another print.
        RippleAdAgent.instance.analytics.onPrint(media)
    }

    private class ViewHolder(val binding: AdapterInfeedAdBinding) : RecyclerView.ViewHolder(binding.root)
}
