/*
 * Builds an exit-confirmation screen. It shows a three-column grid filled by DataAdapter and loads
 * StartApp native ads into a fixed layout slot. The yes button closes only this screen. The no
 * button and the back key both open AdTouChStartApp instead. nativeAdListener is the callback that
 * receives the ad load started in onCreate and fills or annotates that slot. A static helper
 * reports whether any network is connected.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class ExitTouchApp extends AppCompatActivity {
    private DataAdapter ind_adapterStart;
    private RecyclerView ind_recyclerView;

    /**
     * Created during construction, so the ad object is tied to this activity before onCreate runs;
     * loadAd later reports back through nativeAdListener.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * super.onBackPressed is not called, so the back key does not finish this screen; it stays on
     * the stack beneath AdTouChStartApp.
     */
    @Override
    public void onBackPressed() {

            Intent intent = new Intent(this, AdTouChStartApp.class);
            startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_exit);

        ind_recyclerView = findViewById(R.id.recycle_view_exit);
        ind_adapterStart = new DataAdapter(ExitTouchApp.this);
        // The span count of 3 makes the grid three items wide.
        ind_recyclerView.setLayoutManager(new GridLayoutManager(ExitTouchApp.this, 3));
        ind_recyclerView.setItemAnimator(new DefaultItemAnimator());
        ind_recyclerView.setAdapter(ind_adapterStart);

        ImageView yes = findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends only this activity; whatever screen started it becomes visible again.
                finish();
            }
        });
        ImageView no = findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this path also finishes the exit screen, so it does not
                // stay on the stack.
                Intent intent =  new Intent(ExitTouchApp.this, AdTouChStartApp.class);
                startActivity(intent);
                finish();
            }
        });

        // Asks for up to five native ads with their bitmaps fetched automatically; the outcome is
        // delivered to nativeAdListener's receive or failure method.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(5)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(3), nativeAdListener);

    }

    /**
     * Built as a field initializer, so it already exists when onCreate passes it to loadAd.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            // Get all the returned Native ads.
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();

            // Only the first returned ad is shown even when several arrive; an empty list ends the
            // callback without changing the layout.
            NativeAdDetails thisAd = (ads.size() > 0) ?  ads.get(0) : null;
            if (thisAd == null) {
                return; // if the ad is null, we don't continue.
            }

            // Assuming that it is just a single Ad.
            // Getting the Layout Element which will hold the ad.
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly on the next step.
            LinearLayout nativeAdView =  (LinearLayout) LayoutInflater.from(ExitTouchApp.this).inflate(
                    R.layout.adnative_startapp, nativeAdLayout, false);
            nativeAdLayout.addView(nativeAdView);

            // Adding ad details to the layout.
            ((TextView) nativeAdView.findViewById(R.id.texttitle)).setText("Title: " + thisAd.getTitle());
            ((TextView)nativeAdView.findViewById(R.id.textrating)).setText("Rating: " + thisAd.getRating());
            ((ImageView)nativeAdView.findViewById(R.id.imageView)).setImageBitmap(thisAd.getImageBitmap());


            // register the ad for tracking views and clicks.
            thisAd.registerViewForInteraction(nativeAdLayout);
        }

        // On failure a plain text notice is appended to the same slot that a successful ad would
        // fill.
        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            TextView tv = new TextView(ExitTouchApp.this);
            tv.setText("Error while loading Native Ad");
            nativeAdLayout.addView(tv);
        }

    };

    /**
     * Returns true as soon as any reported network is CONNECTED. It returns false when the
     * connectivity service is missing, when the array is null, or when no entry is connected.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (int i = 0; i < networkInfoArray.length; i++) {
                if (networkInfoArray[i].getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }
        return false;
    }
}
