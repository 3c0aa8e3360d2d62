/*
 * Checks the exit screen and the back key on other screens under Robolectric. The exit screen
 * should list the promoted apps held in the static AppDetail lists, its yes button should close
 * it, and both no and back should open the launch screen. setUp clears those statics so that
 * entries left by an earlier test do not show up.
 */
package entertain.purimage.touchprank;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitTouchAppTest {

    @Before
    public void setUp() {
        Screens.resetProcessState();
    }

    @Test
    public void exitShowsPromotedAppsAndYesCloses() {
        // One entry is added to each of the three parallel lists; only the name is checked, and
        // the icon is not expected to load.
        AppDetail.Appname.add("Balloon Pop");
        AppDetail.Appicon.add("http://localhost:1/a.png");
        AppDetail.Applink.add("com.example.balloonpop");
        ExitTouchApp exit = Robolectric.buildActivity(ExitTouchApp.class).setup().get();
        List<String> shown = Screens.shownTexts(exit);
        // The native-ad error text appears because the native ad load calls onFailedToReceiveAd.
        assertTrue(shown.containsAll(Arrays.asList("Balloon Pop", "Error while loading Native Ad")));

        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noAndBackOpenTheLaunchScreen() {
        ExitTouchApp exit = Robolectric.buildActivity(ExitTouchApp.class).setup().get();
        // Back is checked first; the no button must then start the launch screen as well and also
        // finish the exit screen.
        exit.onBackPressed();
        assertEquals(AdTouChStartApp.class.getName(), Screens.nextScreen(exit));

        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(AdTouChStartApp.class.getName(), Screens.nextScreen(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backOnEntryLevelCompleteAndImageHomeOpensExit() {
        // The screen's simple name is passed as the assertion message, so a failure names the
        // screen that went wrong.
        for (Class<? extends Activity> screen : Arrays.asList(AppStartActivity.class, ActivityLevelCompelted.class, ImagehomeActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertEquals(screen.getSimpleName(), ExitTouchApp.class.getName(), Screens.nextScreen(activity));
        }
    }
}
