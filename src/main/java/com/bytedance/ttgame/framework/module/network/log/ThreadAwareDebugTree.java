package com.bytedance.ttgame.framework.module.network.log;

import timber.log.Timber;

/**
 * Debug tree that logs everything, with the name of the logging thread added to the tag.
 */
public class ThreadAwareDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // For example, tag "Net" logged on thread "main" becomes "Net[main]".
        super.log(priority, tag + "[" + Thread.currentThread().getName() + "]", message, t);
    }
}
