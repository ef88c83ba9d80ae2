package io.brilebex.cmp.vendor;

/**
 * Has no fields or methods. Constructing it has no effect.
 */
public class ConsentConfigurationManager {

    public ConsentConfigurationManager() {

    }
}
