/*
 * A purpose record with an id, a name and descriptions. It is filled from the configuration JSON
 * and can travel in a Parcel, such as an Intent extra. The constructor that takes a Parcel and
 * writeToParcel must handle the five fields in the same order. getIconResource picks a drawable
 * from the id alone.
 */
package io.brilebex.cmp.vendor;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.brilebex.cmp.R;

public class Purpose implements Parcelable {

    private int id;
    private String name;
    private String description;
    private String iabName;
    private String iabDescription;

    /**
     * Gson can use this no-argument constructor when it builds purposes from JSON.
     */
    public Purpose() {

    }

    /**
     * Reads id, name, description, iabName and iabDescription in the order writeToParcel writes
     * them; changing one side without the other mixes up the values.
     */
    protected Purpose(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        iabName = in.readString();
        iabDescription = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild purposes and arrays of purposes from a
     * Parcel.
     */
    public static final Creator<Purpose> CREATOR = new Creator<Purpose>() {
        @Override
        public Purpose createFromParcel(Parcel in) {
            return new Purpose(in);
        }

        @Override
        public Purpose[] newArray(int size) {
            return new Purpose[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIabName() {
        return iabName;
    }

    public String getIabDescription() {
        return iabDescription;
    }

    public int getIconResource() {
        // Ids 1 to 5 each have their own icon; any other id, such as 0 or 6, gets the default
        // icon.
        switch (this.id) {
            case 1 : return R.drawable.brilebex_purpose_storage_and_access;
            case 2: return R.drawable.brilebex_purpose_personalisation;
            case 3 : return R.drawable.brilebex_purpose_ad;
            case 4 : return R.drawable.brilebex_purpose_content;
            case 5 : return R.drawable.brilebex_purpose_measurement;
            default: return R.drawable.brilebex_purpose_default;
        }
    }

    @Override
    public String toString() {
        return "Purpose{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", iabName='" + iabName + '\'' +
                ", iabDescription='" + iabDescription + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order here must match the Parcel constructor: int id first, then the four strings.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(iabName);
        dest.writeString(iabDescription);
    }
}
