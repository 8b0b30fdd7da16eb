package g.base;

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.concurrent.atomic.AtomicBoolean;

import gsdk.base.SubModuleContext;

/**
 * A loaded sub-module: its Lifecycle and its name.
 */
public class arf {
    private final ModuleLifecycle lifecycle;
    private final String name;
    private final AtomicBoolean started = new AtomicBoolean(false);

    public arf(ModuleLifecycle lifecycle, String name) {
        this.lifecycle = lifecycle;
        this.name = name;
    }

    /**
     * Starts the module with the app's context. Only the first call runs its onInit; init()
     * starts every module again, and those later calls do nothing.
     */
    public void c() {
        if (started.compareAndSet(false, true)) {
            lifecycle.onInit(new SubModuleContext(SdkCoreData.getInstance().getAppContext()));
        }
    }

    public String e() {
        return name;
    }

    public String getModuleName() {
        return name;
    }
}
