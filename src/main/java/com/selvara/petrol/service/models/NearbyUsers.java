/*
 * Holds the user count that Gson reads from the users_count field of a nearby-users response.
 */
package com.selvara.petrol.service.models;

import com.google.gson.annotations.SerializedName;

final class NearbyUsers{

    @SerializedName("users_count")
    private final int count;

    public NearbyUsers(final int count){
        this.count = count;
    }

    public int getCount() {
        return count;
    }


}
