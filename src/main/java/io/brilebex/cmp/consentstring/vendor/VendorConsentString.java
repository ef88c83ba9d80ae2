/*
 * Holds a decoded IAB vendor consent string, and turns base64 into it and back. decode checks the
 * input, expands it to bits, reads the fixed fields, and then reads the vendor section in either
 * of its two encodings. encode writes the same fields in the same order but always uses the
 * bitfield encoding, so a decoded range-encoded string comes back as a bitfield. The object
 * travels between components through Parcelable, whose constructor must read the fields in exactly
 * the order writeToParcel writes them.
 */
package io.brilebex.cmp.consentstring.vendor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.ConsentStringParsingException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Decoded IAB vendor consent string (version 1). Layout: version (6 bits), created and last
 * updated (36 bits each, deciseconds since the epoch), cmp id (12), cmp version (12), consent
 * screen (6), consent language (12), vendor list version (12), purposes (24 bits, purpose n at
 * bit n - 1), max vendor id (16) and encoding type (1) at bit 172, then either one bit per vendor
 * or a default consent bit and a list of single ids and ranges that take the opposite value.
 */
public class VendorConsentString implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private int version;
    private Date created;
    private Date lastUpdated;
    private int cmpId;
    private int cmpVersion;
    private int consentScreen;
    private String consentLanguage;
    private int vendorListVersion;
    /**
     * The numbers are 1-based and ascending when decode fills them. The getters return these lists
     * themselves, so changes by callers show up in encode, equals and the parcel.
     */
    private List<Integer> purposesAllowed = new ArrayList<Integer>();
    private List<Integer> vendorsAllowed = new ArrayList<Integer>();

    public VendorConsentString() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected VendorConsentString(Parcel in) {
        version = in.readInt();
        // A Date is always created, so after a parcel round trip the dates are never null.
        created = new Date(in.readLong());
        lastUpdated = new Date(in.readLong());
        cmpId = in.readInt();
        cmpVersion = in.readInt();
        consentScreen = in.readInt();
        consentLanguage = in.readString();
        vendorListVersion = in.readInt();
        in.readList(purposesAllowed, null);
        in.readList(vendorsAllowed, null);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getCmpId() {
        return cmpId;
    }

    public void setCmpId(int cmpId) {
        this.cmpId = cmpId;
    }

    public void setCmpVersion(int cmpVersion) {
        this.cmpVersion = cmpVersion;
    }

    public List<Integer> getPurposesAllowed() {
        return purposesAllowed;
    }

    public List<Integer> getVendorsAllowed() {
        return vendorsAllowed;
    }

    /** Null or empty input throws, and so does any version but 1. */
    public static VendorConsentString decode(String base64encodedConsentString) throws ConsentStringParsingException {
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(base64encodedConsentString)) {
            throw new ConsentStringParsingException("consent string can not be null or empty");
        }
        String binStr = Bits.base64StringToBinaryString(base64encodedConsentString);
        // The version is checked before anything else is read, so only the version 1 layout is
        // ever interpreted.
        if (Bits.getInt(binStr, 0, 6) != 1) {
            throw new ConsentStringParsingException("Unsupported version");
        }
        VendorConsentString consent = new VendorConsentString();
        // Safe to set as a constant, because the check above has already passed.
        consent.version = 1;
        consent.created = new Date(Bits.getLong(binStr, 6, 36) * 100);
        consent.lastUpdated = new Date(Bits.getLong(binStr, 42, 36) * 100);
        consent.cmpId = Bits.getInt(binStr, 78, 12);
        consent.cmpVersion = Bits.getInt(binStr, 90, 12);
        consent.consentScreen = Bits.getInt(binStr, 102, 6);
        consent.consentLanguage = Bits.getSixBitString(binStr, 108, 12);
        consent.vendorListVersion = Bits.getInt(binStr, 120, 12);
        // Bit 132 + i holds purpose i + 1, so a set bit 134 allows purpose 3.
        for (int i = 0; i < 24; i++) {
            if (Bits.getBit(binStr, 132 + i)) {
                consent.purposesAllowed.add(i + 1);
            }
        }
        // Vendor ids run from 1 up to this value in both encodings; ids above it are never
        // allowed.
        int maxVendorId = Bits.getInt(binStr, 156, 16);
        // The encoding-type bit: set means the range encoding, clear means one bit per vendor.
        if (Bits.getBit(binStr, 172)) {
            boolean defaultConsent = Bits.getBit(binStr, 173);
            int numEntries = Bits.getInt(binStr, 174, 12);
            List<int[]> ranges = new ArrayList<>();
            // The entries start right after the 12-bit count. Each entry takes 17 bits for a
            // single id or 33 bits for a range, so the cursor advances by what it reads.
            int cursor = 186;
            for (int i = 0; i < numEntries; i++) {
                boolean isRange = Bits.getBit(binStr, cursor++);
                int start = Bits.getInt(binStr, cursor, 16);
                cursor += 16;
                // A single id is stored as a range of one, so one check below covers both kinds of
                // entry.
                int end = start;
                if (isRange) {
                    end = Bits.getInt(binStr, cursor, 16);
                    cursor += 16;
                }
                ranges.add(new int[]{start, end});
            }
            for (int vendorId = 1; vendorId <= maxVendorId; vendorId++) {
                boolean listed = false;
                for (int[] range : ranges) {
                    listed |= vendorId >= range[0] && vendorId <= range[1];
                }
                // A listed vendor takes the opposite of the default. Worked example: with max 8
                // and entries 3 and 5-7, a default of false gives [3, 5, 6, 7] and a default of
                // true gives [1, 2, 4, 8].
                if (listed != defaultConsent) {
                    consent.vendorsAllowed.add(vendorId);
                }
            }
        } else {
            for (int vendorId = 1; vendorId <= maxVendorId; vendorId++) {
                // Vendor n sits at bit 172 + n, so the first vendor bit is 173, right after the
                // encoding-type bit.
                if (Bits.getBit(binStr, 172 + vendorId)) {
                    consent.vendorsAllowed.add(vendorId);
                }
            }
        }
        return consent;
    }

    /**
     * The string in the layout that decode reads, with the vendors as one bit each (encoding type
     * 0), base64 URL-safe without padding. Unset dates and language are written as zeros.
     */
    public String encode() {
        StringBuilder bits = new StringBuilder();
        Bits.append(bits, version, 6);
        // Milliseconds become deciseconds and anything finer is dropped: 1500000000123 is written
        // as 15000000001 and decodes to 1500000000100.
        Bits.append(bits, created == null ? 0 : created.getTime() / 100, 36);
        Bits.append(bits, lastUpdated == null ? 0 : lastUpdated.getTime() / 100, 36);
        Bits.append(bits, cmpId, 12);
        Bits.append(bits, cmpVersion, 12);
        Bits.append(bits, consentScreen, 6);
        for (int i = 0; i < 2; i++) {
            // Each letter is stored as its distance from 'A', so 'E' is 4. A missing language or a
            // missing letter writes 0.
            Bits.append(bits, consentLanguage == null || consentLanguage.length() <= i ? 0 : consentLanguage.charAt(i) - 'A', 6);
        }
        Bits.append(bits, vendorListVersion, 12);
        // Purpose n goes to bit n - 1 of the field; numbers outside 1..24 in the list are not
        // written.
        for (int purpose = 1; purpose <= 24; purpose++) {
            bits.append(purposesAllowed.contains(purpose) ? '1' : '0');
        }
        // The largest allowed id sets the length of the bitfield; an empty list writes 0 and no
        // vendor bits.
        int maxVendorId = 0;
        for (int vendorId : vendorsAllowed) {
            maxVendorId = Math.max(maxVendorId, vendorId);
        }
        Bits.append(bits, maxVendorId, 16);
        // Encoding type 0: one bit per vendor follows.
        bits.append('0');
        for (int vendorId = 1; vendorId <= maxVendorId; vendorId++) {
            bits.append(vendorsAllowed.contains(vendorId) ? '1' : '0');
        }
        return Bits.toBase64(bits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Requires created and lastUpdated to be set. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field; any change must be
        // made in both places.
        dest.writeInt(version);
        dest.writeLong(created.getTime());
        dest.writeLong(lastUpdated.getTime());
        dest.writeInt(cmpId);
        dest.writeInt(cmpVersion);
        dest.writeInt(consentScreen);
        dest.writeString(consentLanguage);
        dest.writeInt(vendorListVersion);
        dest.writeList(purposesAllowed);
        dest.writeList(vendorsAllowed);
    }

    /**
     * Parcelable looks up this field by name to rebuild instances from a parcel.
     */
    public static final Creator<VendorConsentString> CREATOR = new Creator<VendorConsentString>() {
        @Override
        public VendorConsentString createFromParcel(Parcel source) {
            return new VendorConsentString(source);
        }

        @Override
        public VendorConsentString[] newArray(int size) {
            return new VendorConsentString[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VendorConsentString that = (VendorConsentString) o;
        if (version != that.version) return false;
        if (cmpId != that.cmpId) return false;
        if (cmpVersion != that.cmpVersion) return false;
        if (consentScreen != that.consentScreen) return false;
        if (vendorListVersion != that.vendorListVersion) return false;
        if (created != null ? !created.equals(that.created) : that.created != null) return false;
        if (lastUpdated != null ? !lastUpdated.equals(that.lastUpdated) : that.lastUpdated != null)
            return false;
        if (consentLanguage != null ? !consentLanguage.equals(that.consentLanguage) : that.consentLanguage != null)
            return false;
        // List equality depends on order, so the same ids in a different order make two instances
        // unequal.
        if (!purposesAllowed.equals(that.purposesAllowed)) return false;
        return vendorsAllowed.equals(that.vendorsAllowed);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal instances hash alike.
        int result = version;
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
        result = 31 * result + cmpId;
        result = 31 * result + cmpVersion;
        result = 31 * result + consentScreen;
        result = 31 * result + (consentLanguage != null ? consentLanguage.hashCode() : 0);
        result = 31 * result + vendorListVersion;
        result = 31 * result + purposesAllowed.hashCode();
        result = 31 * result + vendorsAllowed.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VendorConsentString{" +
                "version=" + version +
                ", created=" + created +
                ", lastUpdated=" + lastUpdated +
                ", cmpId=" + cmpId +
                ", cmpVersion=" + cmpVersion +
                ", consentScreen=" + consentScreen +
                ", consentLanguage='" + consentLanguage + '\'' +
                ", vendorListVersion=" + vendorListVersion +
                ", purposesAllowed=" + purposesAllowed +
                ", vendorsAllowed=" + vendorsAllowed +
                '}';
    }
}
