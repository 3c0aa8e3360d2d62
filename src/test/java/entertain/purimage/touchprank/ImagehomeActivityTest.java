/*
 * Checks that the image home screen asks for storage read permission during setup with request
 * code 1234, asks again after a denial but not after a grant, and that its start area opens the
 * level grid. Robolectric records each permission request as a new object, so comparing the last
 * request object shows whether another request was made.
 */
package entertain.purimage.touchprank;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagehomeActivityTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void asksForStorageAndAgainOnlyWhileDenied() {
        ImagehomeActivity home = Robolectric.buildActivity(ImagehomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        assertEquals(1234, asked.requestCode);

        // A denied result is fed straight into the callback, and a different request object then
        // shows that the screen asked again.
        home.onRequestPermissionsResult(1234, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest askedAgain = shadowOf(home).getLastRequestedPermission();
        assertNotSame(asked, askedAgain);
        assertArrayEquals(STORAGE, askedAgain.requestedPermissions);

        // Granting on the application shadow makes the recorded permission state agree with the
        // GRANTED result passed in just after.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1234, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        // The same request object as before means that no new request was made after the grant.
        assertSame(askedAgain, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void startImageOpensTheLevelGrid() {
        ImagehomeActivity home = Robolectric.buildActivity(ImagehomeActivity.class).setup().get();
        home.findViewById(R.id.llStart).performClick();
        assertEquals(ActivityUnlockImg.class.getName(), Screens.nextScreen(home));
    }
}
