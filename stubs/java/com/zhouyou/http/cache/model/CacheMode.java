// Stand-in for com.zhouyou.http.cache.model.CacheMode: the cache policy names (this stand-in never caches).
package com.zhouyou.http.cache.model;

public enum CacheMode {
    NO_CACHE, DEFAULT
}
