/*
 * Declares no fields; BrilebexCmpManager.getConfig returns a null of this type.
 */
package io.brilebex.cmp;

public class BrilebexConsentConfig  {
}
