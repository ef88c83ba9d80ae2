/*
 * A vendor record from the configuration JSON, holding its name, policy link and the id lists that
 * link it to purposes and features. The fields are protected so CustomVendor inherits them
 * unchanged.
 */
package io.brilebex.cmp.vendor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vendor {

    protected int id;
    protected String name;
    protected String policyUrl;
    protected Date deletedDate;
    /**
     * As in ConsentConfiguration, these empty lists stay in place when the JSON omits the key.
     */
    protected List<Integer> purposeIds = new ArrayList<>();
    protected List<Integer> legIntPurposeIds = new ArrayList<>();
    protected List<Integer> featureIds = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    /**
     * The held list is returned as is, so changes to it change this vendor.
     */
    public List<Integer> getPurposeIds() {
        return purposeIds;
    }

    public List<Integer> getLegIntPurposeIds() {
        return legIntPurposeIds;
    }

    public List<Integer> getFeatureIds() {
        return featureIds;
    }

    @Override
    public String toString() {
        return "Vendor{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", policyUrl='" + policyUrl + '\'' +
                ", deletedDate=" + deletedDate +
                ", purposeIds=" + purposeIds +
                ", legIntPurposeIds=" + legIntPurposeIds +
                ", featureIds=" + featureIds +
                '}';
    }
}
