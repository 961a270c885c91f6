/*
 * Declares the abstract bridge module registered as RNExitApp, whose one exitApp method is exposed
 * to JavaScript and marked to survive stripping; a concrete subclass must supply its behaviour.
 */
package com.github.calsalor.RNExitApp;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRNExitAppSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "RNExitApp";

  public NativeRNExitAppSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() { return NAME; }

  @ReactMethod @DoNotStrip
  public abstract void exitApp();
}
