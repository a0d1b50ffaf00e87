/* Stand-in for the Permissions library (com.nabinbhandari.android.permissions), not served here. */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    public abstract void onGranted();
}
