/*
 * Drives the entry screen, the nine-cell level grid, the detail screen and the level-complete
 * screen under Robolectric, checking the progress the app keeps in static fields:
 * Constvals.openimageList holds a 0 or 1 flag per picture slot, and ActivityUnlockImg.levelInt
 * holds the level index, starting at 0. Robolectric keeps those statics between tests, so setUp
 * resets them; calling the same reset in the middle of a test imitates a process restart. Slot
 * numbers are the cell plus nine times the level, so cell 4 at level 1 is slot 13.
 */
package entertain.purimage.touchprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryAndLevelsTest {

    @Before
    public void setUp() {
        Screens.resetProcessState();
    }

    /**
     * Pictures are compared by the drawable resource id that Robolectric records at inflation,
     * since Drawable objects offer no useful equality.
     */
    private static int shownImage(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Asserts that grid cell i shows the picture of slot unlocked, or the lock when it is -1. */
    private static void assertCell(GridView grid, int i, int unlocked) {
        // The cell is built straight from the adapter with no recycled view, so the check does not
        // depend on the grid having been laid out.
        ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
        if (unlocked < 0) {
            assertNull(cell.getDrawable());
            // A locked cell has no foreground drawable and carries the lock as its background; an
            // unlocked cell is checked only by its foreground picture.
            assertEquals(R.drawable.lock, shadowOf(cell.getBackground()).getCreatedFromResId());
        } else {
            // The cast unboxes the slot's entry, so both sides are compared as plain ints.
            assertEquals((int) Constvals.imageList[unlocked], shownImage(cell));
        }
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridView);
    }

    private static void unlock(int from, int to) {
        // The end index is exclusive, so unlock(4, 5) opens only slot 4 and unlock(0, 9) opens all
        // nine slots of the first level.
        Arrays.fill(Constvals.openimageList, from, to, 1);
    }

    /** Opens the detail screen as a tap on grid cell posInt at the given level does. */
    private static FinalDetailActivity openDetail(int posInt, int level) {
        // These are the same extras that the grid-tap test checks a real tap sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalDetailActivity.class)
                .putExtra("posInt", posInt).putExtra("LEVEL", level);
        return Robolectric.buildActivity(FinalDetailActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity pops the intent, so each started intent is seen only once, and a
        // further call returns the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entryFramesAlternateAndAgreeingOpensTheGrid() {
        AppStartActivity entry = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ImageView frame = entry.findViewById(R.id.plus18);
        // The entry animation is expected to show plus1 after the first 500 ms and plus18 after
        // the next 500 ms, so these checks rely on that period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.plus1, shownImage(frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.plus18, shownImage(frame));

        entry.findViewById(R.id.imgenter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("POLICY AGREEMENT", shadowOf(dialog).getTitle());
        // Idling after the positive-button click lets any posted start run before the next screen
        // is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityUnlockImg.class.getName(), Screens.nextScreen(entry));
    }

    @Test
    public void gridShowsLocksAndPicturesAndATapOpensTheDetail() {
        // Only slot 4 is open, so cell 0 should show the lock and cell 4 its picture.
        unlock(4, 5);
        ActivityUnlockImg activity = Robolectric.buildActivity(ActivityUnlockImg.class).setup().get();
        assertEquals(9, grid(activity).getAdapter().getCount());
        assertCell(grid(activity), 0, -1);
        assertCell(grid(activity), 4, 4);

        // The tap passes a null view and uses 7 as both the position and the id, at level 0.
        grid(activity).performItemClick(null, 7, 7);
        Intent detail = next(activity);
        assertEquals(FinalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("posInt", -1));
        assertEquals(0, detail.getIntExtra("LEVEL", -1));
    }

    @Test
    public void detailTappedDownUnlocksThePictureTheGridThenShows() {
        // A controller is kept so that the same grid can be paused and resumed later, which is
        // when it is expected to show the newly unlocked picture.
        ActivityController<ActivityUnlockImg> gridScreen = Robolectric.buildActivity(ActivityUnlockImg.class).setup();
        grid(gridScreen.get()).performItemClick(null, 2, 2);
        FinalDetailActivity detail = Robolectric.buildActivity(FinalDetailActivity.class, next(gridScreen.get())).setup().get();
        // Slot 2 shows tuch3, and elsewhere slot 4 shows tuch5, so the picture names run one ahead
        // of the slot numbers.
        assertEquals(R.drawable.tuch3, shownImage((ImageView) detail.findViewById(R.id.main)));

        View top = detail.findViewById(R.id.viewTop);
        View bottom = detail.findViewById(R.id.viewBottom);
        // topInt and bottomInt are static counters that each tap lowers; if a tap stopped counting
        // down, these loops would spin forever instead of failing.
        while (FinalDetailActivity.topInt > 0) {
            top.performClick();
        }
        // Counting down only the top leaves the slot locked; both counters must reach zero before
        // the flag turns to 1.
        assertEquals(0, (int) Constvals.openimageList[2]);
        while (FinalDetailActivity.bottomInt > 0) {
            bottom.performClick();
        }
        // Both tap areas are hidden once the picture is unlocked.
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(1, (int) Constvals.openimageList[2]);

        gridScreen.pause().resume();
        assertCell(grid(gridScreen.get()), 2, 2);
    }

    @Test
    public void countingTheNumbersThemselvesDownUnlocksThePictureToo() {
        // The two slots use opposite orders: slot 3 taps the bottom area and then the top number
        // text, while slot 4 taps the top area and then the bottom number text.
        for (int slot = 3; slot < 5; slot++) {
            FinalDetailActivity detail = openDetail(slot, 0);
            View first = detail.findViewById(slot == 3 ? R.id.viewBottom : R.id.viewTop);
            View second = detail.findViewById(slot == 3 ? R.id.txtTop : R.id.txtBottom);
            // The first loop stops as soon as either counter reaches zero, so the second view must
            // be able to count down whichever counter is left.
            while (FinalDetailActivity.topInt > 0 && FinalDetailActivity.bottomInt > 0) {
                first.performClick();
            }
            while (FinalDetailActivity.topInt + FinalDetailActivity.bottomInt > 0) {
                second.performClick();
            }
            assertEquals(1, (int) Constvals.openimageList[slot]);
        }
    }

    @Test
    public void aRecycledCellShowsOnlyItsNewSlot() {
        unlock(4, 5);
        GridView gridView = new GridView(RuntimeEnvironment.getApplication());
        AdapterBind adapter = new AdapterBind(RuntimeEnvironment.getApplication(), 0);
        // The cell for slot 4 is built first and then handed back as the convertView for locked
        // slot 0, so the adapter must clear the old picture from it.
        ImageView cell = (ImageView) adapter.getView(0, adapter.getView(4, null, gridView), gridView);
        assertNull(cell.getDrawable());
        // Reusing that now-locked cell for slot 4 must drop the lock background again.
        cell = (ImageView) adapter.getView(4, cell, gridView);
        assertEquals(R.drawable.tuch5, shownImage(cell));
        assertNull(cell.getBackground());
    }

    @Test
    public void gridAndDetailOffsetTheCellsByLevel() {
        // Slot 13 is cell 4 at level 1 and slot 22 is cell 4 at level 2 (4 + 9 × level).
        unlock(13, 14);
        unlock(22, 23);
        GridView gridView = new GridView(RuntimeEnvironment.getApplication());
        gridView.setAdapter(new AdapterBind(RuntimeEnvironment.getApplication(), 1));
        assertCell(gridView, 4, 13);
        gridView.setAdapter(new AdapterBind(RuntimeEnvironment.getApplication(), 2));
        assertCell(gridView, 4, 22);
        gridView.setAdapter(new AdapterBind(RuntimeEnvironment.getApplication(), 0));
        // At level 0, cell 4 is slot 4, which was never opened.
        assertCell(gridView, 4, -1);

        for (int level = 0; level < 3; level++) {
            FinalDetailActivity detail = openDetail(4, level);
            assertEquals((int) Constvals.imageList[4 + 9 * level], shownImage((ImageView) detail.findViewById(R.id.main)));
            // The tap areas are shown only at level 0; at levels 1 and 2 the detail screen hides
            // viewTop.
            assertEquals(level == 0 ? View.VISIBLE : View.GONE, detail.findViewById(R.id.viewTop).getVisibility());
        }
    }

    @Test
    public void progressIsKeptForANewGridActivity() {
        unlock(5, 6);
        // After a full lifecycle the reset zeroes openimageList, so the new activity must restore
        // slot 5 from state kept outside the statics.
        Robolectric.buildActivity(ActivityUnlockImg.class).setup().pause().stop().destroy();
        Screens.resetProcessState();

        ActivityUnlockImg again = Robolectric.buildActivity(ActivityUnlockImg.class).setup().get();
        assertEquals(1, (int) Constvals.openimageList[5]);
        assertCell(grid(again), 5, 5);
    }

    @Test
    public void secondLevelStillCompletesAfterTheProcessRestarts() {
        unlock(0, 9);
        ActivityUnlockImg first = Robolectric.buildActivity(ActivityUnlockImg.class).setup().get();
        // With all nine level-0 slots open, setup alone starts the level-complete screen.
        assertEquals(ActivityLevelCompelted.class.getName(), Screens.nextScreen(first));
        Screens.resetProcessState();

        ActivityController<ActivityUnlockImg> gridScreen = Robolectric.buildActivity(ActivityUnlockImg.class).setup();
        // The second level is unlocked only after setup, so its completion can be seen only on
        // resume.
        unlock(9, 18);
        gridScreen.pause().resume();
        assertEquals(ActivityLevelCompelted.class.getName(), Screens.nextScreen(gridScreen.get()));
        // levelInt 2 means the grid has moved on to its third level.
        assertEquals(2, ActivityUnlockImg.levelInt);
    }

    @Test
    public void levelsGoOneTwoThreeThenBackToOne() {
        unlock(0, 9);
        ActivityController<ActivityUnlockImg> gridScreen = Robolectric.buildActivity(ActivityUnlockImg.class).setup();
        assertEquals(ActivityLevelCompelted.class.getName(), Screens.nextScreen(gridScreen.get()));
        // After level 0 completes, the grid shows level 1, whose cell 0 (slot 9) is still locked.
        assertCell(grid(gridScreen.get()), 0, -1);

        unlock(9, 18);
        gridScreen.pause().resume();
        assertEquals(ActivityLevelCompelted.class.getName(), Screens.nextScreen(gridScreen.get()));
        assertEquals(2, ActivityUnlockImg.levelInt);

        unlock(18, 27);
        gridScreen.pause().resume();
        assertEquals(ActivityLevelCompelted.class.getName(), Screens.nextScreen(gridScreen.get()));

        // After the third level, the level-complete button finishes the screen and zeroes every
        // flag, and on resume the grid is back at level 0.
        ActivityLevelCompelted done = Robolectric.buildActivity(ActivityLevelCompelted.class).setup().get();
        done.findViewById(R.id.level_button).performClick();
        assertTrue(done.isFinishing());
        assertTrue(Arrays.stream(Constvals.openimageList).allMatch(flag -> flag == 0));

        gridScreen.pause().resume();
        assertEquals(0, ActivityUnlockImg.levelInt);
        assertCell(grid(gridScreen.get()), 0, -1);
    }

    @Test
    public void levelCompleteButtonReturnsAndKeepsProgressBeforeTheLastLevel() {
        // With levelInt at 1 the button is pressed before the last level, so the flags and
        // levelInt are expected to stay as they are.
        ActivityUnlockImg.levelInt = 1;
        unlock(0, 9);
        ActivityLevelCompelted done = Robolectric.buildActivity(ActivityLevelCompelted.class).setup().get();
        done.findViewById(R.id.level_button).performClick();

        assertTrue(done.isFinishing());
        // RESULT_OK is expected to be set as the button closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals(1, (int) Constvals.openimageList[8]);
        assertEquals(1, ActivityUnlockImg.levelInt);
    }
}
