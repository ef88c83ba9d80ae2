/*
 * Static helpers that filter or transform a collection into a new ArrayList presized to the
 * input's size. The input is only iterated, and output order follows its iteration order.
 */
package com.selvara.newskit2;

import com.google.android.gms.common.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CollectionUtils {
  public interface Transformer<A, B> {
    B apply(A input);
  }

  /**
   * Accepts each non-null value, so passing it to select drops nulls from the result.
   */
  public static class NotNullPredicate<T> implements Predicate<T> {
    @Override public boolean apply(T o) {
      return o != null;
    }
  }

  public static <E> Collection<E> select(Collection<E> in, Predicate<E> predicate) {
    Collection<E> out = new ArrayList<E>(in.size());
    for (E e : in) {
      if (predicate.apply(e)) {
        out.add(e);
      }
    }
    return out;
  }

  public static <A, B> Collection<B> map(Collection<A> in, Transformer<A, B> t) {
    Collection<B> out = new ArrayList<B>(in.size());
    for (A a : in) {
      out.add(t.apply(a));
    }
    return out;
  }

  public static <A, B> List<B> map(List<A> in, Transformer<A, B> t) {
    List<B> out = new ArrayList<B>(in.size());
    for (A a : in) {
      out.add(t.apply(a));
    }
    return out;
  }
}
