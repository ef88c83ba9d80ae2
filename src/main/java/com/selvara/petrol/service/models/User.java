/*
 * Represents an account as a Realm record that the nested Mapper fills from a rest3 resource.
 * Display helpers derive a name, savings amount, locale, login system and icon address from the
 * stored strings. The System enum turns the stored system code into a fixed set of values, and
 * Fields supplies the column names that the mapper and Realm queries share. Usage records point
 * back here through their userId, which getUsage queries. Two static helpers keep the last fill-up
 * quantity in shared preferences, separate from the Realm record.
 */
package com.selvara.petrol.service.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selvara.petrol.service.R;
import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;
import com.selvara.rest3.Rest3;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.commons.lang3.LocaleUtils;

public class User extends RealmObject {

    /**
     * Key, inside the preferences file named by PREF_FILL_UP_QUANTITY_KEY, under which the last
     * quantity is stored.
     */
    private static final String PREF_FILL_UP = "fillUp";
    private static final String PREF_FILL_UP_QUANTITY_KEY = "fillUpQuantity";

    @PrimaryKey
    private long identifier;
    private String iconUrlString;
    private String system;
    private String savings;
    private String userName;
    private String localeIdentifier;

    /**
     * Left out of Realm storage; it only caches the parsed form of localeIdentifier.
     */
    @Ignore
    private Locale _localeCache;

    public User() {
    }

    public String getLocalizedName() {
        // A null or empty name falls back to the app's anonymous string resource, so callers get a
        // name they can display.
        return this.getUserName() != null && this.getUserName().length() > 0 ? this.getUserName() : Rest3.getContext().getString(R.string.anonymous);
    }

    public String getUserName() {
        return this.userName;
    }

    public long getIdentifier() {
        return this.identifier;
    }

    public BigDecimal getSavings() {
        // Savings is kept as text so the exact decimal is preserved; null stays null instead of
        // becoming zero.
        return savings == null ? null : new BigDecimal(savings);
    }

    public final Locale getLocale() {
        if (this.localeIdentifier == null){
            return null;
        }
        // Parses again whenever the stored identifier no longer matches the cached locale's text.
        // For example, a change from en_US to fr_FR rebuilds the cache, while repeated calls with
        // en_US reuse it.
        if (this._localeCache == null || !this._localeCache.toString().equals(this.localeIdentifier)){
            this._localeCache = LocaleUtils.toLocale(this.localeIdentifier);
        }
        return this._localeCache;
    }

    public System getSystem() {
        return User.System.with(this.system);
    }

    public boolean isPrivate() {
        // True only for device-id accounts that also have a non-empty name. This comparison
        // ignores case, unlike the exact lookup in System.with.
        return this.system != null && this.system.equalsIgnoreCase("hw.device_id") && userName != null && userName.length() > 0;
    }

    /**
     * Returns null both when no icon is set and when the text is not a valid URL.
     */
    @Deprecated
    public URL getIconURL() {
        if (this.iconUrlString == null)
            return null;
        URL url = null;
        try {
            url = new URL(this.iconUrlString);
        } catch (MalformedURLException e) {
            return null;
        }
        return url;
    }

    public Uri getIconUri() {
        // Uri.parse does not validate its input, so any non-null text yields a Uri.
        return this.iconUrlString == null ? null : Uri.parse(this.iconUrlString);
    }

    public static Integer getLastFillUpQuantity(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILL_UP_QUANTITY_KEY, Context.MODE_PRIVATE);
        // Reads from its own preferences file and returns 50 when nothing has been saved.
        return sharedPref.getInt(PREF_FILL_UP, 50);
    }

    public static void setLastFillUpQuantity(Integer quantity, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILL_UP_QUANTITY_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The quantity is unboxed here, so it must not be null; apply writes in the background and
        // reports no failure.
        editor.putInt(PREF_FILL_UP, quantity);
        editor.apply();
    }

    static class Mapper implements com.selvara.rest3.Mapper {

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
            FieldValues values = resource.fields();
            // Reads rest3 field names such as icon_url and name and stores them under the Realm
            // column names listed in Fields.
            return new Entity.Builder()
                    .name(User.class.getSimpleName())
                    .putKey(Fields.Identifier, resource.identifier())
                    .putField(Fields.IconURLString, values.getAsString("icon_url"))
                    .putField(Fields.System, values.getAsString("system"))
                    .putField(Fields.Savings, values.getAsString("savings"))
                    .putField(Fields.UserName, values.getAsString("name"))
                    .putField(Fields.LocaleIdentifier, values.getAsString("locale"))
                    .build();
        }

    }

    public enum System {
        Facebook, GooglePlus, iCloud, DeviceId, Other;
        private static final Map<String, System> registry;
        static {
            Map<String, System> mutable = new HashedMap<>(4);
            mutable.put("fb", Facebook);
            mutable.put("google+", GooglePlus);
            mutable.put("icloud", iCloud);
            mutable.put("hw.device_id", DeviceId);
            registry = Collections.unmodifiableMap(mutable);
        }
        /**
         * The lookup is exact and case-sensitive; a null or unlisted code returns Other.
         */
        static System with(String s) {
            System obj = registry.get(s);
            return obj == null ? Other : obj;
        }
    }

    public Usage getUsage(Realm realm) {
        // Returns the first Usage whose userId equals this identifier, or null when none is
        // stored.
        return realm.where(Usage.class).equalTo(Usage.Fields.userId, this.getIdentifier()).findFirst();
    }

    public static final class Fields {

        public static final String Identifier = "identifier";
        public static final String UserName = "userName";
        public static final String IconURLString = "iconUrlString";
        public static final String System = "system";
        public static final String Savings = "savings";
        public static final String LocaleIdentifier = "localeIdentifier";

    }

}
