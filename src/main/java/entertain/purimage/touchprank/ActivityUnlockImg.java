/*
 * Shows a grid of image slots whose progress lives in indices 0 to 26 of Constvals.openimageList.
 * These form three levels of nine (0–8, 9–17, 18–26), and a level counts as done once none of its
 * slots is 0. The list is kept as JSON in this activity's private preferences and the current
 * level as the int "LEVEL". onCreate restores the list and binds the grid for the stored level.
 * bindgrid runs from onCreate and onResume: it saves the list, checks the current level, advances
 * LEVEL and opens ActivityLevelCompelted when a level is done, then rebinds the grid. Level state
 * sits in static fields that ActivityLevelCompelted resets after the last level.
 */
package entertain.purimage.touchprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class ActivityUnlockImg extends Activity {
    private GridView gridView;

    private static final int ACT_FLAG = 1;
    public int pos;
    /**
     * Preference key for the image list as JSON; the level number is stored separately under
     * "LEVEL".
     */
    public static final String OPEN_IMAGE_LIST = "Product_Favorite";

    public SharedPreferences myPrefrence;

    /**
     * Static flags shared with ActivityLevelCompelted; they are not saved, so they start false
     * again whenever the process restarts. lvlDoneN marks that level's nine slots as all non-zero,
     * and chk_lvl_flg decides which check and which level advance bindgrid may run.
     */
    public static boolean lvlDone1 = false, lvlDone2 = false, lvlDone3 = false, chk_lvl_flg = false;
    /**
     * Current level: 0, 1 or 2 while playing, and 3 after the last level so ActivityLevelCompelted
     * knows to reset.
     */
    public static int levelInt = 0;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Checks slots 18 to 26: lvlDone3 and chk_lvl_flg both end true only when none of the nine is
     * 0, and the first 0 found sets both false.
     */
    public void checklevel3() {
        lvlDone3 = true;
        chk_lvl_flg = true;

        for (int i = 18; i < 27; i++) {
            if (Constvals.openimageList[i] == 0) {
                lvlDone3 = false;
                chk_lvl_flg = false;
                break;
            }
        }

    }

    /**
     * Checks slots 9 to 17 with chk_lvl_flg set opposite to lvlDone2. All non-zero gives lvlDone2
     * true and the flag false, which bindgrid needs before moving LEVEL from 1 to 2. Any 0 leaves
     * the flag true, so the next bindgrid runs this check again.
     */
    public void checklevel2() {

        lvlDone2 = true;
        chk_lvl_flg = false;
        for (int i = 9; i < 18; i++) {

            if (Constvals.openimageList[i] == 0) {

                lvlDone2 = false;
                chk_lvl_flg = true;
                break;
            }

        }
    }

    /**
     * Checks slots 0 to 8 and sets only lvlDone1; chk_lvl_flg is left as it was.
     */
    public void checklevel() {

        lvlDone1 = true;


        for (int i = 0; i < 9; i++) {

            if (Constvals.openimageList[i] == 0) {

                lvlDone1 = false;
                break;
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_unlock);


        gridView = findViewById(R.id.gridView);


        myPrefrence = getPreferences(MODE_PRIVATE);
        // Without a saved list, Constvals.openimageList keeps whatever it already holds.
        if (myPrefrence.contains(OPEN_IMAGE_LIST)) {

            Gson gson = new Gson();
            Constvals.openimageList = gson.fromJson(myPrefrence.getString(OPEN_IMAGE_LIST, null), Integer[].class);

        }


        // Picks the level from the stored "LEVEL" value; with chk_lvl_flg false and LEVEL 0, as
        // after a process restart, no branch binds the grid here. bindgrid, called at the end,
        // replaces this adapter and listener whenever Constvals.imageList is non-empty. So these
        // listeners, which open the detail screen without an ad, apply only when that list is
        // empty.
        if (chk_lvl_flg && myPrefrence.getInt("LEVEL", 0) == 0) {
            levelInt = 0;

            gridView.setAdapter(new AdapterBind(this, levelInt));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    pos = i;
                    Toast.makeText(ActivityUnlockImg.this, "StartAdd 4", Toast.LENGTH_SHORT).show();
                    Intent activityIntent = new Intent(ActivityUnlockImg.this, FinalDetailActivity.class);
                    activityIntent.putExtra("posInt", pos);
                    activityIntent.putExtra("LEVEL", levelInt);

                    startActivityForResult(activityIntent, ACT_FLAG);

                }
            });

        } else {
            if (myPrefrence.getInt("LEVEL",0) == 1) {

                levelInt = 1;
                // Restores the flag so bindgrid runs checklevel2 rather than checklevel for this
                // level.
                chk_lvl_flg = true;


                gridView.setAdapter(new AdapterBind(this, levelInt));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        pos = i;
                        Toast.makeText(ActivityUnlockImg.this, "StartAdd 3", Toast.LENGTH_SHORT).show();
                        Intent activityIntent = new Intent(ActivityUnlockImg.this, FinalDetailActivity.class);
                        activityIntent.putExtra("posInt", pos);
                        activityIntent.putExtra("LEVEL", levelInt);
                        startActivityForResult(activityIntent, ACT_FLAG);

                    }
                });


            } else {


                if (myPrefrence.getInt("LEVEL", 0) == 2) {

                    levelInt = 2;

                    gridView.setAdapter(new AdapterBind(this, levelInt));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            pos = i;
                            Toast.makeText(ActivityUnlockImg.this, "StartAdd 2", Toast.LENGTH_SHORT).show();
                            Intent activityIntent = new Intent(ActivityUnlockImg.this, FinalDetailActivity.class);
                            activityIntent.putExtra("posInt", pos);
                            activityIntent.putExtra("LEVEL", levelInt);
                            startActivityForResult(activityIntent, ACT_FLAG);


                        }
                    });

                }
            }
        }


        bindgrid();
    }

    /**
     * Advances at most one level per call. Because onResume follows onCreate, it runs twice on
     * first launch.
     */
    @SuppressLint("WrongConstant")
    public void bindgrid() {

        myPrefrence = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefrence.edit();
        Gson gson = new Gson();
        // Saving first keeps the stored JSON equal to the list as it stood on each resume; commit
        // writes synchronously before the checks below.
        editor.putString(OPEN_IMAGE_LIST, gson.toJson(Constvals.openimageList));
        editor.commit();

        // Only the check matching levelInt runs. Trace: finishing the first level sets chk_lvl_flg
        // true and levelInt 1, so the next call runs checklevel2. Once slots 9 to 17 are all
        // non-zero, that check clears the flag and the level-2 branch below can fire.
        if (levelInt == 0 && !chk_lvl_flg) {
            checklevel();
        } else if (levelInt == 1 && chk_lvl_flg) {
            checklevel2();
        } else if (levelInt == 2) {
            checklevel3();
        }


        if (Constvals.imageList.length > 0) {

            // First level done: store LEVEL 1 and open the completion screen. Because the branch
            // also requires LEVEL to still be 0, it cannot fire again once LEVEL is 1.
            if (lvlDone1 && myPrefrence.getInt("LEVEL", 0) == 0) {
                Toast.makeText(ActivityUnlockImg.this, "Level 1 Completed", Toast.LENGTH_SHORT).show();
                chk_lvl_flg = true;
                SharedPreferences.Editor editor1 = myPrefrence.edit();
                editor1.putInt("LEVEL", 1);
                editor1.commit();
                levelInt = 1;
                startActivityForResult(new Intent(ActivityUnlockImg.this, ActivityLevelCompelted.class), ACT_FLAG);

            } else {

                if (lvlDone2 && myPrefrence.getInt("LEVEL", 0) == 1 && !chk_lvl_flg) {

                    SharedPreferences.Editor editor1 = myPrefrence.edit();
                    editor1.putInt("LEVEL", 2);
                    editor1.commit();
                    Toast.makeText(ActivityUnlockImg.this, "Level 2 Completed", Toast.LENGTH_SHORT).show();
                    levelInt = 2;
                    startActivityForResult(new Intent(ActivityUnlockImg.this, ActivityLevelCompelted.class), ACT_FLAG);

                } else {
                    // Last level done: LEVEL is stored back as 0 for a new round, while levelInt
                    // becomes 3 so ActivityLevelCompelted clears the list and flags.
                    if (lvlDone3 && myPrefrence.getInt("LEVEL", 0) == 2) {
                        levelInt = 3;
                        SharedPreferences.Editor editor1 = myPrefrence.edit();
                        editor1.putInt("LEVEL", 0);
                        editor1.commit();

                        Toast.makeText(ActivityUnlockImg.this, "Level Completed", Toast.LENGTH_SHORT).show();
                        startActivityForResult(new Intent(ActivityUnlockImg.this, ActivityLevelCompelted.class), ACT_FLAG);


                    }
                }
            }
            // Rebinds with the current levelInt, which may have just advanced above. Tapping an
            // item shows an interstitial, and whether it closes or fails to show,
            // FinalDetailActivity opens with the tapped position and level.
            gridView.setAdapter(new AdapterBind(this, levelInt));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    pos = i;
                    startAppAd.showAd(new AdDisplayListener() {

                        @Override
                        public void adHidden(Ad ad) {
                            Intent activityIntent = new Intent(ActivityUnlockImg.this, FinalDetailActivity.class);
                            activityIntent.putExtra("posInt", pos);
                            activityIntent.putExtra("LEVEL", levelInt);
                            startActivityForResult(activityIntent, ACT_FLAG);
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            Intent activityIntent = new Intent(ActivityUnlockImg.this, FinalDetailActivity.class);
                            activityIntent.putExtra("posInt", pos);
                            activityIntent.putExtra("LEVEL", levelInt);
                            startActivityForResult(activityIntent, ACT_FLAG);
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


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad library is told of the back press after the default handling has finished the
        // activity.
        startAppAd.onBackPressed();
    }

    /**
     * Rerunning bindgrid on each return from the detail or completion screen is what saves
     * progress and advances levels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindgrid();
    }

}
