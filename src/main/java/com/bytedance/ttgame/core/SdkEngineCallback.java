package com.bytedance.ttgame.core;

/**
 * Result of the device registration: the device id on success, or an error code and message.
 */
public class SdkEngineCallback {
    /**
     * Set on success. Code and message describe a failure.
     */
    public String did;
    public int code;
    public String message;

    public SdkEngineCallback(String did, int code, String message) {
        this.did = did;
        this.code = code;
        this.message = message;
    }
}
