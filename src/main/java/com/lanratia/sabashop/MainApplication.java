/*
 * Application that React Native asks for its host; the host lists this app's two packages, from
 * which the native modules that JavaScript can call are built.
 */
package com.lanratia.sabashop;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.github.calsalor.RNExitApp.RNExitAppPackage;

import java.util.Arrays;
import java.util.List;

public final class MainApplication extends Application implements ReactApplication {

    /**
     * Made once with the Application and returned by every getReactNativeHost call, so all callers
     * share this host and its package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost() {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new AppInfoPackage(), new RNExitAppPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
