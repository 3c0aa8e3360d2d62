/* Stand-in of the StartApp ad SDK (an ad service that cannot be had here): only what the app calls; it has no ad to give. */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    double getRating();

    Bitmap getImageBitmap();

    void registerViewForInteraction(View view);
}
