/*
 * Hands React Native a single AppInfoModule built on the given context, in an immutable
 * one-element list that callers cannot add modules to.
 */
package com.lanratia.sabashop;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public final class AppInfoPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AppInfoModule(reactContext));
    }
}
