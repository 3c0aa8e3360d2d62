/*
 * Shows the app's privacy policy; the launch screen's privacy text opens it.
 */
package entertain.purimage.touchprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PolicyOfApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_policy);
    }
}
