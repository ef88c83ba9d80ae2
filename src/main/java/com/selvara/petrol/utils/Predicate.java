/*
 * Declares a single yes/no test on one element, used by the filtering helpers in CollectionUtils.
 */
package com.selvara.petrol.utils;

public interface Predicate<T> {
    boolean apply(T element);
}
