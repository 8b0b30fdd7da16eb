package gsdk.base

/**
 * Holds the bridge config that BridgeService.init() sets. Until then getConfig() is null and the
 * bridge counts as disabled.
 */
class BridgeManager private constructor() {

    /**
     * Volatile, so a config set by init on one thread is seen by WebView callbacks on another.
     */
    @Volatile
    private var config: BridgeConfig? = null

    fun setConfig(config: BridgeConfig) {
        this.config = config
    }

    fun getConfig(): BridgeConfig? = config

    companion object {
        val instance = BridgeManager()
    }
}
