/*
 * Kangaroo is a Realm-persisted model filled from a REST resource by the nested Mapper, which
 * writes each value into an Entity under the same name as the stored property. Color, animations,
 * deep links and pages are kept as raw strings and turned into enums, a set or a list of Page by
 * getters on every read, with no caching. In each withRaw, an empty raw value gives NONE and any
 * unrecognised value gives OTHER.
 */
package com.selvara.kangaroos.model

import com.selvara.kangaroos.R
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONArray

@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
open class Kangaroo() : RealmObject() {

    companion object {
        /**
         * The Mapper joins deep links with this separator and deepLinkSet splits on it, so both
         * must use the same value.
         */
        private const val DEFAULT_STRING_SEPARATOR = ";"
    }


    enum class Color(val colorResId: Int) {
        ORANGE(R.color.colorKangarooOrange),
        BLUE(R.color.colorKangarooBlue),
        GREEN(R.color.colorKangarooGreen),
        NONE(R.color.colorKangarooDefault),
        OTHER(R.color.colorKangarooDefault);

        companion object {
            /**
             * Matching is exact and case-sensitive: "Orange" gives OTHER, while "" gives NONE.
             */
            fun withRaw(raw: String): Color {
                return when (raw) {
                    "orange" -> ORANGE
                    "blue" -> BLUE
                    "green" -> GREEN
                    "" -> NONE
                    else -> OTHER
                }
            }
        }
    }

    @PrimaryKey
    @get:JvmName("getIdentifier")
    var identifier: Long = -1
        private set

    @get:JvmName("getSlug")
    var slug: String = ""
        private set

    @get:JvmName("getName")
    var name: String = ""
        private set

    @get:JvmName("getAppearanceDelay")
    var appearanceDelay: Long = 0
        private set

    /**
     * The raw property names must match the field names passed to putField in Mapper, so renaming
     * one on only one side breaks the mapping.
     */
    private var rawAppearanceAnimation: String = ""

    private var rawIdleAnimation: String = ""

    // Deep links joined with DEFAULT_STRING_SEPARATOR
    private var rawDeepLinkSet: String = ""

    private var rawPageJsonArray: String = ""

    private var rawColor: String = ""

    @get:JvmName("getShouldShowInfo")
    var shouldShowInfo: Boolean = true

    val appearanceAnimation get() = AppearanceAnimation.withRaw(rawAppearanceAnimation)

    val idleAnimation get() = IdleAnimation.withRaw(rawIdleAnimation)

    /**
     * The empty check is needed because splitting "" would yield a set holding one empty string.
     * For example, "a;b;a" gives {"a", "b"}.
     */
    val deepLinkSet: Set<String> get() = rawDeepLinkSet.takeIf { it.isNotEmpty() }
            ?.split(DEFAULT_STRING_SEPARATOR)?.toSet() ?: emptySet()

    val pageList get() = Page.decode(rawPageJsonArray)

    val color get() = Color.withRaw(rawColor)

    @get:JvmName("getLanguages")
    val languages: Set<String> get() = pageList.map { it.language }.toSet()

    enum class AppearanceAnimation {
        FROM_RIGHT,
        NONE,
        OTHER;

        companion object {
            fun withRaw(raw: String): AppearanceAnimation {
                return when (raw) {
                    "from_right" -> FROM_RIGHT
                    "" -> NONE
                    else -> OTHER
                }
            }
        }
    }

    enum class IdleAnimation(val animResId: Int) {
        MEGAPHONE(R.drawable.kangaroo_image_megaphone_animation),
        SPEAKING(R.drawable.kangaroo_image_speaking_animation),
        NONE(R.drawable.kg_idle_default_001_64x64),
        OTHER(R.drawable.kangaroo_image_default_animation);

        companion object {
            fun withRaw(raw: String): IdleAnimation {
                return when (raw) {
                    "megaphone" -> MEGAPHONE
                    "" -> NONE
                    "speaking" -> SPEAKING
                    else -> OTHER
                }
            }
        }
    }

    data class Page(
            val language: String,
            val isPrimary: Boolean,
            val url: String,
            val index: Int
    ) {
        companion object {
            fun decode(jsonArray: String): List<Page> {
                // rawPageJsonArray must hold a JSON array; an empty string is not valid JSON, so
                // it is read as no pages.
                if (jsonArray.isEmpty()) return emptyList()
                return decode(JSONArray(jsonArray))
            }

            private fun decode(array: JSONArray): List<Page> {
                // Pages keep their array order and are not sorted by index. A missing key or a
                // wrong type makes the whole decode throw JSONException.
                return (0 until array.length()).map { array.getJSONObject(it) }.map {
                    Page(
                            it.getString("language"),
                            it.getBoolean("is_primary"),
                            it.getString("page_url"),
                            it.getInt("index")
                    )
                }
            }
        }
    }

    @get:JvmName("isDestroyed")
    var isDestroyed: Boolean = false
        private set

    /**
     * Only the flag changes here; no other state is touched.
     */
    fun destroy() {
        isDestroyed = true
    }

    @Suppress("KDocUnresolvedReference")
    class Mapper : com.selvara.rest3.Mapper {

        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            // The entity type name is the class's simple name, "Kangaroo".
            return Entity.Builder(Kangaroo::class.java.simpleName).run {
                resource.fields().let { fields ->
                    putKey("identifier", resource.identifier())
                    // Slug, name and color use the required getters, and the remaining fields use
                    // the optional ones.
                    putField("slug", fields.getAsRequiredString("slug"))
                    putField("name", fields.getAsRequiredString("name"))
                    putField("rawColor", fields.getAsRequiredString("color"))
                    putField("appearanceDelay", fields.getAsLong("appearance_delay"))
                    putField("rawAppearanceAnimation", fields.getAsString("appearance_animation"))
                    putField("rawIdleAnimation", fields.getAsString("idle_animation"))
                    // The pages array is stored again as JSON text so Page.decode can parse it on
                    // read.
                    putField("rawPageJsonArray", fields.getAsJSONArray("pages")?.toString())
                    // When "deeplinks" is absent it defaults to an empty list, which joins to "",
                    // and deepLinkSet reads that back as an empty set.
                    putField(
                            "rawDeepLinkSet",
                            fields.getAsStringArray("deeplinks", emptyList<String>())
                                    .joinToString(DEFAULT_STRING_SEPARATOR)
                    )
                    build()
                }
            }
        }
    }
}
