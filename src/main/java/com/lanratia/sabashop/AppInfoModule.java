/*
 * Lets JavaScript obtain a copy of the installed app's own APK. getAppPath reads the package's
 * source path from PackageManager, copies that file into an ExtractedApk folder under the external
 * cache directory, and reports the copy's path through the callback.
 */
package com.lanratia.sabashop;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class AppInfoModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext mContext;

    @Override
    public String getName() {
        return "AppInfoManager";
    }

    public AppInfoModule(ReactApplicationContext mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @ReactMethod
    public final void getAppPath(Callback stringCallback) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.mContext.getPackageManager();
        ApplicationInfo ai;

        // If the package lookup fails, NameNotFoundException leaves the method without the
        // callback being invoked.
        ai = pm.getApplicationInfo(
                this.mContext.getPackageName(),
                0
        );

        String appPath = ai.sourceDir;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");

        File sourceFile = new File(appPath);
        try {
            String saveDir = this.mContext.getExternalCacheDir() + "/ExtractedApk";

            File tempFile = new File(saveDir);
            if (!tempFile.isDirectory() && !tempFile.mkdirs()) {
                throw new IOException("Cannot create " + saveDir);
            }

            String path = tempFile.getPath();
            String appNameTemp = this.mContext.getString(ai.labelRes);
            // The file name is the app label with spaces removed, lowercased; a label of My App
            // gives myapp.apk.
            String appName = appNameTemp.replace(" ", "");
            appName = appName.toLowerCase(Locale.ROOT);
            String filePath = path + "/" + appName + ".apk";

            File file = new File(filePath);
            // If the file cannot be created, the method returns without ever invoking the
            // callback.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return;
                }
            }

            // copy the installed APK into the cache directory
            try (InputStream inputStream = new FileInputStream(sourceFile);
                 OutputStream outputStream = new FileOutputStream(file)) {
                // The FileOutputStream truncates any earlier copy, so repeated calls overwrite the
                // same file rather than appending.
                byte[] buf = new byte[1024];

                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            }

            stringCallback.invoke(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Errors reach JavaScript as a null path plus the exception message as a second
            // argument.
            stringCallback.invoke(null, e.getMessage());
        }
    }
}
