// Stand-in for React Native, the host that runs the app's JavaScript: just what this app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate mDelegate;

    protected abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here in onCreate, whereas React Native's ReactActivity creates the delegate in its
        // constructor.
        mDelegate = createReactActivityDelegate();
        mDelegate.onCreate(savedInstanceState);
    }

    public ReactActivityDelegate getReactActivityDelegate() {
        return mDelegate;
    }
}
