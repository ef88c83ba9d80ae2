/* Stand-in for the Nammu runtime-permission helper (pl.tajchert:nammu); see Nammu. */
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
