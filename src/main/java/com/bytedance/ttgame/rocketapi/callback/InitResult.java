package com.bytedance.ttgame.rocketapi.callback;

/**
 * Result of a successful init: the device id and code 0.
 */
public class InitResult {
    /**
     * The device id that the device registration handed back to init.
     */
    public String did;
    public int code;
}
