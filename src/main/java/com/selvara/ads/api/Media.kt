/*
 * Realm record for one ad media item. Its Mapper fills it from a REST resource, and URI getters
 * parse the stored strings when they are read.
 */
package com.selvara.ads.api

import android.net.Uri
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Media: RealmObject() {
    
    class Mapper: com.selvara.rest3.Mapper {

        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val fields = resource.fields()
            return Entity.Builder(Media::class.java.simpleName)
                .putKey("uuid", resource.identifier())
                .putField("_linkURL", fields.getAsRequiredString("link_url"))
                .putField("_artworkURL", fields.getAsRequiredString("artwork_url"))
                .putField("priority", fields.getAsRequiredLong("priority"))
                .build()
        }
    }

    @PrimaryKey
    var uuid: String? = null
        private set
    var type: String? = ""
        private set
    var priority: Int = -1
        private set
    private var _linkURL: String? = null
    private var _artworkURL: String? = null

    // media link
    val linkURL: Uri?
        get() = _linkURL?.run { Uri.parse(this) }

    // media artwork
    val artworkURL: Uri?
        get() = _artworkURL?.run { Uri.parse(this) }
}
