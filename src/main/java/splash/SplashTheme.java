package splash;

import com.lanratia.sabashop.R;

/**
 * The theme that the boot splash shows while React starts.
 */
public final class SplashTheme {
    public static final int theme = R.style.BootTheme;

    private SplashTheme() {
    }
}
