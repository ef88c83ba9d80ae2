/*
 * Holds a user's numeric id, taken from the record's "pk", and an optional MangopayUser read from
 * "fields". The parcel stores the id and then the nested Parcelable, and createFromParcel reads
 * them back in that order.
 */
package com.selvara.kleen

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class User private constructor(
    val identifier: Long,
    val mangopayUser: MangopayUser?
) : Parcelable {

  override fun writeToParcel(dest: Parcel?, flags: Int) {
    dest?.writeLong(identifier)
    // A null mangopayUser is allowed here, and readParcelable returns null for it on the way back.
    dest?.writeParcelable(mangopayUser, flags)
  }

  override fun describeContents() = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {

      override fun newArray(size: Int): Array<out User?> = arrayOfNulls(size)

      // The !! throws NullPointerException when the parcel is null.
      override fun createFromParcel(source: Parcel?): User? = source!!.run {
        val identifier = readLong()
        val mangopayUser = readParcelable<MangopayUser>(
            MangopayUser::class.java.classLoader
        )
        User(identifier, mangopayUser)
      }

    }

    internal fun from(raw: JSONObject): User {
      val fields = raw.getJSONObject("fields")
      val pk = raw.getLong("pk")
      val model = raw.getString("model") == "accounts.user"
      // optJSONObject gives null when "mangopay_user" is absent or not an object, which leaves
      // mangopayUser null.
      val mangopayUser = fields.optJSONObject("mangopay_user")
          ?.run(MangopayUser.Companion::from)
      return User(pk, mangopayUser)
    }

  }

}
