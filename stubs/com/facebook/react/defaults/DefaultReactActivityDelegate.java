// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react.defaults;

import android.app.Activity;

import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
    /** fabricEnabled is ignored: this stand-in has no Fabric renderer. */
    public DefaultReactActivityDelegate(Activity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
