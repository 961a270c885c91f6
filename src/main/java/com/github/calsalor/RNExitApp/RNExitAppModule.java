/*
 * Native module whose exitApp ends the app at once by killing its own process, so no normal
 * activity or application shutdown runs.
 */
package com.github.calsalor.RNExitApp;

import android.os.Process;

import com.facebook.react.bridge.ReactApplicationContext;

public class RNExitAppModule extends NativeRNExitAppSpec {

  public RNExitAppModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Ends the app by killing its own process.
   */
  @Override
  public void exitApp() {
    Process.killProcess(Process.myPid());
  }
}
