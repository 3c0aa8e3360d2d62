/*
 * Shows the entry screen that comes after the launch screen. It runs a looping two-frame
 * animation, loads a native ad and shows a policy dialog when the enter button is tapped. Agreeing
 * to the dialog requests a StartApp interstitial, and ActivityUnlockImg opens after the ad closes
 * or fails to show. The back key finishes this screen and opens the exit screen.
 */
package entertain.purimage.touchprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class AppStartActivity extends Activity {

    Button btnStartTouch;
    /**
     * Interstitial ad object that is shown only after the user agrees to the dialog.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private final Handler handler = new Handler();
     /**
      * Same handling as on the launch screen: only the first received native ad is inflated into
      * nativeAdLayout, and the whole container is registered for clicks.
      */
     private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // An empty ad list gives null, and nothing is added.
            NativeAdDetails nativeAd = nativeAdsList.size() > 0 ? nativeAdsList.get(0) : null;
            if (nativeAd == null) {
                return;
            }
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            LinearLayout nativeAdView = (LinearLayout) LayoutInflater.from(AppStartActivity.this).inflate(R.layout.adnative_startapp, nativeAdLayout, false);
            nativeAdLayout.addView(nativeAdView);

            //set Title:
            TextView title = nativeAdView.findViewById(R.id.texttitle);
            title.setText("Title: " + nativeAd.getTitle());

            //set Rating:
            TextView rating = nativeAdView.findViewById(R.id.textrating);
            rating.setText("Rating: " +nativeAd.getRating());

            //set Promotional image:
            ImageView image = nativeAdView.findViewById(R.id.imageView);
            image.setImageBitmap(nativeAd.getImageBitmap());

            nativeAd.registerViewForInteraction(nativeAdLayout);

        }
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            // On failure a text message is added to the container instead.
            TextView errorMsg = new TextView(AppStartActivity.this);
            errorMsg.setText("Error while loading Native Ad");
            nativeAdLayout.addView(errorMsg);
        }
    };

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_start);

        //--------------INHOUSE ANIMATION-----------------//
        final ImageView iv = findViewById(R.id.plus18);
        // Two frames; the runnable below cycles through their indices.
        int imageArray[] = {
                R.drawable.plus1, R.drawable.plus18
        };
        // Alternates the two images every 500 ms
        handler.postDelayed(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                // The current index is used and then incremented, giving plus1, plus18, plus1 and
                // so on.
                iv.setImageResource(imageArray[i++]);
                // Once i reaches 2, past the last index 1, it wraps back to 0.
                if (i > imageArray.length - 1) {
                    i = 0;
                }
                // The runnable re-posts itself, so the frame changes every 500 ms for as long as
                // it keeps running.
                handler.postDelayed(this, 500);
            }
        }, 500);

        //----------------------POLICY OF APP-----------------------------------------//

        btnStartTouch = findViewById(R.id.imgenter);
        btnStartTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog has one button only; closing it any other way leaves the user on this
                // screen.
                final AlertDialog alertDialog = new AlertDialog.Builder(AppStartActivity.this).create();
                alertDialog.setTitle("POLICY AGREEMENT");
                alertDialog.setMessage(" Please Note that This Is a Totally Prank App .App Is An Entertainment Purpose .Have fun!");
                alertDialog.setButton("IAgree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                        // Both adHidden and adNotDisplayed start ActivityUnlockImg, so the user
                        // moves on whether or not the interstitial appears; display and click
                        // events do nothing.
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                Intent intent = new Intent(AppStartActivity.this, ActivityUnlockImg.class);
                                AppStartActivity.this.startActivity(intent);
                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                Intent intent = new Intent(AppStartActivity.this, ActivityUnlockImg.class);
                                AppStartActivity.this.startActivity(intent);
                            }
                        });
                    }
                });

                alertDialog.show();

            }

        });

        // Requests five native ads with bitmaps downloaded automatically; only the first is used
        // in onReceiveAd.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(5)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                nativeAdListener);

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super finishes this activity before the exit screen is started.
        startActivity(new Intent(this, ExitTouchApp.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
