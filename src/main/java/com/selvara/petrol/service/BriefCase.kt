/*
 * Bundles a PetrolDocument with a Document into one Parcelable so both can travel together, for
 * example in an Intent. writeToParcel writes petrol first and mvmc second, and CREATOR reads them
 * back in that same order, so the two must be changed together.
 */
package com.selvara.petrol.service

import android.os.Parcel
import android.os.Parcelable
import com.selvara.mvmc.service.Document
import com.selvara.petrol.service.models.PetrolDocument

data class BriefCase(val petrol: PetrolDocument, val mvmc: Document) : Parcelable {
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeParcelable(petrol, 0)
        dest?.writeParcelable(mvmc, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BriefCase> = object : Parcelable.Creator<BriefCase> {
            override fun createFromParcel(parcel: Parcel?): BriefCase {
                // A null parcel fails here, and requireNotNull throws IllegalArgumentException if
                // either entry reads back as null rather than building a half-empty BriefCase.
                return parcel!!.run {
                    BriefCase(
                            requireNotNull(readParcelable<PetrolDocument>(PetrolDocument::class.java.classLoader)),
                            requireNotNull(readParcelable<Document>(Document::class.java.classLoader))
                    )
                }
            }

            override fun newArray(size: Int): Array<BriefCase?> {
                return arrayOfNulls(size)
            }
        }
    }
}
