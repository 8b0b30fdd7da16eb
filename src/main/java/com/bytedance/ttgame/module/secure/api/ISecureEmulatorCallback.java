package com.bytedance.ttgame.module.secure.api;

/**
 * The secure module's emulator verdict, or why it could not give one.
 */
public interface ISecureEmulatorCallback {

    void OnSuccess(boolean isEmulator, String emulatorInfo);

    /**
     * Called instead of OnSuccess when no verdict could be given.
     */
    void OnFailed(int status, String message);
}
