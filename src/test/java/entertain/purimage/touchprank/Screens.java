package entertain.purimage.touchprank;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the process-wide state the app keeps in statics, and the texts a screen shows. */
final class Screens {

    /** A new process starts with these values; Robolectric keeps statics between tests. */
    static void resetProcessState() {
        Arrays.fill(Constvals.openimageList, 0);
        ActivityUnlockImg.lvlDone1 = ActivityUnlockImg.lvlDone2 = ActivityUnlockImg.lvlDone3 = false;
        ActivityUnlockImg.chk_lvl_flg = false;
        ActivityUnlockImg.levelInt = 0;
        AppDetail.Appname.clear();
        AppDetail.Appicon.clear();
        AppDetail.Applink.clear();
    }

    /** The class name of the activity that the given one started last. */
    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lays the screen out at 720x1280 and returns the texts of its shown TextViews. */
    static List<String> shownTexts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
