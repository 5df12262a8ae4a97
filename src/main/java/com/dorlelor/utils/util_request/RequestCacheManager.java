package com.dorlelor.utils.util_request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求缓存: replies kept in memory under their request key; remove drops one so the next request
 * fetches it again.
 */
public class RequestCacheManager {

    private static final RequestCacheManager INSTANCE = new RequestCacheManager();

    private final Map<String, Object> cache = new HashMap<>();

    public static RequestCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
