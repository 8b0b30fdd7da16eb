package g.base;

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.concurrent.atomic.AtomicBoolean;

import gsdk.base.SubModuleContext;

/**
 * A loaded sub-module: its Lifecycle and its name.
 */
public class SubModule {
    private final ModuleLifecycle lifecycle;
    private final String name;
    /**
     * False until the first init() and never reset, so onInit runs at most once per SubModule.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    public SubModule(ModuleLifecycle lifecycle, String name) {
        this.lifecycle = lifecycle;
        this.name = name;
    }

    /**
     * Starts the module with the app's context. Only the first call runs its onInit;
     * Channel.init() starts every module again, and those later calls do nothing.
     */
    public void init() {
        // compareAndSet lets exactly one caller flip the flag, even when several threads call
        // init() together.
        if (started.compareAndSet(false, true)) {
            lifecycle.onInit(new SubModuleContext(SdkCoreData.getInstance().getAppContext()));
        }
    }

    public String getModuleName() {
        return name;
    }
}
