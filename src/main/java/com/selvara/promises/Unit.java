/*
 * One shared instance, Unit.unit, stands in as a promise's empty result.
 */
package com.selvara.promises;

/** The one value of a promise that carries no result: Promise&lt;Unit&gt;. */
public final class Unit {
    public static final Unit unit = new Unit();

    private Unit() {
    }
}
