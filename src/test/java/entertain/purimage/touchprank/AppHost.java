/*
 * The host's part (not a test): starts the launcher activity that the manifest names under
 * Robolectric, lets its background work finish, prints the texts the screen shows and writes
 * target/launch-screen.png. Run by README's start command.
 */
package entertain.purimage.touchprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes drawing onto a Canvas produce real pixels, which the screenshot
 * written at the end needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // AsyncTask background work runs inline on the calling thread, so the launch screen's
        // downloads finish during setup, and the idle below then applies their posted results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity class is read from the manifest's launch intent rather than named here, so
        // changing the launcher needs no edit in this class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Drains the main-looper messages queued during setup before any text is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : Screens.shownTexts(activity)) {
            System.out.println("  " + text);
        }

        // shownTexts has just laid the decor out at 720x1280, so the bitmap matches that size and
        // draw needs no separate measure pass.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target directory must
        // already exist there or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch-screen.png");
    }
}
