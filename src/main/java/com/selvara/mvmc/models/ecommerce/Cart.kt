/*
 * Cart is a Realm-stored shopping cart that holds a list of cart items. Its nested Mapper turns a
 * REST resource into an Entity keyed by the resource identifier. Each entry of the resource's
 * "items" array is mapped through the factory and added as a related item. The price extension
 * reads the stored items back and adds up their prices.
 */
package com.selvara.mvmc.models.ecommerce

import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Cart : RealmObject() {

    @PrimaryKey
    var identifier: Long = -1
        private set
    private var _items: RealmList<CartItem>? = null

    /**
     * Reading this creates and stores an empty list when the backing list is null, so callers
     * never get null.
     */
    val items: RealmList<CartItem>
        get() {
            if (_items == null) {
                _items = RealmList()
            }
            //noinspection ConstantConditions
            if (_items == null) {
                throw AssertionError("Set to null by another thread")
            }
            return _items!!
        }

    class Mapper : com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val fields = resource.fields()

            val builder = Entity.Builder(Cart::class.java.simpleName)
                    .putKey(Fields.IDENTIFIER, resource.identifier())

            // An absent "items" array is treated like an empty one, and both cases clear the
            // relation instead of adding items.
            val resources = fields.getAsResourceArray("items") ?: emptyList()
            if (resources.isEmpty()) {
                builder.clearRelation(Fields.ITEMS)
            } else {
                for (item in resources) {
                    builder.accumulateRelatedTo(Fields.ITEMS, factory.map(item))
                }
            }

            return builder.build()
        }
    }

    interface Fields {
        companion object {
            /**
             * The value is the name of the private backing property _items, so renaming that
             * property means changing this constant too.
             */
            const val ITEMS = "_items"
            const val IDENTIFIER = "identifier"
        }
    }
}

// Total of the item prices in the cart
val Cart.price: Double
    get() {
        // Each item adds its price, which is 0.0 when unset. For example, items priced 4.5 and 3.0
        // give 7.5, and an empty cart gives 0.0.
        var total = 0.0
        for (item in items) {
            total += item.price
        }
        return total
    }
