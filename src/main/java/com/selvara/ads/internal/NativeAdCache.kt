/*
 * Lets a native ad travel through a Parcel by writing only a random UUID while the real ad stays
 * in a process-wide map. Building a wrapper registers it in that map. Unparceling looks up the
 * UUID and throws if it is absent, so the round trip works only inside the process that created
 * the wrapper.
 */
package com.selvara.ads.internal

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

internal class NativeAdCache {
    private val entries = mutableMapOf<String, NativeAd>()

    private operator fun get(uuid: String): NativeAd? = entries[uuid]

    private operator fun set(uuid: String, ad: NativeAd) {
        entries[uuid] = ad
    }

    class NativeAd private constructor(private val uuid: String, val ad: com.google.android.gms.ads.nativead.NativeAd) :
        Parcelable {
        companion object CREATOR : Parcelable.Creator<NativeAd> {
            override fun createFromParcel(parcel: Parcel): NativeAd {
                // A parcel without a string, or with a UUID unknown to this process, fails with
                // RuntimeException rather than returning null.
                val uuid = parcel.readString() ?: throw RuntimeException("string required")
                val ad: NativeAd? = instance[uuid]
                return ad ?: throw RuntimeException("Unable to find native ad with uuid $uuid")
            }

            override fun newArray(size: Int): Array<NativeAd?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each wrapped ad gets a new random UUID, so wrapping the same ad twice creates two
         * separate entries.
         */
        constructor(ad: com.google.android.gms.ads.nativead.NativeAd) : this(UUID.randomUUID().toString(), ad)

        init {
            instance[uuid] = this
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uuid)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object {
        private val instance = NativeAdCache()
    }
}
