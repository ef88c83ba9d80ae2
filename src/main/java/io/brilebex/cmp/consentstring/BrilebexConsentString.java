/*
 * Combines three encoded consent strings into one object: the vendor string with vendor purposes
 * and vendors, the publisher string with standard and custom purposes, and the extra string with
 * custom vendors. load decodes each one from its own preference key and replaces any that fail to
 * parse with a fresh, version 1 object. save encodes all three back under the same keys.
 * BrilebexCmpManager edits the lists that the getters return, and then calls save.
 */
package io.brilebex.cmp.consentstring;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import io.brilebex.cmp.consentstring.extra.ExtraConsentString;
import io.brilebex.cmp.consentstring.publisher.PublisherConsentString;
import io.brilebex.cmp.consentstring.vendor.VendorConsentString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BrilebexConsentString implements Serializable, Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<BrilebexConsentString> CREATOR = new Creator<BrilebexConsentString>() {
        @Override
        public BrilebexConsentString createFromParcel(Parcel in) {
            return new BrilebexConsentString(in);
        }

        @Override
        public BrilebexConsentString[] newArray(int size) {
            return new BrilebexConsentString[size];
        }
    };

    private VendorConsentString vendorConsentString;
    private PublisherConsentString publisherConsentString;
    private ExtraConsentString extraConsentString;

    /**
     * Instances come only from load or from a Parcel.
     */
    private BrilebexConsentString() {
    }

    /**
     * Both backing objects will have the same lastUpdated value.
     * The other values will stay unique to them.
     */
    public void setLastUpdated(Date lastUpdated) {
        vendorConsentString.setLastUpdated(lastUpdated);
        publisherConsentString.setLastUpdated(lastUpdated);
    }

    /**
     * @return the CMP's unique ID, read from the vendor consent string.
     */
    public int getCmpId() {
        // Reads only the vendor string, though setCmpId writes the value to both the vendor and
        // publisher strings.
        return vendorConsentString.getCmpId();
    }

    /**
     * Set the CMP's ID who manage the consent.
     */
    public void setCmpId(int cmpId) {
        vendorConsentString.setCmpId(cmpId);
        publisherConsentString.setCmpId(cmpId);
    }

    /**
     * Set the version of the CMP.
     */
    public void setCmpVersion(int cmpVersion) {
        vendorConsentString.setCmpVersion(cmpVersion);
        publisherConsentString.setCmpVersion(cmpVersion);
    }

    public List<Integer> getVendorPurposesAllowed() {
        return vendorConsentString.getPurposesAllowed();
    }

    public List<Integer> getPublisherPurposesAllowed() {
        return publisherConsentString.getStandardPurposesAllowed();
    }

    public List<Integer> getPublisherCustomPurposesAllowed() {
        return publisherConsentString.getCustomPurposesAllowed();
    }

    public List<Integer> getVendorsAllowed() {
        return vendorConsentString.getVendorsAllowed();
    }

    public List<Integer> getCustomVendorsAllowed() {
        return extraConsentString.getCustomVendorsAllowed();
    }

    /**
     * The int is boxed to Integer, so contains matches by value.
     */
    public boolean isVendorPurposeAllowed(int purpose) {
        return vendorConsentString.getPurposesAllowed().contains(purpose);
    }

    /**
     * Checks only standard vendors; custom vendors live in the extra string.
     */
    public boolean isVendorAllowed(int vendor) {
        return vendorConsentString.getVendorsAllowed().contains(vendor);
    }

    /**
     * The read order must match the write order in writeToParcel: vendor, then publisher, then
     * extra.
     */
    protected BrilebexConsentString(Parcel in) {
        vendorConsentString = in.readParcelable(getClass().getClassLoader());
        publisherConsentString = in.readParcelable(getClass().getClassLoader());
        extraConsentString = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vendorConsentString, flags);
        dest.writeParcelable(publisherConsentString, flags);
        dest.writeParcelable(extraConsentString, flags);
    }

    public static BrilebexConsentString load(SharedPreferences sharedPreferences) {
        BrilebexConsentString brilebexConsentString = new BrilebexConsentString();

        // Each key is read as null when absent; if decode then throws
        // ConsentStringParsingException, the fallback below is used.
        String iabConsentString = sharedPreferences.getString(BrilebexConsentStringManager.IAB_CONSENT_STRING, null);
        try {
            brilebexConsentString.vendorConsentString = VendorConsentString.decode(iabConsentString);
        } catch (ConsentStringParsingException e) {
            // The fallback gets version 1 and the current time as both created and last updated.
            brilebexConsentString.vendorConsentString = new VendorConsentString();
            brilebexConsentString.vendorConsentString.setVersion(1);
            brilebexConsentString.vendorConsentString.setCreated(new Date());
            brilebexConsentString.vendorConsentString.setLastUpdated(new Date());
        }

        String publisherConsentString = sharedPreferences.getString(BrilebexConsentStringManager.PUBLISHER_CONSENT_STRING, null);
        try {
            brilebexConsentString.publisherConsentString = PublisherConsentString.decode(publisherConsentString);
        } catch (ConsentStringParsingException e) {
            brilebexConsentString.publisherConsentString = new PublisherConsentString();
            brilebexConsentString.publisherConsentString.setVersion(1);
            brilebexConsentString.publisherConsentString.setCreated(new Date());
            brilebexConsentString.publisherConsentString.setLastUpdated(new Date());
        }

        String extraConsentString = sharedPreferences.getString(BrilebexConsentStringManager.EXTRA_CONSENT_STRING, null);
        try {
            brilebexConsentString.extraConsentString = ExtraConsentString.decode(extraConsentString);
        } catch (ConsentStringParsingException e) {
            // Only the version is set here, as setLastUpdated never touches the extra string.
            brilebexConsentString.extraConsentString = new ExtraConsentString();
            brilebexConsentString.extraConsentString.setVersion(1);
        }

        return brilebexConsentString;
    }

    /**
     * Stores each consent string under its own key, where load reads it back.
     */
    public void save(SharedPreferences sharedPreferences) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following load sees the new values.
        sharedPreferences.edit()
                .putString(BrilebexConsentStringManager.IAB_CONSENT_STRING, vendorConsentString.encode())
                .putString(BrilebexConsentStringManager.PUBLISHER_CONSENT_STRING, publisherConsentString.encode())
                .putString(BrilebexConsentStringManager.EXTRA_CONSENT_STRING, extraConsentString.encode())
                .apply();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrilebexConsentString that = (BrilebexConsentString) o;

        // All three parts are compared null-safely, and hashCode combines the same three with 31.
        if (vendorConsentString != null ? !vendorConsentString.equals(that.vendorConsentString) : that.vendorConsentString != null)
            return false;
        if (publisherConsentString != null ? !publisherConsentString.equals(that.publisherConsentString) : that.publisherConsentString != null)
            return false;
        return extraConsentString != null ? extraConsentString.equals(that.extraConsentString) : that.extraConsentString == null;
    }

    @Override
    public int hashCode() {
        int result = vendorConsentString != null ? vendorConsentString.hashCode() : 0;
        result = 31 * result + (publisherConsentString != null ? publisherConsentString.hashCode() : 0);
        result = 31 * result + (extraConsentString != null ? extraConsentString.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // BrilebexCmpManager logs this text when it finds no stored consent.
        return "BrilebexConsentString{" +
                "vendorConsentString=" + vendorConsentString +
                ", publisherConsentString=" + publisherConsentString +
                ", extraConsentString=" + extraConsentString +
                '}';
    }
}
