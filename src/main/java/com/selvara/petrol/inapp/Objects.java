/*
 * Returns the first non-null argument, or null when every argument is null or none is given.
 */
package com.selvara.petrol.inapp;

abstract class Objects {
    static <T> T firstOf(T... datas) {
        for (T data : datas) {
            if (data != null) {
                return data;
            }
        }
        return null;
    }
}
