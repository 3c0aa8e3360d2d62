/* Stand-in of the StartApp ad SDK (an ad service that cannot be had here): only what the app calls; it has no ad to give. */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme { USER_DEFINED }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        return this;
    }
}
