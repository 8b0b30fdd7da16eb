package gsdk.base

/**
 * Switches of the web bridge. JsBridgeDelegate only recognises bridge urls when isEnabled is true.
 */
class BridgeConfig private constructor(val isDebug: Boolean, val isEnabled: Boolean) {

    class Builder {
        private var debug = false
        private var enabled = false

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        /**
         * Both switches default to false, so a builder with nothing set gives a disabled,
         * non-debug config.
         */
        fun build(): BridgeConfig = BridgeConfig(debug, enabled)
    }
}
