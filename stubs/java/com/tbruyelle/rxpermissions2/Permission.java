package com.tbruyelle.rxpermissions2;

/** Stand-in for the RxPermissions library (not served): the answer for one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the permission was refused but the system would still show its dialog again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
