// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private DefaultNewArchitectureEntryPoint() {
    }

    /** False: this stand-in has no Fabric renderer. */
    public static boolean getFabricEnabled() {
        return false;
    }
}
