/*
 * Holds the consent configuration as parsed by Gson in ConsentConfigurationManager. The screens
 * read its purposes, features, vendors, custom vendors and publisher purposes through getters that
 * return the held lists themselves. hideCopyright can override a stored preference.
 */
package io.brilebex.cmp.vendor;

import io.brilebex.cmp.purpose.PublisherPurpose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsentConfiguration {

    private String privacyNoticeTitleExplanation;
    private String privacyNoticeExplanation;
    private String privacyPolicyUrl;
    private String trackingUrl;
    private int version;
    private boolean subjectToGdpr;
    private String language;
    /**
     * If a list key is absent from the JSON, Gson keeps these empty lists, so the getters do not
     * return null for it. An explicit JSON null would still replace the list.
     */
    private List<Purpose> purposes = new ArrayList<>();
    private List<Feature> features = new ArrayList<>();
    private List<Vendor> vendors = new ArrayList<>();
    private List<CustomVendor> customVendors = new ArrayList<>();
    private List<PublisherPurpose> publisherPurposes = new ArrayList<>();
    /**
     * Boxed so an absent value stays null. The intro screen then falls back to the stored
     * preference, while true or false overrides it.
     */
    private Boolean hideCopyright;

    public List<Purpose> getPurposes() {
        return purposes;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Vendor> getVendors() {
        return vendors;
    }

    public List<CustomVendor> getCustomVendors() {
        return customVendors;
    }

    public List<PublisherPurpose> getPublisherPurposes() {
        return publisherPurposes;
    }

    /**
     * May return null; callers must test it before unboxing, as the intro screen does.
     */
    public Boolean hideCopyright() {
        return hideCopyright;
    }

    @Override
    public String toString() {
        // Each list is shown through Arrays.toString, which uses each element's own toString.
        return "ConsentConfiguration{" +
                "privacyNoticeTitleExplanation='" + privacyNoticeTitleExplanation + '\'' +
                ", privacyNoticeExplanation='" + privacyNoticeExplanation + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", trackingUrl='" + trackingUrl + '\'' +
                ", version=" + version +
                ", subjectToGdpr=" + subjectToGdpr +
                ", language='" + language + '\'' +
                ", purposes=" + Arrays.toString(purposes.toArray()) +
                ", features=" + Arrays.toString(features.toArray()) +
                ", vendors=" + Arrays.toString(vendors.toArray()) +
                ", customVendors=" + Arrays.toString(customVendors.toArray()) +
                ", publisherPurposes=" + Arrays.toString(publisherPurposes.toArray()) +
                '}';
    }

}
