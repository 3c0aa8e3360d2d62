/*
 * Launch-style home screen whose start image opens ActivityUnlockImg. On Android M and later it
 * asks for READ_EXTERNAL_STORAGE when created. While that permission stays denied,
 * onRequestPermissionsResult asks again. Pressing back finishes this screen and opens
 * ExitTouchApp.
 */
package entertain.purimage.touchprank;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class ImagehomeActivity extends Activity {

    /**
     * Passed to requestPermissions so that onRequestPermissionsResult can match the callback to
     * this request.
     */
    private int STORAGE_REQUEST_CODE = 1234;
    private ImageView startImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_main);
        initialize();
        showPermission();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            // Ask again while the storage permission is still denied
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_REQUEST_CODE);
                }
            }
        }

    }

    private void showPermission() {
        // Runtime permission calls exist only from API 23 (M). Older devices grant the permission
        // at install time, so they skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_REQUEST_CODE);

                }

            }
        }

    }

    private void initialize() {
        startImg=findViewById(R.id.llStart);
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ImagehomeActivity","Click On Phone");
                startActivity(new Intent(ImagehomeActivity.this, ActivityUnlockImg.class));
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The default back handling finishes this activity first, then the exit screen is started
        // in its place.
        super.onBackPressed();
        Intent intent = new Intent(this, ExitTouchApp.class);
        startActivity(intent);

    }
}
