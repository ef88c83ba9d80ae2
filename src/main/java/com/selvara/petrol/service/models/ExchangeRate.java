package com.selvara.petrol.service.models;

import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.math.BigDecimal;

/**
 * An exchange rate between two currencies.
 * Note that this model has been built to be used in a close loop context : it should be entirely
 * handled by the SDK so it is not intended to expose public setters.
 *
 * IMPORTANT!!
 * If any of the properties is changed the {@link Fields} should be updated accordingly.
 */
public class ExchangeRate extends RealmObject {

    /**
     * Each constant must equal the Java property name it stands for, because these strings serve
     * as Realm keys when the entity is built.
     */
    public static final class Fields {
        public static final String identifier = "identifier";
        public static final String rate = "rate";
        public static final String updateTimestampMillis = "updateTimestampMillis";
        public static final String sourceCurrencyCode = "sourceCurrencyCode";
        public static final String targetCurrencyCode = "targetCurrencyCode";
    }

    @PrimaryKey
    private long identifier; //virtual pk

    @Required
    private String rate; //stored as a string to keep the decimal precision

    private long updateTimestampMillis;

    @Index
    @Required
    private String sourceCurrencyCode;

    @Index
    @Required
    private String targetCurrencyCode;

    public ExchangeRate() {
        super();
    }

    public BigDecimal getRate() {
        return new BigDecimal(this.rate);
    }

    public String getSourceCurrencyCode() {
        return this.sourceCurrencyCode;
    }

    public String getTargetCurrencyCode() {
        return this.targetCurrencyCode;
    }

    public static final class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
            FieldValues fv = resource.fields();

            // The Fields constants name the Realm properties, and the quoted strings are the
            // resource's own field names. For example, "src" is stored as sourceCurrencyCode and
            // "update_time" as updateTimestampMillis.
            Entity.Builder builder = new Entity.Builder()
                    .name(ExchangeRate.class.getSimpleName())
                    .putKey(Fields.identifier, resource.identifier())
                    .putField(Fields.rate, fv.getAsNonEmptyString("rate"))
                    .putField(Fields.updateTimestampMillis, fv.getAsTimestampMilliseconds("update_time"))
                    .putField(Fields.sourceCurrencyCode, fv.getAsNonEmptyString("src"))
                    .putField(Fields.targetCurrencyCode, fv.getAsNonEmptyString("trg"));

            return builder.build();
        }
    }
}
