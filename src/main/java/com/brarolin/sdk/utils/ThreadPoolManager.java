/*
 * Wraps one lazily created cached thread pool, which starts threads on demand and reuses idle
 * ones, so background tasks run in parallel with no fixed limit.
 */
package com.brarolin.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，耗时任务（如支付宝 payV2）放到这里执行
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager mInstance;
    private final ExecutorService mExecutor;

    private ThreadPoolManager() {
        mExecutor = Executors.newCachedThreadPool();
    }

    public static ThreadPoolManager getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolManager();
                }
            }
        }
        return mInstance;
    }

    public void addTask(Runnable runnable) {
        // A null task is ignored here instead of reaching execute, which would throw.
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
