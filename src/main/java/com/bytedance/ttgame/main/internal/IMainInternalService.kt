package com.bytedance.ttgame.main.internal

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IService

/**
 * Main-module services used inside the SDK: the server's emulator check.
 */
interface IMainInternalService : IService {

    /** Asks the server whether this device is an emulator; a null callback gets no answer. */
    fun isEmulator(iCallback: ICallback<EmulatorResult>?)
}
