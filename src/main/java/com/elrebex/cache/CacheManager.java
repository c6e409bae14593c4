/*
 * Process-wide singleton holding a concurrent map from cache key to resource path, plus a thread
 * pool for background work. Callers record paths with put, look them up with getPath and submit
 * tasks through execute.
 */
package com.elrebex.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存键(md5前两位/md5)到资源相对地址的映射，及后台下载资源的线程池
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> paths = new ConcurrentHashMap<>();
    /**
     * Four worker threads; further tasks wait in the pool's queue until one frees up.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String cacheKey, String path) {
        // ConcurrentHashMap throws NullPointerException for a null key or path.
        paths.put(cacheKey, path);
    }

    /**
     * 缓存键对应的资源相对地址，未记录时返回null
     */
    public String getPath(String cacheKey) {
        return paths.get(cacheKey);
    }

    public void remove(String cacheKey) {
        paths.remove(cacheKey);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
