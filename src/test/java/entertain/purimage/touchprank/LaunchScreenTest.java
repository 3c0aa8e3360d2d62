/*
 * Runs the launch screen against a local MockWebServer whose dispatcher answers AppGridData.php
 * with gridBody and every other path with "1". setUp clears the statics, makes AsyncTask work run
 * inline and points MoreLink.ApiUrl at the server, so every request the screen makes lands there.
 * The tests check the promoted-app download, its daily cache in the "pref" preferences under
 * jsonObject and curr_date, the count request, and the screens and links that the buttons open.
 * launch idles the main looper so posted results are applied before the checks.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Not final, because some tests replace it before launching; the dispatcher reads its current
     * value on each request.
     */
    private String gridBody = "{\"data\":[{\"appName\":\"Balloon Pop\",\"appIcon\":\"http://localhost:1/a.png\",\"appPackageName\":\"com.example.balloonpop\"},"
            + "{\"appName\":\"Word Hunt\",\"appIcon\":\"http://localhost:1/b.png\",\"appPackageName\":\"com.example.wordhunt\"}]}";

    @Before
    public void setUp() throws Exception {
        Screens.resetProcessState();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Responses are chosen per request by path, so they do not depend on the order of
                // requests.
                return new MockResponse().setBody(request.getPath().endsWith("AppGridData.php") ? gridBody : "1");
            }
        });
        server.start();
        // MoreLink.ApiUrl is static, so it keeps this server's address after tearDown until the
        // next setUp overwrites it.
        MoreLink.ApiUrl = server.url("/api/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private AdTouChStartApp launch() {
        AdTouChStartApp activity = Robolectric.buildActivity(AdTouChStartApp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String cached(Context context, String key) {
        // Reads the same preferences file the screen caches into, returning null when the key is
        // absent.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void launchShowsNativeAdErrorAndBackOpensExit() {
        AdTouChStartApp activity = launch();
        assertTrue(Screens.shownTexts(activity).contains("Error while loading Native Ad"));

        activity.onBackPressed();
        assertEquals(ExitTouchApp.class.getName(), Screens.nextScreen(activity));
    }

    @Test
    public void firstStartOfDayDownloadsCachesAndShowsTheList() throws Exception {
        AdTouChStartApp activity = launch();

        // Requests are taken in arrival order: the grid download comes first, then SaveCount.php.
        RecordedRequest grid = server.takeRequest();
        assertEquals("/api/AppGridData.php", grid.getPath());
        String form = grid.getBody().readUtf8();
        assertTrue(form.contains("name=\"packageName\"") && form.contains("entertain.purimage.touchprank"));
        assertEquals("/api/SaveCount.php", server.takeRequest().getPath());
        assertTrue(Screens.shownTexts(activity).containsAll(Arrays.asList("Balloon Pop", "Word Hunt")));
        assertTrue(cached(activity, "jsonObject").contains("com.example.wordhunt"));
        // The cached date is today's date in yyyy-MM-dd form in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), cached(activity, "curr_date"));
    }

    @Test
    public void theDownloadChangesTheGridOnlyOnTheMainThread() throws Exception {
        // Background work is collected instead of run, so it can be run on a separate thread to
        // show that it leaves the static lists untouched off the main thread.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AdTouChStartApp activity = Robolectric.buildActivity(AdTouChStartApp.class).setup().get();
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        // Once the worker has finished, AppDetail.Appname is still empty, so the list update waits
        // for the main looper.
        assertTrue(AppDetail.Appname.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shownTexts(activity).containsAll(Arrays.asList("Balloon Pop", "Word Hunt")));
    }

    @Test
    public void sameDayReadsTheCacheAndCountsTheInstallOnlyOnce() {
        launch();
        // A first launch makes two requests: the grid download and the count.
        assertEquals(2, server.getRequestCount());
        // The reset clears the statics but not SharedPreferences, so the second launch sees
        // today's date and fills the list from jsonObject without any new request.
        Screens.resetProcessState();

        AdTouChStartApp again = launch();
        assertEquals(2, server.getRequestCount());
        assertTrue(Screens.shownTexts(again).containsAll(Arrays.asList("Balloon Pop", "Word Hunt")));
    }

    @Test
    public void newDayDownloadsAgain() throws Exception {
        AdTouChStartApp first = launch();
        // An old date makes the next launch treat the cache as stale.
        first.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("curr_date", "2000-01-01").commit();
        gridBody = "{\"data\":[{\"appName\":\"Color Sort\",\"appIcon\":\"http://localhost:1/c.png\",\"appPackageName\":\"com.example.colorsort\"}]}";

        AdTouChStartApp again = launch();
        // 3 = 2 + 1: only the grid download is repeated, and the count is not sent again.
        assertEquals(3, server.getRequestCount());
        assertTrue(Screens.shownTexts(again).contains("Color Sort"));
        assertFalse(Screens.shownTexts(again).contains("Balloon Pop"));
    }

    @Test
    public void responseWithoutDataLeavesTheGridEmpty() {
        // These stale entries must be dropped: a response with no data array is expected to leave
        // zero items rather than keep "Old".
        AppDetail.Appname.add("Old");
        AppDetail.Appicon.add("http://localhost:1/old.png");
        AppDetail.Applink.add("com.example.old");
        gridBody = "{\"status\":\"none\"}";

        AdTouChStartApp activity = launch();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_view_exit)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAPromotedAppOpensItsStorePage() {
        AdTouChStartApp activity = launch();
        // shownTexts measures and lays the screen out, so the RecyclerView creates its rows before
        // getChildAt is called.
        Screens.shownTexts(activity); // lays the grid out
        RecyclerView grid = activity.findViewById(R.id.recycle_view_exit);
        // Child 1 is the second app in gridBody, so the store intent must carry
        // com.example.wordhunt.
        grid.getChildAt(1).findViewById(R.id.rel).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordhunt", store.getDataString());
    }

    @Test
    public void buttonsOpenEntryMoreAppsAndRatePage() {
        AdTouChStartApp activity = launch();

        activity.findViewById(R.id.getStrtedButton).performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), start.getComponent().getClassName());
        // The entry screen is expected to be started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.findViewById(R.id.getMoredButton).performClick();
        // The more-apps button opens whatever address MoreLink.MoreApp holds.
        assertEquals(MoreLink.MoreApp, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.getRateButton).performClick();
        // The rate button opens the store page for this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=entertain.purimage.touchprank",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyTextOpensThePolicy() {
        AdTouChStartApp activity = launch();
        activity.findViewById(R.id.txt_start_privacy).performClick();

        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyOfApp.class.getName(), policy.getComponent().getClassName());
        String shown = String.join(" ", Screens.shownTexts(Robolectric.buildActivity(PolicyOfApp.class, policy).setup().get()));
        // The policy screen is checked only for these three phrases somewhere in its joined text.
        assertTrue(shown.contains("package name") && shown.contains("StartApp") && shown.contains("OneSignal"));
    }
}
