package io.brilebex.cmp.purpose;

/**
 * A publisher purpose, identified only by an integer ID.
 */
public abstract class PublisherPurpose {

    /**
     * <p>Get the purpose's ID.</p>
     */
    public abstract int getId();
}
