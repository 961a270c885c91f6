/*
 * Hosts the React Native component named lanratia, with Fabric switched on or off by the default
 * entry point's flag.
 */
package com.lanratia.sabashop;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.zoontek.rnbootsplash.RNBootSplash;

public final class MainActivity extends ReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                DefaultNewArchitectureEntryPoint.getFabricEnabled());
    }

    protected String getMainComponentName() {
        return "lanratia";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The boot splash is set up with its theme before super.onCreate, and passing null there
        // means saved instance state is not restored.
        RNBootSplash.init(this, R.style.BootTheme);

        super.onCreate(null);
    }
}
