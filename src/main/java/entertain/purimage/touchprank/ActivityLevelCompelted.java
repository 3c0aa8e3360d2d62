/*
 * Shows the level-completed screen, whose button plays a StartApp interstitial before returning to
 * the caller. Whether the ad closes or fails to show, the same handler runs. If
 * ActivityUnlockImg.levelInt is 3, it zeroes every entry of Constvals.openimageList and clears the
 * shared level flags. It then finishes with RESULT_OK. Pressing back instead finishes the screen
 * and opens ExitTouchApp.
 */
package entertain.purimage.touchprank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

@SuppressWarnings("deprecation")
public class ActivityLevelCompelted extends AppCompatActivity {
    public Button buttonTouch;
    private static final int ACT_FLAG = 1;

    /**
     * The ad object is built at field initialisation with this activity and reused on each button
     * press.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_last);
        buttonTouch = findViewById(R.id.level_button);
        buttonTouch.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                startAppAd.showAd(new AdDisplayListener() {

                    @Override
                    public void adHidden(Ad ad) {

                        // adHidden and adNotDisplayed carry identical bodies, so a change to the
                        // reset or the result must be made in both. levelInt is 3 only after
                        // ActivityUnlockImg finished its last level. The reset sends the next
                        // round back to the first level with every image slot at zero.
                        if (ActivityUnlockImg.levelInt == 3) {

                            for (int i = 0; i < Constvals.openimageList.length; i++) {
                                Constvals.openimageList[i] = 0;
                            }
                            ActivityUnlockImg.lvlDone1 = false;
                            ActivityUnlockImg.lvlDone2 = false;
                            ActivityUnlockImg.lvlDone3 = false;
                            ActivityUnlockImg.levelInt = 0;
                            ActivityUnlockImg.chk_lvl_flg = false;
                        }

                        // ActivityUnlockImg ignores the result code, but its onResume reruns
                        // bindgrid, which saves the cleared list and checks the first level again.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                        if (ActivityUnlockImg.levelInt == 3) {

                            for (int i = 0; i < Constvals.openimageList.length; i++) {
                                Constvals.openimageList[i] = 0;
                            }
                            ActivityUnlockImg.lvlDone1 = false;
                            ActivityUnlockImg.lvlDone2 = false;
                            ActivityUnlockImg.lvlDone3 = false;
                            ActivityUnlockImg.levelInt = 0;
                            ActivityUnlockImg.chk_lvl_flg = false;
                        }

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }
                });
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first, then ExitTouchApp is started; the level
        // reset in the ad handlers does not run on this path.
        super.onBackPressed();
        Intent i = new Intent(ActivityLevelCompelted.this, ExitTouchApp.class);
        startActivity(i);
    }
}
