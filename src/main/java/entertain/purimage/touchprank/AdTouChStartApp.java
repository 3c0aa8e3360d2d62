/*
 * Runs the app's launch screen: it starts the StartApp SDK with a custom splash, initialises
 * OneSignal, fills a three-column grid of promoted apps, wires the buttons and loads a native ad.
 * The promoted-app list arrives as JSON with a "data" array. The JSON is cached in the "pref"
 * SharedPreferences file for the current calendar day; it is parsed from there, or fetched by
 * DownloadJSON1 when the cache is empty. Either path writes names, icon URLs and package names
 * into the static lists in AppDetail, which DataAdapter reads by index. A separate one-shot
 * request, AppDownloadCounter, is sent only while the install flag checked by checkNewInstall is
 * not yet stored.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTouChStartApp extends AppCompatActivity  {

    RecyclerView ind_recyclerView;
    private DataAdapter ind_adapterStart;
    private ImageView ind_startAct;
    private ImageView ind_moreact;
    private ImageView ind_Ratebtn;


    /**
     * Key of the boolean first-launch flag, kept in a preferences file named after the package
     * rather than in "pref".
     */
    private static String IND_INSTALL_PREF = "new_install";
    private TextView ind_privacyPolicy;

    /**
     * Shared by the cache parsing in onCreate and by DownloadJSON1; jsonObject is reused as the
     * loop cursor, so after parsing it holds the last app entry, not the whole payload.
     */
    String responsestr;
    JSONObject jsonObject;
    JSONArray json_results;

    /**
     * Created with the activity; loadAd at the end of onCreate delivers its result to
     * nativeAdListener.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

      /**
       * Up to five native ads are requested, but only the first one is shown; its view is inflated
       * into the nativeAdLayout container.
       */
      private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // An empty result gives null, and the method returns without adding any view.
            NativeAdDetails nativeAd = nativeAdsList.size() > 0 ? nativeAdsList.get(0) : null;
            if (nativeAd == null) {
                return;
            }
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            LinearLayout nativeAdView = (LinearLayout) LayoutInflater.from(AdTouChStartApp.this).inflate(R.layout.adnative_startapp, nativeAdLayout, false);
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

            // Registers the whole container, so a click anywhere in it counts as a click on the
            // ad.
            nativeAd.registerViewForInteraction(nativeAdLayout);

        }
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
            // On failure the container gets a plain text message instead of the ad view.
            TextView errorMsg = new TextView(AdTouChStartApp.this);
            errorMsg.setText("Error while loading Native Ad");
            nativeAdLayout.addView(errorMsg);
        }
    };



    private void SavePreferences(String key, String value){
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is stored before the next getpreferences
        // call in onCreate reads it.
        editor.commit();
    }
    private String getpreferences(String key){
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key yields "0", which both "curr_date" and "jsonObject" use as the marker for
        // "not set".
        return sharedPreferences.getString(key, "0");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

        //----------------------StartApp--------------------------------------------//
        StartAppSDK.init(AdTouChStartApp.this, getString(R.string.startappid), new SDKAdPreferences()
                .setAge(35).setGender(SDKAdPreferences.Gender.FEMALE), true);
        // The splash is requested before setContentView and uses the custom R.layout.splash
        // screen.
        StartAppAd.showSplash(this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.USER_DEFINED).setCustomScreen(R.layout.splash));

        setContentView(R.layout.adfirst);

     //--------------- Start One Signal----------------------------//

        // OneSignal Initialization
        OneSignal.startInit(this).init();


        //-----------Start Api json Data Call------------------//

        Date c = new Date();
        // A day-only pattern makes the comparison below change once per calendar day; a change of
        // hour never invalidates the cache.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        // Cached app list is dropped once the day changes
        if (getpreferences("curr_date").equalsIgnoreCase("0")){
            SavePreferences("curr_date", formattedDate);
        }else {
            // On a new day the stored date is updated and the cached JSON is reset to "0", so the
            // check below starts a fresh download.
            if (!getpreferences("curr_date").equalsIgnoreCase(formattedDate)){
                SavePreferences("curr_date",formattedDate);
                SavePreferences("jsonObject", "0");
            }
        }

        // "0" means there is no cached payload, so the list is fetched in the background;
        // otherwise the cached string is parsed on the main thread.
        if (getpreferences("jsonObject").equalsIgnoreCase("0")) {

            new DownloadJSON1().execute();


        } else {
            try {
                jsonObject = new JSONObject(getpreferences("jsonObject"));

                // getJSONArray throws JSONException when "data" is missing or is not an array;
                // that goes to the catch, which starts a download as for an empty array.
                if (jsonObject.getJSONArray("data")!= null) {
                    json_results = jsonObject.getJSONArray("data");

                    // An empty cached array starts a download but still falls through; the loop
                    // then leaves the lists empty until DownloadJSON1 refills them and notifies
                    // the adapter.
                    if(json_results.length() ==0){

                        new DownloadJSON1().execute();
                    }

                    // Lists are static, avoid duplicates when the activity is created again
                    AppDetail.Appname.clear();
                    AppDetail.Appicon.clear();
                    AppDetail.Applink.clear();

                    for (int i = 0; i < json_results.length(); i++) {
                        jsonObject = (JSONObject) json_results.get(i);
                        String appName = jsonObject.getString("appName");
                        String appIcon = jsonObject.getString("appIcon");
                        String appPackageName = jsonObject.getString("appPackageName");
                        AppDetail.Appname.add(appName);
                        AppDetail.Appicon.add(appIcon);
                        AppDetail.Applink.add(appPackageName);

                    }

                    // On a new activity instance the adapter is still null here, because it is
                    // created further down; the lists are already filled when it is first
                    // attached.
                    if (ind_adapterStart != null) {
                        ind_adapterStart.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                new DownloadJSON1().execute();
            }
        }
        ind_recyclerView =  findViewById(R.id.recycle_view_exit);

         // checkNewInstall returns false on its first call and then stores true, so the counter
         // request goes out only on the first launch that finds no flag.
         if (!checkNewInstall(this)) {
            new AppDownloadCounter().execute();
        }

        ind_privacyPolicy = findViewById(R.id.txt_start_privacy);
        ind_startAct = findViewById(R.id.getStrtedButton);
        ind_moreact = findViewById(R.id.getMoredButton);
        ind_Ratebtn = findViewById(R.id.getRateButton);

        //------------------- RecyclerView------------------//
        ind_adapterStart = new DataAdapter(AdTouChStartApp.this);
        // Three columns; the row count follows from getItemCount in DataAdapter.
        ind_recyclerView.setLayoutManager(new GridLayoutManager(AdTouChStartApp.this, 3));
        ind_recyclerView.setItemAnimator(new DefaultItemAnimator());

        ind_recyclerView.setAdapter(ind_adapterStart);
        ind_startAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startapp = new Intent(AdTouChStartApp.this, AppStartActivity.class);
                // With CLEAR_TOP, an existing AppStartActivity instance is reused and the
                // activities above it are closed; the interstitial is requested right after the
                // launch.
                startapp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startapp);
                StartAppAd.showAd(AdTouChStartApp.this);
            }
        });
        ind_moreact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MoreLink.MoreApp)));
            }
        });
        ind_Ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        //------------- Privacy Policy---------------//
        ind_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privacyPolicy = new Intent(getApplicationContext(), PolicyOfApp.class);
                privacyPolicy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyPolicy);
            }
        });

        // Asks for five ads with bitmaps downloaded automatically, because onReceiveAd sets the
        // image straight from getImageBitmap.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(5)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(4),
                nativeAdListener);

    }

     //------------Back press opens exit screen-----------------//

    @Override
    public void onBackPressed()
    {
        // super finishes this activity first; the exit screen is then started on top.
        super.onBackPressed();
        startActivity(new Intent(this, ExitTouchApp.class));
    }



    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Returns the stored flag, which defaults to false; when it is false, the method stores true.
     * The sequence of results is therefore false once, then true on every later call.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean isNew = prefs.getBoolean(IND_INSTALL_PREF, false);
        if (!isNew) {
            prefs.edit().putBoolean(IND_INSTALL_PREF, true).commit();
        }
        return isNew;
    }

    //-----------Start DownLoad Json through Api------------//


    private class DownloadJSON1 extends AsyncTask<Void, Void, String> {
        /**
         * Filled off the main thread; onPostExecute puts them into the AppDetail lists that the
         * grid reads.
         */
        ArrayList<String> appNames, appIcons, appLinks;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread: a synchronous GET that sends this package name, then
            // caching and parsing of the response. It returns "error" for a null response or bad
            // JSON, and "done" otherwise.
            String packageName = getApplicationContext().getPackageName();

            responsestr =API.startSynchronousGetRequest(AdTouChStartApp.this, MoreLink.ApiUrl + "AppGridData.php",packageName);

            Log.i("response_login", "response_login:" + responsestr);

            if (responsestr != null) {
                try {
                    jsonObject = new JSONObject(responsestr);

                    // The whole response is cached as its string form before "data" is checked, so
                    // a response without "data" is still cached, and the next start downloads again.
                    SavePreferences("jsonObject", "" + jsonObject);

                    // The lists start empty before parsing, so a response that fails at
                    // getJSONArray leaves the grid empty.
                    appNames = new ArrayList<>();
                    appLinks = new ArrayList<>();
                    appIcons = new ArrayList<>();
                    if (jsonObject.getJSONArray("data")!= null) {
                        json_results = jsonObject.getJSONArray("data");

                        for (int i = 0; i < json_results.length(); i++) {
                            jsonObject = (JSONObject) json_results.get(i);

                            String appName = jsonObject.getString("appName");
                            String appIcon = jsonObject.getString("appIcon");
                            String appPackageName = jsonObject.getString("appPackageName");
                            appNames.add(appName);
                            appIcons.add(appIcon);
                            appLinks.add(appPackageName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }

            } else {
                return "error";
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
         // The grid is refreshed whether the result is "done" or "error"; an error shows whatever
         // the lists hold at that point.
         if (appNames != null) {
                AppDetail.Appname.clear();
                AppDetail.Appname.addAll(appNames);
                AppDetail.Appicon.clear();
                AppDetail.Appicon.addAll(appIcons);
                AppDetail.Applink.clear();
                AppDetail.Applink.addAll(appLinks);
            }
         if (ind_adapterStart != null) {
                ind_adapterStart.notifyDataSetChanged();
            }
        }
    }

//-----------------start AppDownload Count------------------------//

    private class AppDownloadCounter extends AsyncTask<String, String, String> {
        /**
         * This field shadows the activity's responsestr, so this request never overwrites the
         * response used by DownloadJSON1.
         */
        String responsestr;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String packageName = getApplicationContext().getPackageName();

            responsestr = API.startSynchronousGetRequest(AdTouChStartApp.this, MoreLink.ApiUrl + "SaveCount.php",packageName);

            Log.i("response_login", "response_login:" + responsestr);

            // The result is ignored; the response is only logged in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("res_que", "res_que : " + responsestr);
        }
    }

}
