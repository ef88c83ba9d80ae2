/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.common.util;

public interface Predicate<T> {
    boolean apply(T input);
}
