// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private final Map<String, NativeModule> mModules = new HashMap<>();

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /** Loads the native modules of the application's packages, then shows the root view. */
    protected void onCreate(Bundle savedInstanceState) {
        ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
        ReactApplicationContext context = new ReactApplicationContext(mActivity.getApplicationContext());
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                mModules.put(module.getName(), module);
            }
        }
        // An empty FrameLayout, where React Native renders the JavaScript app into a
        // ReactRootView.
        mActivity.setContentView(new FrameLayout(mActivity));
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    /** The module that JavaScript reaches as NativeModules[name], or null. */
    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }
}
