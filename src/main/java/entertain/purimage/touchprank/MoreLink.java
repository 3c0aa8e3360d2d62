/*
 * Holds two static URL strings; the API base URL can be overridden through a system property.
 */
package entertain.purimage.touchprank;

public class MoreLink {

    public static String MoreApp="https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String ApiUrl=System.getProperty("touchprank.api", "https://appvendor.example/api/");
}
