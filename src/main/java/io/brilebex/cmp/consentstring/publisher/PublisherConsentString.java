/*
 * Holds a publisher consent record and moves it between three forms: the base64 bit string, an
 * Android Parcel and Java serialization. The record has a format version, creation and update
 * times, CMP id, version and screen, a two-letter language, two list versions, and the allowed
 * standard and custom purpose ids. decode goes through PublisherConsentStringParser, which accepts
 * only version 1, and encode builds the bit string from the fields. The setters store values as
 * given, so nothing limits a value to its field width before encode writes it.
 */
package io.brilebex.cmp.consentstring.publisher;

import android.os.Parcel;
import android.os.Parcelable;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.ConsentStringParsingException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublisherConsentString implements Serializable, Parcelable {
    /**
     * Set explicitly so Java serialization uses this id instead of one computed from the class
     * structure, which would change whenever the fields change.
     */
    private static final long serialVersionUID = 1L;

    private int version;
    private Date created;
    private Date lastUpdated;
    private int cmpId;
    private int cmpVersion;
    private int cmpConsentScreen;
    private String cmpConsentLanguage;
    private int vendorListVersion;
    private int publisherPurposesVersion;
    /**
     * Both lists start empty so the Parcel constructor can read into them and encode can loop over
     * them without null checks. The setters store the caller's list itself.
     */
    private List<Integer> standardPurposesAllowed = new ArrayList<Integer>();
    private List<Integer> customPurposesAllowed = new ArrayList<Integer>();

    public PublisherConsentString() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Each date is rebuilt from its millisecond
     * value.
     */
    protected PublisherConsentString(Parcel in) {
        version = in.readInt();
        created = new Date(in.readLong());
        lastUpdated = new Date(in.readLong());
        cmpId = in.readInt();
        cmpVersion = in.readInt();
        cmpConsentScreen = in.readInt();
        cmpConsentLanguage = in.readString();
        vendorListVersion = in.readInt();
        publisherPurposesVersion = in.readInt();
        in.readList(standardPurposesAllowed, null);
        in.readList(customPurposesAllowed, null);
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

    public void setCmpId(int cmpId) {
        this.cmpId = cmpId;
    }

    public void setCmpVersion(int cmpVersion) {
        this.cmpVersion = cmpVersion;
    }

    public void setCmpConsentScreen(int cmpConsentScreen) {
        this.cmpConsentScreen = cmpConsentScreen;
    }

    public void setCmpConsentLanguage(String cmpConsentLanguage) {
        this.cmpConsentLanguage = cmpConsentLanguage;
    }

    public void setVendorListVersion(int vendorListVersion) {
        this.vendorListVersion = vendorListVersion;
    }

    public void setPublisherPurposesVersion(int publisherPurposesVersion) {
        this.publisherPurposesVersion = publisherPurposesVersion;
    }

    public List<Integer> getStandardPurposesAllowed() {
        return standardPurposesAllowed;
    }

    public void setStandardPurposesAllowed(List<Integer> standardPurposesAllowed) {
        this.standardPurposesAllowed = standardPurposesAllowed;
    }

    public List<Integer> getCustomPurposesAllowed() {
        return customPurposesAllowed;
    }

    public void setCustomPurposesAllowed(List<Integer> customPurposesAllowed) {
        this.customPurposesAllowed = customPurposesAllowed;
    }

    public static PublisherConsentString decode(String base64encodedConsentString) throws ConsentStringParsingException {
        return PublisherConsentStringParser.decode(base64encodedConsentString);
    }

    /**
     * The string in the version 1 layout that decode reads. Unset dates and language are written
     * as zeros.
     */
    public String encode() {
        StringBuilder bits = new StringBuilder();
        Bits.append(bits, version, 6);
        // Times are written in tenths of a second in 36 bits: a Date at 1,000 ms becomes 10, and a
        // null date becomes 0.
        Bits.append(bits, created == null ? 0 : created.getTime() / 100, 36);
        Bits.append(bits, lastUpdated == null ? 0 : lastUpdated.getTime() / 100, 36);
        Bits.append(bits, cmpId, 12);
        Bits.append(bits, cmpVersion, 12);
        Bits.append(bits, cmpConsentScreen, 6);
        for (int i = 0; i < 2; i++) {
            // Each of the two letters is written in 6 bits as its distance from 'A', so "EN" gives
            // 4 and 13. A missing letter or a null language gives 0.
            Bits.append(bits, cmpConsentLanguage == null || cmpConsentLanguage.length() <= i ? 0 : cmpConsentLanguage.charAt(i) - 'A', 6);
        }
        Bits.append(bits, vendorListVersion, 12);
        Bits.append(bits, publisherPurposesVersion, 12);
        // Standard purposes are a fixed 24-bit field starting at bit 144 (6 + 36 + 36 + 12 + 12 +
        // 6 + 12 + 12 + 12). Ids outside 1–24 are dropped.
        for (int purpose = 1; purpose <= 24; purpose++) {
            bits.append(standardPurposesAllowed.contains(purpose) ? '1' : '0');
        }
        // The custom field is as long as the largest custom id. That length is written in 6 bits
        // at bit 168, followed by that many bits from bit 174. For [2, 5] it writes 5, then 01001.
        int numberOfCustomPurposes = 0;
        for (int purpose : customPurposesAllowed) {
            numberOfCustomPurposes = Math.max(numberOfCustomPurposes, purpose);
        }
        Bits.append(bits, numberOfCustomPurposes, 6);
        for (int purpose = 1; purpose <= numberOfCustomPurposes; purpose++) {
            bits.append(customPurposesAllowed.contains(purpose) ? '1' : '0');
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
        dest.writeLong(this.created.getTime());
        dest.writeLong(this.lastUpdated.getTime());
        dest.writeInt(this.cmpId);
        dest.writeInt(this.cmpVersion);
        dest.writeInt(this.cmpConsentScreen);
        dest.writeString(this.cmpConsentLanguage);
        dest.writeInt(this.vendorListVersion);
        dest.writeInt(this.publisherPurposesVersion);
        dest.writeList(this.standardPurposesAllowed);
        dest.writeList(this.customPurposesAllowed);
    }

    /**
     * Android uses this to rebuild records from a Parcel through the protected constructor.
     */
    public static final Creator<PublisherConsentString> CREATOR = new Creator<PublisherConsentString>() {
        @Override
        public PublisherConsentString createFromParcel(Parcel source) {
            return new PublisherConsentString(source);
        }

        @Override
        public PublisherConsentString[] newArray(int size) {
            return new PublisherConsentString[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a
        // PublisherConsentString.
        if (o == null || getClass() != o.getClass()) return false;
        PublisherConsentString that = (PublisherConsentString) o;
        if (version != that.version) return false;
        if (cmpId != that.cmpId) return false;
        if (cmpVersion != that.cmpVersion) return false;
        if (cmpConsentScreen != that.cmpConsentScreen) return false;
        if (vendorListVersion != that.vendorListVersion) return false;
        if (publisherPurposesVersion != that.publisherPurposesVersion) return false;
        if (created != null ? !created.equals(that.created) : that.created != null) return false;
        if (lastUpdated != null ? !lastUpdated.equals(that.lastUpdated) : that.lastUpdated != null)
            return false;
        if (cmpConsentLanguage != null ? !cmpConsentLanguage.equals(that.cmpConsentLanguage) : that.cmpConsentLanguage != null)
            return false;
        // List equality depends on order, so the same purposes in a different order make two
        // records unequal even though encode writes the same bits.
        if (!standardPurposesAllowed.equals(that.standardPurposesAllowed)) return false;
        return customPurposesAllowed.equals(that.customPurposesAllowed);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, counting null as 0, so equal records get
        // equal hashes.
        int result = version;
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
        result = 31 * result + cmpId;
        result = 31 * result + cmpVersion;
        result = 31 * result + cmpConsentScreen;
        result = 31 * result + (cmpConsentLanguage != null ? cmpConsentLanguage.hashCode() : 0);
        result = 31 * result + vendorListVersion;
        result = 31 * result + publisherPurposesVersion;
        result = 31 * result + standardPurposesAllowed.hashCode();
        result = 31 * result + customPurposesAllowed.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PublisherConsentString{" +
                "version=" + version +
                ", created=" + created +
                ", lastUpdated=" + lastUpdated +
                ", cmpId=" + cmpId +
                ", cmpVersion=" + cmpVersion +
                ", cmpConsentScreen=" + cmpConsentScreen +
                ", cmpConsentLanguage='" + cmpConsentLanguage + '\'' +
                ", vendorListVersion=" + vendorListVersion +
                ", publisherPurposesVersion=" + publisherPurposesVersion +
                ", standardPurposesAllowed=" + standardPurposesAllowed +
                ", customPurposesAllowed=" + customPurposesAllowed +
                '}';
    }
}
