package com.dd.plist;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a very basic implementation of a NSSet class. At the moment it is
 * nothing more than a wrapper for a {@link java.util.Set}. It also supports
 * ordering of the set and synchronized adding of elements.
 */
public class NSSet extends NSObject{

    private boolean ordered;
    private Set<NSObject> set;

    /**
     * Creates a new NSSet object which is initially empty and unordered.
     */
    public NSSet(){
        ordered = false;
        set = new LinkedHashSet<NSObject>();
    }

    /**
     * Creates a new empty NSSet object.
     * @param ordered Whether the elements are kept sorted ({@link TreeSet}) or in insertion order.
     */
    public NSSet(boolean ordered){
        this.ordered = ordered;
        if (!ordered){
            set = new LinkedHashSet<NSObject>();
        } else {
            // TreeSet sorts by natural ordering, so added elements must be mutually comparable or
            // add throws ClassCastException.
            set = new TreeSet<NSObject>();
        }
    }

    /**
     * Adds an object to the set.
     * @param object The {@link NSObject} to be added to the {@link Set}
     */
    public synchronized void addObject(NSObject object){
        // Duplicates, judged by equals or by compareTo when ordered, are ignored.
        set.add(object);
    }

    /**
     * Retrieves the wrapped {@link Set}.
     * @return The wrapped {@link Set}
     */
    Set<NSObject> getSet(){
        // Returns the live set, not a copy, so changes made through it skip the lock on addObject.
        return set;
    }

    /**
     * Depends only on the wrapped set, whose hash is the sum of its element hashes, so insertion
     * order never changes it; an empty set gives 29 * 7 + 0 = 203.
     */
    public int hashCode()
    {
        int hash = 7;
        hash = 29 * hash + (this.set != null ? this.set.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NSSet other = (NSSet)obj;
        // Compares contents through Set.equals, ignoring the ordered flag, so a sorted and an
        // unsorted NSSet with the same elements are equal and hash alike.
        if (this.set != other.set && (this.set == null || !this.set.equals(other.set))) {
            return false;
        }
        return true;
    }
}
