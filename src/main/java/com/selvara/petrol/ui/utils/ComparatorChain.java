/*
 * Combines comparators in the order given: the first one that returns a non-zero result decides,
 * and the result is 0 only when all of them return 0 or none are given.
 */
package com.selvara.petrol.ui.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ComparatorChain<T> implements Comparator<T> {
    final List<Comparator<T>> comparators;

    @SafeVarargs
    public ComparatorChain(Comparator<T>...comparatorArray) {
        // The varargs are copied into a list, so later changes to the caller's array do not affect
        // the chain.
        comparators = new ArrayList<Comparator<T>>();
        for(Comparator<T> comparator : comparatorArray) {
            this.comparators.add(comparator);
        }
    }

    @Override
    public int compare(T t1, T t2) {
        for(Comparator<T> comparator : comparators) {
            int result = comparator.compare(t1, t2);
            if (result != 0) return result;
        }
        // equals
        return 0;
    }
}
