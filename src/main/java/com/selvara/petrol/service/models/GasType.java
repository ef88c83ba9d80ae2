/*
 * Enumerates fuel types, each tying a wire slug to three string resource ids and an age in days
 * after which a price of that type counts as obsolete. The with method maps a slug to its constant
 * through a lookup table, falling back to Other for unknown or null slugs, and the name accessors
 * resolve resources through the Rest3 context at call time. Parcels carry only the ordinal, which
 * is read back through a cached values array.
 */
package com.selvara.petrol.service.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvara.petrol.service.R;
import com.selvara.rest3.Rest3;

import java.util.HashMap;
import java.util.Map;

/**
 * If the list of gas types is updated, note that the parcelable implementation relies on the declaration order.
 */
public enum GasType implements Parcelable {

    SP95("sp95", R.string.gas_type_full_sp95, R.string.gas_type_short_sp95, R.string.gas_type_spec_sp95),
    SP98("sp98", R.string.gas_type_full_sp98, R.string.gas_type_short_sp98, R.string.gas_type_spec_sp98),
    SP100("sp100", R.string.gas_type_full_sp100, R.string.gas_type_short_sp100, R.string.gas_type_spec_sp100),
    E10("e10", R.string.gas_type_full_e10, R.string.gas_type_short_e10, R.string.gas_type_spec_e10),
    GASOIL("gasoil", R.string.gas_type_full_gasoil, R.string.gas_type_short_gasoil, R.string.gas_type_spec_gasoil),
    DIESEL_B("diesel_b", R.string.gas_type_full_diesel_b, R.string.gas_type_short_diesel_b, R.string.gas_type_spec_diesel_b, 120),
    DIESEL_C("diesel_c", R.string.gas_type_full_diesel_c, R.string.gas_type_short_diesel_c, R.string.gas_type_spec_diesel_c, 120),
    DIESEL_PLUS("diesel+", R.string.gas_type_full_diesel_plus, R.string.gas_type_short_diesel_plus, R.string.gas_type_spec_diesel_plus),
    DIESEL0("diesel0", R.string.gas_type_full_diesel_0, R.string.gas_type_short_diesel_0, R.string.gas_type_spec_diesel_0),
    E_DIESEL("e_diesel", R.string.gas_type_full_e_diesel, R.string.gas_type_short_e_diesel, R.string.gas_type_spec_e_diesel),
    GPL("gpl", R.string.gas_type_full_gpl, R.string.gas_type_short_gpl, R.string.gas_type_spec_gpl, 120),
    E85("e85", R.string.gas_type_full_e85, R.string.gas_type_short_e85, R.string.gas_type_spec_e85, 120),
    SLRP("slrp", R.string.gas_type_full_slrp, R.string.gas_type_short_slrp, R.string.gas_type_spec_slrp, 120),
    CNG("cng", R.string.gas_type_full_cng, R.string.gas_type_short_cng, R.string.gas_type_spec_cng, 120),
    /**
     * Has no slug and is left out of the registry, so it is reached only as the fallback in with.
     */
    Other(null, R.string.gas_type_full_other, R.string.gas_type_short_other, R.string.gas_type_spec_other);

    /**
     * Filled in the static initializer after all constants exist; each constant with a slug must
     * be added here or with returns Other for it.
     */
    private static final Map<String, GasType> registry = new HashMap<String, GasType>() {{
        put(SP95.slug, SP95);
        put(SP98.slug, SP98);
        put(SP100.slug, SP100);
        put(E10.slug, E10);
        put(GASOIL.slug, GASOIL);
        put(DIESEL_B.slug, DIESEL_B);
        put(DIESEL_C.slug, DIESEL_C);
        put(DIESEL_PLUS.slug, DIESEL_PLUS);
        put(DIESEL0.slug, DIESEL0);
        put(E_DIESEL.slug, E_DIESEL);
        put(GPL.slug, GPL);
        put(E85.slug, E85);
        put(SLRP.slug, SLRP);
        put(CNG.slug, CNG);
    }};

    private final String slug;
    private final int fullName;
    private final int shortName;
    private final int specificName;
    /**
     * Set to 120 by the five-argument constructor for DIESEL_B, DIESEL_C, GPL, E85, SLRP and CNG;
     * compared against the whole-day count in GasPrice.isObsolete.
     */
    private int ageObsolete = 15; //this value can differ for each type of gas

    /**
     * Cached because values() builds a new array on each call; indexed by ordinal when
     * unparcelling.
     */
    private static final GasType[] values = GasType.values();

    GasType(String slug, int name, int shortName, int specificName) {
        this.slug = slug;
        this.fullName = name;
        this.shortName = shortName;
        this.specificName = specificName;
    }

    GasType(String slug, int name, int shortName, int specificName, int ageObsolete) {
        this(slug, name, shortName, specificName);
        this.ageObsolete = ageObsolete;
    }

    public static GasType with(String slug) {
        GasType type = registry.get(slug);
        return type == null ? Other : type;
    }

    public String fullName() {
        // Needs the Rest3 context to be available when called.
        return Rest3.getContext().getString(this.fullName);
    }

    public String shortName() {
        return Rest3.getContext().getString(this.shortName);
    }

    public String specificName() {
        return Rest3.getContext().getString(this.specificName);
    }

    public String slug() {
        return this.slug;
    }

    public int getAgeObsolete() {
        return ageObsolete;
    }

    //region Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // For example SP98 writes 1, which createFromParcel maps back through values[1].
        out.writeInt(this.ordinal());
    }

    public static final Creator<GasType> CREATOR = new Creator<GasType>() {
        @Override
        public GasType createFromParcel(Parcel in) {
            // An int outside 0 to 14 throws ArrayIndexOutOfBoundsException.
            return values[in.readInt()];
        }

        @Override
        public GasType[] newArray(int size) {
            return new GasType[size];
        }
    };
    //endregion
}
