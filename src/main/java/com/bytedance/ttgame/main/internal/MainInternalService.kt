/*
 * Answers emulator checks by passing the callback, which may be null, straight to LoginUtil's
 * checkEmulator.
 */
package com.bytedance.ttgame.main.internal

import com.bytedance.ttgame.framework.module.callback.ICallback
import gsdk.main.LoginUtil

class MainInternalService : IMainInternalService {
    override fun isEmulator(iCallback: ICallback<EmulatorResult>?) {
        LoginUtil.getInstance().checkEmulator(iCallback)
    }
}
