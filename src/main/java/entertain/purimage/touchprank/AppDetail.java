/*
 * Holds process-wide static data shared between activities and adapters: a few ad-id strings and
 * four string lists. AdTouChStartApp fills the name, icon and link lists at matching indices, and
 * DataAdapter reads them. The one instance method tests for a connected network.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppDetail {

    public static String ad_banner = " ";
    public static String ad_inter = " ";
    public static String fb_banner = " ";
    public static String fb_inter = " ";
    public static String fb_native = " ";
    public static String fb_native_banner =  " ";

    /**
     * Parallel lists: index i of Appname, Appicon and Applink describe the same app, so they must
     * be cleared and appended together.
     */
    public static ArrayList<String> Appname = new ArrayList<>();
    public static ArrayList<String> Appicon = new ArrayList<>();
    public static ArrayList<String> Applink = new ArrayList<>();
    public static ArrayList<String> status = new ArrayList<>();


    public boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connectivity service the method reports no network.
        if (conMgr == null) {
            return false;
        }

        NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();

        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                // One connected network of any type is enough to return true; the loop keeps
                // scanning but never resets the flag.
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }

            }
        }
        return connected;
    }

}
