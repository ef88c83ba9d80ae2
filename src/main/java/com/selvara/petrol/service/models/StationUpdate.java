/*
 * Stores a record of an update to a station in Realm, linking the station and the user who made it
 * with a type string and a creation time. The nested Mapper reads a REST resource and maps the
 * nested station and user resources through the factory. It leaves either link null when its
 * resource is missing. Getters convert stored values: the millisecond timestamp becomes a UTC
 * DateTime and the type string becomes a Type.
 */
package com.selvara.petrol.service.models;

import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import hirondelle.date4j.DateTime;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.TimeZone;

public class StationUpdate extends RealmObject
        implements com_selvara_petrol_service_models_StationUpdateRealmProxyInterface {

    /**
     * Timestamps are stored as epoch milliseconds and read back in this zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Realm field names, also used as Entity keys by Mapper.
     */
    public static final class Fields {
        public static final String identifier = "identifier";
        public static final String station = "station";
        public static final String updatedBy = "updatedBy";
        public static final String updateType = "updateType";
        public static final String creationTimestampMillis = "creationTimestampMillis";

        /**
         * Holds constants only and is never instantiated.
         */
        private Fields() {
        }
    }

    public static enum Type {
        Other;

        /**
         * Returns Other for any input, including null.
         */
        private static Type with(final String type_) {
            return Other;
        }

    }

    /**
     * Managed proxies get their object context injected on construction.
     */
    public StationUpdate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /* Methods */
    public DateTime getCreationDatetime() {
        // Converts the stored epoch milliseconds to a DateTime in UTC.
        return DateTime.forInstant(this.realmGet$creationTimestampMillis(), UTC);
    }

    public Type getUpdateType() {
        return Type.with(this.realmGet$updateType());
    }

    public Station getStation() {
        return this.realmGet$station();
    }

    public User getUpdatedBy() {
        return this.realmGet$updatedBy();
    }

    public long getIdentifier() {
        return this.realmGet$identifier();
    }

    /* REST3 Entity mapping */

    public static final class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(final Resource resource_, final MapperFactory factory_) throws FieldValues.ConversionError {
            final FieldValues fields = resource_.fields();
            // The station arrives embedded as a nested resource under the station key.
            final Resource stationResource = fields.getAsResource(Fields.station);

            // The entity name is the class simple name, StationUpdate, and update_type and
            // creation_time are renamed to the Realm fields.
            final Entity.Builder builder = new Entity.Builder()
                    .name(StationUpdate.class.getSimpleName())
                    .putKey(StationUpdate.Fields.identifier, resource_.identifier())
                    .putField(Fields.updateType, fields.getAsString("update_type"))
                    .putField(Fields.creationTimestampMillis, fields.getAsTimestampMilliseconds("creation_time"));
            // A missing station leaves the relation null rather than failing the mapping.
            builder.relatedTo(Fields.station, stationResource == null ? null : factory_.map(stationResource));

            // The updating user is read from the user key and mapped the same way.
            final Resource userResource = fields.getAsResource("user");
            builder.relatedTo(Fields.updatedBy, userResource == null ? null : factory_.map(userResource));

            return builder.build();
        }
    }

    // region Field accessors

    @Required
    private Long creationTimestampMillis;
    /**
     * Primary key, taken from the resource identifier.
     */
    @PrimaryKey
    private long identifier;
    private Station station;
    @Required
    private String updateType;
    private User updatedBy;

    public Long realmGet$creationTimestampMillis() {
        return this.creationTimestampMillis;
    }

    public long realmGet$identifier() {
        return this.identifier;
    }

    public Station realmGet$station() {
        return this.station;
    }

    public String realmGet$updateType() {
        return this.updateType;
    }

    public User realmGet$updatedBy() {
        return this.updatedBy;
    }

    public void realmSet$creationTimestampMillis(Long value) {
        this.creationTimestampMillis = value;
    }

    public void realmSet$identifier(long value) {
        this.identifier = value;
    }

    public void realmSet$station(Station value) {
        this.station = value;
    }

    public void realmSet$updateType(String value) {
        this.updateType = value;
    }

    public void realmSet$updatedBy(User value) {
        this.updatedBy = value;
    }
    //endregion

}
