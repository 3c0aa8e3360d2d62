/* Stand-in of the OneSignal push SDK (a push service that cannot be had here): only what the app calls; it receives no push. */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
