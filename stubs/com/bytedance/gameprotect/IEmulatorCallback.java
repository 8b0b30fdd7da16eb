// Stand-in for the game protection library: the answer of GameProtect.isEmulator.
package com.bytedance.gameprotect;

public interface IEmulatorCallback {

    void OnSuccess(boolean isEmulator, String info);

    void OnFailure(String message);
}
