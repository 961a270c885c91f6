// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
