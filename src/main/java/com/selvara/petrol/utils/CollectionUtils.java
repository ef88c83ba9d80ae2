/*
 * Copies a collection into a new ArrayList, either keeping the elements a Predicate accepts or
 * replacing each element with a Transformer's result, in source iteration order; the source is
 * left unchanged.
 */
package com.selvara.petrol.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public class CollectionUtils {

    @Deprecated
    public static <E> Collection<E> filter(Collection<E> source, Predicate<E> p) {
        // Pre-sized to the source, so a null source throws NullPointerException before any element
        // is tested.
        Collection<E> filteredCollection = new ArrayList<>(source.size());
        for (E element : source) {
            if(p.apply(element)) {
                filteredCollection.add(element);
            }
        }
        return filteredCollection;
    }

    @Deprecated
    public static <A, B> Collection<B> map(Collection<A> source, Transformer<A, B> t) {
        List<B> mappedCollection = new ArrayList<>(source.size());
        for (A element : source) {
            mappedCollection.add(t.apply(element));
        }
        return mappedCollection;
    }

    /**
     * Chosen over the Collection overload when the argument's static type is a List, so callers
     * get a List back.
     */
    @Deprecated
    public static <A, B> List<B> map(List<A> source, Transformer<A, B> t) {
        List<B> mappedList = new ArrayList<>(source.size());
        for (A element : source) {
            mappedList.add(t.apply(element));
        }
        return mappedList;
    }

    public interface Transformer<A, B> {
        B apply(A element);
    }

    public static class NotNullPredicate<T> implements Predicate<T> {
        @Override
        public boolean apply(T element) {
            return element != null;
        }
    }
}
