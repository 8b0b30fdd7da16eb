package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told the current on/off state of a watched device state (headset plugged, charging).
 */
public interface StateChangedCallback {
    /**
     * True means the watched state is on, for example a plugged headset.
     */
    void stateChanged(boolean state);
}
