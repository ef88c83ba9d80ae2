/*
 * Holds a titled document reference as a Parcelable, built from JSON records whose "fields" object
 * carries "title" and "document". The parcel holds the title string and then the URI, and
 * createFromParcel reads them back in that same order.
 */
package com.selvara.kleen

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

data class Policy private constructor(val title: String, val resourceUri: Uri) : Parcelable {

  /**
   * A null dest writes nothing; the title/URI order here must stay in step with createFromParcel.
   */
  override fun writeToParcel(dest: Parcel?, flags: Int) {
    dest?.writeString(title)
    dest?.writeParcelable(resourceUri, 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Policy> = object : Parcelable.Creator<Policy> {

      override fun newArray(size: Int): Array<out Policy?> = arrayOfNulls(size)

      override fun createFromParcel(source: Parcel?): Policy? {
        val parcel = requireNotNull(source)
        // requireNotNull throws IllegalArgumentException when the parcel or the stored title is
        // null.
        val title = requireNotNull(parcel.readString())
        val resourceUri = requireNotNull(parcel.readParcelable<Uri>(Uri::class.java.classLoader))
        return Policy(title, resourceUri)
      }

    }

    /**
     * Maps each index to a Policy, so an empty array gives an empty list; a non-object element
     * makes getJSONObject throw JSONException.
     */
    internal fun from(jsa: JSONArray): List<Policy> = (0 until jsa.length())
        .map { from(jsa.getJSONObject(it)) }

    internal fun from(jso: JSONObject) : Policy {
      val model = jso.getString("model") == "policy.policy"
      val fields = jso.getJSONObject("fields")
      val title = fields.getString("title")
      // Uri.parse does not validate, so any string becomes a Uri; a missing fields, title or
      // document key throws JSONException.
      val resourceUri = Uri.parse(fields.getString("document"))
      return Policy(title = title, resourceUri = resourceUri)
    }

  }

}
