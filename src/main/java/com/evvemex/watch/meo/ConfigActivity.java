/*
 * Hosts ConfigFragment as the whole content view of the watch face settings screen.
 */
package com.evvemex.watch.meo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The activity that the Wear OS companion app starts to configure the watch face. It shows
 * ConfigFragment, which reads the watch's peer id from this activity's intent.
 */
public class ConfigActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ConfigFragment fragment = new ConfigFragment();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commit();
        }
    }
}
