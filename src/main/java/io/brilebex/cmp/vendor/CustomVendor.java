/*
 * Marks vendors from the custom list so VendorView can tell them apart by type.
 */
package io.brilebex.cmp.vendor;

public class CustomVendor extends Vendor {
}
