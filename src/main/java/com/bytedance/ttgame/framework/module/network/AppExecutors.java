package com.bytedance.ttgame.framework.module.network;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executors.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * Every task queues behind one thread, so a slow task delays all later ones.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * One worker thread, so disk work runs in the order it was handed in.
     */
    public Executor diskIO() {
        return diskIO;
    }
}
