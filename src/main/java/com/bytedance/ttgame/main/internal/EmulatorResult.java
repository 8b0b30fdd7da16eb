package com.bytedance.ttgame.main.internal;

/**
 * The server's emulator verdict: isEmulator on success, errorCode and errorMsg when it failed.
 */
public class EmulatorResult {

    public boolean isEmulator;
    public int errorCode;
    public String errorMsg;

    /**
     * Arguments come in field order: verdict first, then error code and message.
     */
    public EmulatorResult(boolean isEmulator, int errorCode, String errorMsg) {
        this.isEmulator = isEmulator;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
