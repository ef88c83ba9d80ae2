/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.common.api;

/** Names a Play services API that a GoogleApiClient is built with. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
