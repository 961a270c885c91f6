/*
 * Launches MainActivity under Robolectric and reaches its native modules through the delegate's
 * lookup by name. JUnit makes a new test instance per method, so each test gets a freshly created
 * activity whose delegate has already loaded the application's packages. The tests check the
 * launch theme and root view, that getAppPath copies the installed APK into the external cache and
 * calls back with its path, the error results when the copy or its folder cannot be made, and that
 * exitApp kills the process.
 */
package com.lanratia.sabashop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.ViewGroup;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.github.calsalor.RNExitApp.NativeRNExitAppSpec;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ReactActivityDelegate delegate = activity.getReactActivityDelegate();

    @Test
    public void launchAppliesBootThemeAndStartsReact() {
        assertEquals(R.style.BootTheme, (int) shadowOf(activity).callGetThemeResId());
        assertTrue(delegate instanceof DefaultReactActivityDelegate);
        assertEquals("lanratia", delegate.getMainComponentName());
        // One child: the single view the delegate sets as content view during onCreate.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void getAppPathCopiesInstalledApk() throws Exception {
        List<Object> results = new ArrayList<>();
        ((AppInfoModule) delegate.getNativeModule("AppInfoManager")).getAppPath(args -> results.addAll(List.of(args)));

        // The copy has a fixed name inside ExtractedApk under the external cache dir, and on
        // success the callback gets only this path.
        File expected = new File(activity.getExternalCacheDir(), "ExtractedApk/cornerstore.apk");
        assertEquals(List.of(expected.getPath()), results);
        byte[] apk = Files.readAllBytes(new File(activity.getApplicationInfo().sourceDir).toPath());
        // Rules out a vacuous match, since two empty files would also compare equal.
        assertTrue(apk.length > 0);
        assertArrayEquals(apk, Files.readAllBytes(expected.toPath()));
    }

    @Test
    public void getAppPathCallsBackWithErrorWhenCopyFails() throws Exception {
        AppInfoModule module = (AppInfoModule) delegate.getNativeModule("AppInfoManager");
        File folder = new File(activity.getExternalCacheDir(), "ExtractedApk");
        // A directory at the target file's path makes the copy fail; the callback then gets two
        // arguments, null first.
        assertTrue(new File(folder, "cornerstore.apk").mkdirs());
        List<Object> results = new ArrayList<>();
        module.getAppPath(args -> results.addAll(Arrays.asList(args)));
        assertEquals(2, results.size());
        assertNull(results.get(0));

        // Order matters: the inner directory must go before its parent, as File.delete fails on a
        // non-empty directory; the plain file then named ExtractedApk keeps the folder from being
        // created.
        assertTrue(new File(folder, "cornerstore.apk").delete() && folder.delete() && folder.createNewFile());
        results.clear();
        module.getAppPath(args -> results.addAll(Arrays.asList(args)));
        assertEquals(Arrays.asList(null, "Cannot create " + folder.getPath()), results);
    }

    @Test
    public void exitAppKillsOwnProcess() {
        ((NativeRNExitAppSpec) delegate.getNativeModule("RNExitApp")).exitApp();
        // Robolectric's ShadowProcess records the kill instead of ending the test JVM, so the pid
        // can be checked afterward.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
