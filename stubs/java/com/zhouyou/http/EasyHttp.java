// Stand-in for com.zhouyou.http.EasyHttp (rxeasyhttp): global settings and entry point; requests go through OkHttp.
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    /** Java system property: when set (e.g. http://127.0.0.1:8123), every request goes to this origin. */
    public static final String SERVER_PROPERTY = "germanspeaking.server";

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EasyHttp");
        t.setDaemon(true);
        return t;
    });

    private String debugTag;
    private long readTimeOut = 60000, writeTimeOut = 60000, connectTimeout = 60000;
    private int retryCount;
    private long retryDelay, retryIncreaseDelay;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    /**
     * The Application is ignored here, while the library keeps it as its global context.
     */
    public static void init(Application app) {
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public EasyHttp debug(String tag, boolean debug) {
        debugTag = debug ? tag : null;
        return this;
    }

    public EasyHttp setReadTimeOut(long ms) { readTimeOut = ms; return this; }
    public EasyHttp setWriteTimeOut(long ms) { writeTimeOut = ms; return this; }
    public EasyHttp setConnectTimeout(long ms) { connectTimeout = ms; return this; }
    public EasyHttp setRetryCount(int count) { retryCount = Math.max(0, count); return this; }
    public EasyHttp setRetryDelay(long ms) { retryDelay = ms; return this; }
    public EasyHttp setRetryIncreaseDelay(long ms) { retryIncreaseDelay = ms; return this; }

    // No response cache here: the app asks for NO_CACHE, so the cache settings are accepted and unused.
    public EasyHttp setCacheMode(CacheMode mode) { return this; }
    public EasyHttp setCacheTime(long time) { return this; }
    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) { return this; }
    public EasyHttp setCacheMaxSize(long size) { return this; }
    public EasyHttp setCacheVersion(int version) { return this; }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public long getReadTimeOut() { return readTimeOut; }
    public long getWriteTimeOut() { return writeTimeOut; }
    public long getConnectTimeout() { return connectTimeout; }
    public int getRetryCount() { return retryCount; }
    public long getRetryDelay() { return retryDelay; }
    public long getRetryIncreaseDelay() { return retryIncreaseDelay; }
    public HttpHeaders getCommonHeaders() { return commonHeaders; }
    public HttpParams getCommonParams() { return commonParams; }

    /**
     * This is the one client built with OkHttp defaults, while the library builds it from its
     * builder, which carries the timeouts set above.
     */
    public static OkHttpClient getOkHttpClient() { return CLIENT; }
    public static ExecutorService getExecutor() { return EXECUTOR; }

    /** Replaces scheme, host and port of url by those of the germanspeaking.server property, if set. */
    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) return url;
        HttpUrl origin = HttpUrl.get(server.trim());
        return url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void log(String msg) {
        if (debugTag != null) Log.d(debugTag, msg);
    }
}
