/*
 * Reveals a hidden picture behind two covering panels. Each panel has a random tap countdown shown
 * in its label. Every tap on a panel or its label lowers that panel's count, and a panel
 * disappears at zero. When both panels reach zero, RevealImage flags the picture in
 * Constvals.openimageList, so later visits to the same index start with both panels hidden. Panel
 * taps, but not label taps, also show a StartApp interstitial at certain counts. The counters and
 * the touched flag are static, so they are shared by every instance and reset on each onCreate.
 */
package entertain.purimage.touchprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.Random;

public class FinalDetailActivity extends Activity {

    ImageView imageView;
    TextView txtTopView;
    TextView txtBottomView;
    FrameLayout frmLyoutViewBottom;
    /**
     * Static: re-rolled in every onCreate, so its value always belongs to the most recently
     * created screen.
     */
    public static int topInt=1;
    public static int bottomInt=1;
    FrameLayout frmLyoutViewTop;
    /**
     * Set true by taps, but nothing in this class reads it.
     */
    public static Boolean touched=false;
    /**
     * Inclusive lower bounds of the random countdowns; the matching upper bounds are topMax and
     * bottomMax.
     */
    int topMin = 15;
    int bottomMin = 18;
    /**
     * Counts taps and wraps to zero, at 9 for panel taps and at 8 for label taps. Neither counter
     * is read for any other purpose.
     */
    int adcount=0;
    int adcountBottom=0;
    /**
     * Index into the Constvals arrays, worked out from position and level in onCreate.
     */
    private int posInt;
    private int level=0;
    public int position;
    public static int tuch_ad_count=0;
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    int topMax = 18;
    int bottomMax = 23;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.touch_activity_details);

        Intent intent=getIntent();

        // The starting intent must carry extras; a missing key reads as 0, which selects the first
        // image of the level.
        position=intent.getExtras().getInt("posInt");

        level=intent.getExtras().getInt("LEVEL");

        // nextInt(n) returns 0 to n-1. For top, n = (18-15)+1 = 4, which gives 0..3, and adding 15
        // gives 15..18. For bottom, n = (23-18)+1 = 6, which gives 18..23.
        topInt = new Random().nextInt((topMax - topMin) + 1) + topMin;
        bottomInt= new Random().nextInt((bottomMax - bottomMin) + 1) + bottomMin;

        imageView= findViewById(R.id.main);

        txtTopView= findViewById(R.id.txtTop);

        txtBottomView= findViewById(R.id.txtBottom);

        frmLyoutViewTop= findViewById(R.id.viewTop);

        frmLyoutViewBottom= findViewById(R.id.viewBottom);

        // Each level shifts the index by nine. For position 2: level 1 gives 11, level 2 gives 20,
        // and any other level gives 2.
        if (level==1)
        {
            posInt=position+9;
        }else if (level==2){
            posInt=position+18;
        }else{
            posInt=position;
        }
        imageView.setImageResource(Constvals.imageList[posInt]);

        // An entry of 1 means the picture was already revealed, so both covers start hidden.
        if (Constvals.openimageList[posInt] == 1) {
            frmLyoutViewTop.setVisibility(View.GONE);
            frmLyoutViewBottom.setVisibility(View.GONE);
        }
        else {
            frmLyoutViewTop.setVisibility(View.VISIBLE);
            frmLyoutViewBottom.setVisibility(View.VISIBLE);
        }

        txtTopView.setText(Integer.toString(topInt));
        txtBottomView.setText(Integer.toString(bottomInt));

        frmLyoutViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad fires when the count is 10 or 1 before the decrement. Starting from 15,
                // the sixth tap sees 10 and shows an ad, then drops the count to 9. The tap that
                // sees 1 shows an ad and then takes the count to 0, which hides the panel.
                if(topInt==10 || topInt==1)
                {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                        }
                        @Override
                        public void adDisplayed(Ad ad) {
                        }
                        @Override
                        public void adClicked(Ad ad) {

                        }
                        @Override
                        public void adNotDisplayed(Ad ad) {

                        }
                    });
                }
                touched = true;
                // The countdown is checked for zero after the decrement, so a panel hides on the
                // tap that moves it from 1 to 0.
                topInt--;
                adcount++;
                txtTopView.setText(Integer.toString(topInt));
                if(adcount==9) {
                    adcount = 0;
                }

                if(topInt == 0)
                {
                    frmLyoutViewTop.setVisibility(View.GONE);
                    // The image is revealed only when both counts are zero; the second panel to
                    // finish triggers it.
                    if (bottomInt == 0)
                    {
                        RevealImage();
                    }
                }
            }
        });

        // Same countdown as the panel tap but with no ad, and its tap counter wraps at 8 instead
        // of 9.
        txtTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touched=true;
                topInt--;
                adcount++ ;
                txtTopView.setText(Integer.toString(topInt));
                if(adcount ==8) {

                    adcount = 0;

                }

                if(topInt == 0)
                {
                    frmLyoutViewTop.setVisibility(View.GONE);
                    if (bottomInt == 0)
                    {
                        RevealImage();
                    }
                }
            }
        });
        frmLyoutViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the top panel's rule: an ad fires when the bottom count is 10 or 1
                // before the decrement.
                if(bottomInt==10 || bottomInt==1)
                {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                        }
                        @Override
                        public void adDisplayed(Ad ad) {
                        }
                        @Override
                        public void adClicked(Ad ad) {

                        }
                        @Override
                        public void adNotDisplayed(Ad ad) {

                        }
                    });
                }
                bottomInt--;
                adcountBottom=adcountBottom + 1;
                txtBottomView.setText(Integer.toString(bottomInt));
                if(adcountBottom==9) {
                    adcountBottom = 0;
                }

                if(bottomInt == 0)
                {
                    frmLyoutViewBottom.setVisibility(View.GONE);
                    if (topInt == 0)
                    {
                        RevealImage();
                    }
                }
            }
        });

        if(topInt == 0 || bottomInt == 0)
        {
            RevealImage();
            touched =true;
        }

        txtBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomInt--;
                adcountBottom=adcountBottom+1;
                txtBottomView.setText(Integer.toString(bottomInt));
                // Unlike the bottom panel's wrap at 9, this label path wraps at 10.
                if(adcountBottom ==10)
                {
                    adcountBottom=0;

                }

                if(bottomInt == 0)
                {
                    frmLyoutViewBottom.setVisibility(View.GONE);
                    if (topInt == 0)
                    {
                        RevealImage();
                    }
                }


            }
        });
    }

    /**
     * Writes into the shared static array, so the reveal lasts for as long as Constvals keeps its
     * contents, not just for this screen.
     */
    public void RevealImage(){
        Constvals.openimageList[posInt] = 1;
    }



}
