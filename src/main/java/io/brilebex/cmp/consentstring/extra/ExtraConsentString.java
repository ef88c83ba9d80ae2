/*
 * Holds an extra consent record and moves it between three forms: the base64 bit string, an
 * Android Parcel and Java serialization. The record has a format version, a legitimate-interest
 * flag that only version 2 carries, and the allowed custom vendor ids. decode hands the string to
 * ExtraConsentStringParser, which picks the v1 or v2 decoder from the first 6 bits, and encode
 * writes the layout those decoders read. equals and hashCode cover all three fields.
 */
package io.brilebex.cmp.consentstring.extra;

import android.os.Parcel;
import android.os.Parcelable;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.ConsentStringParsingException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtraConsentString implements Serializable, Parcelable {
    private int version;
    private boolean legitimateInterestRetrieved = false;
    /**
     * Starts as an empty list so the Parcel constructor can read into it. setCustomVendorsAllowed
     * stores the caller's list itself, so later changes to that list show up here.
     */
    private List<Integer> customVendorsAllowed = new ArrayList<Integer>();

    public ExtraConsentString() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one side without the other
     * misaligns every later field.
     */
    protected ExtraConsentString(Parcel in) {
        version = in.readInt();
        legitimateInterestRetrieved = in.readByte() != 0;
        in.readList(customVendorsAllowed, null);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLegitimateInterestRetrieved(boolean legitimateInterestRetrieved) {
        this.legitimateInterestRetrieved = legitimateInterestRetrieved;
    }

    public List<Integer> getCustomVendorsAllowed() {
        return customVendorsAllowed;
    }

    public void setCustomVendorsAllowed(List<Integer> customVendorsAllowed) {
        this.customVendorsAllowed = customVendorsAllowed;
    }

    /**
     * The string in the layout of its version that decode reads, with the custom vendors as one
     * bit each (encoding type 0).
     */
    public String encode() {
        StringBuilder bits = new StringBuilder();
        Bits.append(bits, version, 6);
        // Only version 2 carries this bit, at position 6, so every later field sits one bit
        // further on than in version 1.
        if (version == 2) {
            bits.append(legitimateInterestRetrieved ? '1' : '0');
        }
        // The bitfield is as long as the largest id in the list: for [3, 7] it is 7 bits. An empty
        // list gives 0, and ids of zero or below are never written.
        int maxVendorId = 0;
        for (int vendorId : customVendorsAllowed) {
            maxVendorId = Math.max(maxVendorId, vendorId);
        }
        Bits.append(bits, maxVendorId, 16);
        bits.append('0');
        // contains is checked once for each id, so duplicates in the list are harmless, but the
        // cost grows with maxVendorId times the list size.
        for (int vendorId = 1; vendorId <= maxVendorId; vendorId++) {
            bits.append(customVendorsAllowed.contains(vendorId) ? '1' : '0');
        }
        return Bits.toBase64(bits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeByte((byte) (this.legitimateInterestRetrieved ? 1 : 0));
        dest.writeList(this.customVendorsAllowed);
    }

    public static ExtraConsentString decode(String base64encodedConsentString) throws ConsentStringParsingException {
        return ExtraConsentStringParser.decode(base64encodedConsentString);
    }

    public static final Creator<ExtraConsentString> CREATOR = new Creator<ExtraConsentString>() {
        @Override
        public ExtraConsentString createFromParcel(Parcel source) {
            return new ExtraConsentString(source);
        }

        @Override
        public ExtraConsentString[] newArray(int size) {
            return new ExtraConsentString[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExtraConsentString that = (ExtraConsentString) o;
        if (version != that.version) return false;
        if (legitimateInterestRetrieved != that.legitimateInterestRetrieved) return false;
        // List equality depends on order, so [1, 2] and [2, 1] compare unequal even though encode
        // writes the same bits for both.
        return customVendorsAllowed.equals(that.customVendorsAllowed);
    }

    @Override
    public int hashCode() {
        int result = version;
        result = 31 * result + (legitimateInterestRetrieved ? 1 : 0);
        result = 31 * result + customVendorsAllowed.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExtraConsentString{" +
                "version=" + version +
                ", legitimateInterestRetrieved=" + legitimateInterestRetrieved +
                ", customVendorsAllowed=" + customVendorsAllowed +
                '}';
    }
}
