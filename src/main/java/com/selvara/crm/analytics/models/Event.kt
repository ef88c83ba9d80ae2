package com.selvara.crm.analytics.models

import io.realm.RealmObject
import org.json.JSONObject

/**
 * [RealmObject] used to represent an Event
 *
 * This class is internal & is not intend to be used directly
 */
open class Event : RealmObject() {
    /**
     * Internal full data representation
     */
    var internalPayload: String = "{}"
    /**
     * The creation time
     */
    var creationTime: Long = System.currentTimeMillis()
    /**
     * The data version number
     */
    var version: String = "1.1"

    /**
     * The [JSONObject] containing the data of the event
     */
    var payload: JSONObject
        get() {
            // Parsed anew on every read, so edits to the returned object are lost unless it is
            // assigned back.
            return JSONObject(internalPayload)
        }
        set(value) {
            // Stores only the serialized text.
            this.internalPayload = value.toString()
        }

}
