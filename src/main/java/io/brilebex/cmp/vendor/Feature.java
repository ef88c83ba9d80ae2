/*
 * Holds a feature's id, name and description behind getters only; nothing in this class assigns
 * them. The icon is the same drawable for every feature.
 */
package io.brilebex.cmp.vendor;

import io.brilebex.cmp.R;

/** A feature that vendors use (read from the consent configuration), shown on a vendor's page. */
public class Feature {

    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** Features have no icons of their own: each shows the default purpose icon. */
    public int getIconResource() {
        return R.drawable.brilebex_purpose_default;
    }

    @Override
    public String toString() {
        // Name and description are quoted, so an empty one reads as '' and a null one as 'null'.
        return "Feature{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
