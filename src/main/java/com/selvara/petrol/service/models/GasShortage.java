package com.selvara.petrol.service.models;

import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.TimeZone;

/**
 * A gas shortage at a station.
 * Note that this model has been built to be used in a close loop context : it should be entirely
 * handled by the SDK so it is not intended to expose public setters.
 *
 * IMPORTANT!!
 * If any of the properties is changed the {@link Fields} should be updated accordingly
 */
public class GasShortage extends RealmObject {

    public static final class Fields {
        public static final String identifier = "identifier";
        public static final String sinceTimestampMillis = "sinceTimestampMillis";
        public static final String stationId = "stationId";
        public static final String gasType = "gasType";
    }

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Unlike the other models, this primary key is a String.
     */
    @PrimaryKey
    private String identifier; //virtual pk

    private long sinceTimestampMillis;

    /**
     * A boxed Long, so it can be null when the shortage has no station.
     */
    private Long stationId; //virtual fk

    private String gasType;

    public GasShortage() {
        super();
    }

    public DateTime getSince() {
        return DateTime.forInstant(this.sinceTimestampMillis, UTC);
    }

    public GasType getGasType() {
        return GasType.with(this.gasType);
    }

    /**
     * A missing stationId throws IllegalStateException instead of returning null. A stationId with
     * no stored Station still returns null from findFirst.
     */
    public Station getStation(Realm realm) {
        if (this.stationId == null) {
            throw new IllegalStateException("stationId can't be nil");
        } else {
            return realm.where(Station.class).equalTo("identifier", this.stationId).findFirst();
        }
    }

    public static final class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
            FieldValues fv = resource.fields();

            Entity.Builder builder = new Entity.Builder()
                    .name(GasShortage.class.getSimpleName())
                    .putKey(Fields.identifier, resource.identifier())
                    .putField(Fields.sinceTimestampMillis, fv.getAsTimestampMilliseconds("since"))
                    .putField(Fields.gasType, fv.getAsString("gas_type"))
                    .putField(Fields.stationId, fv.getAsLong("station_id"));

            return builder.build();
        }
    }
}
