/*
 * Stores a consent record as a Realm object and builds it from a REST resource. The Mapper copies
 * the resource identifier and four required fields into an Entity whose field names, taken from
 * Fields, match this class's Realm property names, including the private _state. The state getter
 * then turns that raw string into a State value.
 */
package com.selvara.mvmc.models.gdpr

import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class GdprConsent : RealmObject() {

    /**
     * Holds -1 until assigned, and only this class can assign it.
     */
    @PrimaryKey var identifier: Long = -1
        private set

    var version: Long? = null

    private var _state: String? = null
    /**
     * Any other string, null included, gives UNKNOWN; the match is case-sensitive, so "Accepted"
     * gives UNKNOWN.
     */
    val state
        get() = when (_state) {
            "presented" -> State.PRESENTED
            "accepted" -> State.ACCEPTED
            "rejected" -> State.REJECTED
            "expired" -> State.EXPIRED
            else -> State.UNKNOWN
        }


    var stateChangeTime: String? = null

    var body: String? = null


    class Mapper: com.selvara.rest3.Mapper {
        /**
         * Conversion errors from the required-field getters propagate out of map unchanged.
         */
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val values: FieldValues = resource.fields()

            return Entity.Builder(GdprConsent::class.java.simpleName)
                .putKey(Fields.IDENTIFIER, resource.identifier())

                .putField(Fields.VERSION, values.getAsRequiredLong("version"))
                .putField(Fields.STATE, values.getAsRequiredString("state"))
                .putField(Fields.STATE_CHANGE_TIME, values.getAsRequiredString("state_change_time"))
                .putField(Fields.BODY, values.getAsRequiredString("body"))

                .build()
        }
    }

    interface Fields {
        companion object {
            const val IDENTIFIER = "identifier"
            const val VERSION = "version"
            /**
             * Names the private backing property, not the state getter.
             */
            const val STATE = "_state"
            const val STATE_CHANGE_TIME = "stateChangeTime"
            const val BODY = "body"
        }

    }

    enum class State {
        PRESENTED,
        ACCEPTED,
        REJECTED,
        EXPIRED,
        UNKNOWN
    }
}
