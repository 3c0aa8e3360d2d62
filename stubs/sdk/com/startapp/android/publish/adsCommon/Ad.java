/* Stand-in of the StartApp ad SDK (an ad service that cannot be had here): only what the app calls; it has no ad to give. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
