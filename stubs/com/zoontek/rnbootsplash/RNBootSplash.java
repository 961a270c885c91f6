// Stand-in for react-native-bootsplash, whose Android code needs React Native and androidx.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class RNBootSplash {
    private RNBootSplash() {
    }

    /** Puts the boot splash theme on the activity before its views are made. */
    public static void init(Activity activity, int themeResId) {
        // Only sets the theme, where the library also keeps a splash screen up until hidden.
        activity.setTheme(themeResId);
    }
}
