/*
 * Persists one fuel price reading for a station and turns it into values the UI needs: decimal
 * prices parsed from stored strings, whole-day counts since the reading date, and age tests that
 * drive short labels, recency and obsolescence. The private day-count helper feeds isRecent,
 * getDateFormattedShort and isObsolete, while isOld and the static recent query filter use the
 * fixed IS_OLD_LIMIT directly. The nested Mapper converts a REST resource into an Entity keyed by
 * the Fields names, so those names must match the persisted properties. The station is held as an
 * id resolved on each call, and the updating user as a related object.
 */
package com.selvara.petrol.service.models;

import android.content.Context;

import com.selvara.petrol.service.R;
import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A gas price at a station.
 * Note that this model has been built to be used in a close loop context : it should be entirely
 * handled by the SDK so it is not intended to expose public setters.
 *
 * IMPORTANT!!
 * If any of the properties is changed the {@link Fields} should be updated accordingly
 */
public class GasPrice extends RealmObject {

    /**
     * Property names used by both the recent query and the Mapper; a name that no longer matches
     * its field breaks those queries and mappings.
     */
    public static final class Fields {
        public static final String Identifier = "identifier";
        public static final String Date = "date";
        public static final String GasType = "gasType";
        public static final String Price = "price";
        public static final String StationIdentifier = "stationIdentifier";
        public static final String UpdateTimestampMillis = "updateTimestampMillis";
        public static final String UpdatedBy = "updatedBy";
        public static final String ReferencePrice = "referencePrice";
        public static final String ReferenceCurrencyCode = "referenceCurrencyCode";
    }

    public enum FormatterStyle { SHORT, LONG }

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    // Number of days...
    private static final int IS_RECENT_LIMIT = 3; // from now (inclusive)
    /**
     * Shared by isOld and by the recent query's cut-off for the five main fuel types.
     */
    private static final int IS_OLD_LIMIT = 15; // from now (inclusive)

    @PrimaryKey
    private long identifier; //virtual pk

    private java.util.Date date;

    private long updateTimestampMillis;

    @Required
    private String gasType;

    /**
     * Not marked required, so it may be null; getPrice then returns null and getFormattedPrice an
     * empty string.
     */
    private String price;

    private String referencePrice;
    private String referenceCurrencyCode;

    /**
     * Resolved by getStation with a fresh query on each call.
     */
    private long stationIdentifier; //virtual fk

    @Ignore
    private Locale _locale;

    private User updatedBy; //related object

    public GasPrice() {
        super();
    }

    /**
     * Keeps rows dated within 120 days, and for SP95, SP98, E10, GASOIL and DIESEL_PLUS also
     * within 15 days; other types pass on the 120-day bound alone. For example a GPL price 40 days
     * old passes while an SP95 price of the same age does not. The conditions are appended to the
     * given query, which is also returned.
     */
    public static RealmQuery<GasPrice> recent(RealmQuery<GasPrice> query) {
        long now = new Date().getTime();
        java.sql.Date oneHundredTwentyDaysAgo = new java.sql.Date(now - (120L * 60 * 60 * 24 * 1000));
        java.sql.Date fifteenDaysAgo = new java.sql.Date(now - (GasPrice.IS_OLD_LIMIT * 60L * 60 * 24 * 1000));

        query = query.beginGroup()
                .greaterThanOrEqualTo(Fields.Date, oneHundredTwentyDaysAgo)
                .beginGroup()
                    .greaterThanOrEqualTo(Fields.Date, fifteenDaysAgo)
                    .or()
                    .not()
                    .beginGroup()
                        .equalTo(Fields.GasType, GasType.SP95.slug())
                        .or()
                        .equalTo(Fields.GasType, GasType.SP98.slug())
                        .or()
                        .equalTo(Fields.GasType, GasType.E10.slug())
                        .or()
                        .equalTo(Fields.GasType, GasType.GASOIL.slug())
                        .or()
                        .equalTo(Fields.GasType, GasType.DIESEL_PLUS.slug())
                    .endGroup()
                .endGroup()
            .endGroup();

        return query;
    }

    public long getIdentifier() {
        return identifier;
    }

    public java.util.Date getDate() {
        return date;
    }

    public BigDecimal getPrice() {
        return this.price == null ? null : new BigDecimal(this.price);
    }

    /**
     * Reads the stored epoch milliseconds as a UTC date-time.
     */
    public DateTime getUpdateDatetime() {
        return DateTime.forInstant(this.updateTimestampMillis, UTC);
    }

    /**
     * Looks up the station whose identifier equals the stored id; findFirst gives null when no
     * such station is stored.
     */
    public Station getStation(Realm realm) {
        return realm.where(Station.class).equalTo("identifier", this.stationIdentifier).findFirst();
    }

    public User getUpdatedBy() {
        return this.updatedBy;
    }

    public String getReferenceCurrencyCode() {
        return this.referenceCurrencyCode;
    }

    public BigDecimal getReferencePrice() {
        return this.referencePrice == null ? null : new BigDecimal(this.referencePrice);
    }

    public GasType getGasType() {
        return GasType.with(this.gasType);
    }

    public boolean isOld() {
        if (this.date == null) {
            return true;
        }
        // Old unless fewer than IS_OLD_LIMIT days have passed, so a reading exactly 15 days old
        // counts as old, while a future date counts as not old.
        return (System.currentTimeMillis() - this.date.getTime()) < 1000 * 60 * 60 * 24 * IS_OLD_LIMIT ? false : true;
    }

    private static Integer getNbDaysFromNow(java.util.Date date) {
        if (date == null) {
            return null;
        }

        long delta = System.currentTimeMillis() - date.getTime();
        // A date equal to now or in the future gives null rather than zero, so callers treat it
        // like a missing date.
        if (delta <= 0) {
            return null;
        }
        // Whole elapsed days rounded down: 36 hours ago gives 1, 23 hours ago gives 0.
        return (int) Math.floor(delta / (double) (1000*60*60*24));
    }

    private Integer getNbDaysFromNow() {
        return getNbDaysFromNow(this.date);
    }

    public boolean isRecent() {
        Integer num = this.getNbDaysFromNow();
        // True for 0 to 3 whole days; missing or future dates are never recent.
        return num != null && num <= IS_RECENT_LIMIT;
    }

    public String getDateFormattedShort(Context context) {
        return getShortFormattedDay(this.getNbDaysFromNow(), context);
    }

    public static String getShortFormattedDay(Integer nbDay, Context context) {
        if (nbDay == null) {
            return "";
        }

        // Zero whole days reads as today, one as yesterday, more than 60 collapses to a single
        // label, and 2 to 60 are shown as a count.
        if (nbDay <= 0) {
            return context.getString(R.string.today_short);
        } else if (nbDay == 1) {
            return context.getString(R.string.yesterday_short);
        } else if (nbDay > 60) {
            return context.getString(R.string.greater_than_60_days);
        } else {
            return context.getString(R.string.nb_days_short, nbDay);
        }
    }

    public boolean isObsolete() {
        // Obsolete once the whole-day count reaches the type's limit, or when the count is null:
        // an SP95 price 15 days old is obsolete, while a GPL price of the same age stays current
        // until 120 days.
        return this.getGasType() == null || this.getNbDaysFromNow() == null || this.getNbDaysFromNow() >= this.getGasType().getAgeObsolete();
    }

    /**
     * {@code null} locale or price returns an empty string
     * NOTE: only use this method for formatting on specific view.. otherwise store the format instance
     * returned from {@link PriceFormatter} for reuse.
     */
    public String getFormattedPrice(PriceFormatter.Style style, Locale locale) {
        if (this.price != null && locale != null) {
            // Both the stored price and the locale must be present; the price string is parsed to
            // BigDecimal and then passed to the formatter as a double.
            return PriceFormatter.with(locale).getFormat(style).format(this.getPrice().doubleValue());
        }
        return "";
    }

    static final class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
            FieldValues fv = resource.fields();

            Entity.Builder builder = new Entity.Builder()
                    .name(GasPrice.class.getSimpleName())
                    .putKey(Fields.Identifier, resource.identifier())
                    .putDayField(Fields.Date, fv.getAsDay("date"))
                    .putField(Fields.GasType, fv.getAsString("gas_type"))
                    .putField(Fields.Price, fv.getAsString("price"))
                    .putField(Fields.ReferencePrice, fv.getAsString("reference_price"))
                    .putField(Fields.ReferenceCurrencyCode, fv.getAsString("reference_currency"))
                    .putField(Fields.UpdateTimestampMillis, fv.getAsTimestampMilliseconds("update_time"))
                    .putField(Fields.StationIdentifier, fv.getAsLong("station"));

            // When the resource has no updated_by the relation is cleared explicitly; otherwise
            // the nested resource is mapped through the factory and linked.
            Resource updatedBy = fv.getAsResource("updated_by");
            if (updatedBy != null) {
                builder.relatedTo(Fields.UpdatedBy, mapperFactory.map(updatedBy));
            } else {
                builder.clearRelation(Fields.UpdatedBy);
            }

            return builder.build();
        }
    }
}
