/*
 * Turns wired plug broadcasts and bluetooth headset connection broadcasts into a boolean for its
 * callback; register it with the filter getIntentFilter builds. It keeps no state, so every
 * matching broadcast reaches the callback, repeats included. Wired and bluetooth events each
 * report on their own.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Tells its callback when a wired headset is plugged in or out, or a bluetooth headset connects
 * or disconnects.
 */
public class HeadsetBroadcast extends BroadcastReceiver {
    private final StateChangedCallback callback;

    public HeadsetBroadcast(StateChangedCallback callback) {
        this.callback = callback;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A plug broadcast without a state extra reads as 0 and reports false, as does any value
        // other than 1.
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // "state": 1 plugged, 0 unplugged.
            callback.stateChanged(intent.getIntExtra("state", 0) == 1);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only the settled states are reported, not connecting / disconnecting.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            // A missing EXTRA_STATE counts as disconnected and reports false.
            if (state == BluetoothProfile.STATE_CONNECTED) {
                callback.stateChanged(true);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                callback.stateChanged(false);
            }
        }
    }
}
