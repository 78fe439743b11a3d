// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by the registry: the answer for one
// permission, or for several combined (granted only when all are).
package com.tbruyelle.rxpermissions2;

/**
 * Unlike the library's Permission, no equals or hashCode here: answers compare by identity.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when a denied permission may be asked again with an explanation ("don't ask again" not ticked). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" + name + ", granted=" + granted + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
