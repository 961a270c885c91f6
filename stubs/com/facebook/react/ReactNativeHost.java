// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react;

import java.util.List;

public abstract class ReactNativeHost {
    protected abstract List<ReactPackage> getPackages();
}
