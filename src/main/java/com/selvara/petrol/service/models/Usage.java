/*
 * Holds a user's monthly fuel cost and savings history as a Realm record, storing each series as
 * JSON text of [date, amount] pairs. The nested Mapper turns a rest3 resource into an entity whose
 * field names come from Fields, and it writes the two arrays back out as strings. The getters
 * later decode those strings into date and amount pairs, and getTotalSavings adds up the decoded
 * savings. The owning user is linked only through userId and is found with a Realm query.
 */
package com.selvara.petrol.service.models;

import android.util.Log;
import android.util.Pair;

import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.NotImplementedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class Usage extends RealmObject {

    /**
     * Reads the first element of each bucket as a year-month-day date; any text after the day is
     * ignored, since parse stops at the first character that does not match.
     */
    private static final DateFormat DATA_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @PrimaryKey
    private long identifier;
    private Long userId;
    private String monthlyCost;
    private String monthlySavings;

    public Usage() {
        monthlyCost = null;
    }

    /**
     * Returns null when no userId was mapped, and also when no stored User has that identifier,
     * because findFirst yields null when nothing matches.
     */
    public User getUser(Realm realm) {
        return this.userId == null ? null : realm.where(User.class).equalTo(User.Fields.Identifier, this.userId).findFirst();
    }

    public List<Pair<Date, BigDecimal>> getMonthlySavings() {
        return decodeListOfDateAndDecimal(monthlySavings);
    }

    public List<Pair<Date, BigDecimal>> getMonthlyCost() {
        return decodeListOfDateAndDecimal(monthlyCost);
    }

    // Decodes a JSON array of [date, amount] pairs.
    private static List<Pair<Date, BigDecimal>> decodeListOfDateAndDecimal(String string) {
        if (string == null) {
            return null;
        }
        List<Pair<Date, BigDecimal>> result = new ArrayList<>();
        try {
            JSONArray values = (JSONArray) new JSONTokener(string).nextValue();
            for (int i = 0; i < values.length(); i++) {
                JSONArray bucket = values.optJSONArray(i);
                if (bucket != null && bucket.length() > 1) {
                    // Going through toString accepts the amount as a JSON number or as numeric
                    // text, e.g. 12.5 and "12.5" both give 12.5.
                    BigDecimal value = new BigDecimal(bucket.get(1).toString());
                    Date date = DATA_FORMATTER.parse(bucket.get(0).toString());
                    result.add(new Pair<>(date, value));
                }
            }
        } catch (JSONException e) {
            Log.e(Usage.class.getName(), e.getLocalizedMessage());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds every decoded saving to a total that starts at zero, so a missing or empty series gives
     * 0; amounts 1.50 and 2.25 give 3.75. Each call decodes the stored JSON again.
     */
    public BigDecimal getTotalSavings() {
        BigDecimal total = new BigDecimal(0);
        if (getMonthlySavings() != null) {
            for (Pair<Date, BigDecimal> saving : getMonthlySavings()) {
                total = total.add(saving.second);
            }
        }
        return total;
    }

    private String getPriceValueFormatted(BigDecimal value) {
        throw new NotImplementedException("rest3 refactoring");
    }

    static final class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
            FieldValues values = resource.fields();
            // An absent array is stored as null, and the getters then report null rather than an
            // empty list.
            JSONArray monthlyCost = values.getAsJSONArray("monthly_cost");
            JSONArray monthlySavings = values.getAsJSONArray("monthly_savings");
            return new Entity.Builder()
                    .name(Usage.class.getSimpleName())
                    .putKey(Fields.identifier, resource.identifier())
                    .putField(Fields.monthlyCost, monthlyCost == null ? null : monthlyCost.toString())
                    .putField(Fields.monthlySavings, monthlySavings == null ? null : monthlySavings.toString())
                    .putField(Fields.userId, values.getAsInteger("user_id"))
                    .build();
        }

    }

    /**
     * Realm field names used both as mapper keys and in queries such as User.getUsage, so they
     * must match the private field names.
     */
    public static final class Fields {

        public static final String identifier = "identifier";
        public static final String userId = "userId";
        public static final String monthlyCost = "monthlyCost";
        public static final String monthlySavings = "monthlySavings";

    }

}
