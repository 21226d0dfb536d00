/*
 * Activity that only shows the activity_main layout when created; it keeps no state and calls no
 * services.
 */
package android.os.signwaymanager;

import android.app.Activity;
import android.os.Bundle;

import lanbetia.container.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
