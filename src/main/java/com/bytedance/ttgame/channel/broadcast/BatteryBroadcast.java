package com.bytedance.ttgame.channel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Tells its callback when the device starts or stops charging; a full battery counts as charging,
 * as in {@link Manager#isCharging}.
 */
public class BatteryBroadcast extends BroadcastReceiver {
    private final StateChangedCallback callback;
    /** Last state seen; null before the first broadcast. */
    private Boolean charging;

    public BatteryBroadcast(StateChangedCallback callback) {
        this.callback = callback;
    }

    public IntentFilter getIntentFilter() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once. The
        // power actions report plug and unplug as they happen.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean now;
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // A missing extra reads as -1, which counts as not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            now = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            now = true;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            now = false;
        } else {
            return;
        }
        // The battery broadcast also comes on every level change, and the sticky one on register
        // repeats the state Manager already told: only real changes reach the callback.
        Boolean last = charging;
        // The state is stored even for the sticky broadcast. The next broadcast then compares
        // against the real current state.
        charging = now;
        // When last is null, equals is false, so the first non-sticky state is always reported.
        if (!isInitialStickyBroadcast() && !Boolean.valueOf(now).equals(last)) {
            callback.stateChanged(now);
        }
    }
}
