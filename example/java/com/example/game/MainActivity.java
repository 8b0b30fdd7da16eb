package com.example.game;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's main activity, as the config's "main_activity" names it.
 */
public class MainActivity extends Activity {
    @Override
    protected void onNewIntent(Intent intent) {
        // Passed on so the SDK sees links sent to the already running activity.
        super.onNewIntent(intent);
        ((ExampleApplication) getApplication()).sdk.onNewIntent(this, intent);
    }
}
