// Stand-in for com.zhouyou.http.request.PostRequest: one POST, sent through OkHttp on a worker thread, answered on the main thread.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PostRequest {
    private final String url;
    private long readTimeOut, writeTimeOut, connectTimeout; // 0: the global setting
    private final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest readTimeOut(long ms) { readTimeOut = ms; return this; }
    public PostRequest writeTimeOut(long ms) { writeTimeOut = ms; return this; }
    public PostRequest connectTimeout(long ms) { connectTimeout = ms; return this; }

    public PostRequest params(HttpParams p) {
        params.put(p);
        return this;
    }

    /** A null value (e.g. no token yet) leaves the header out. */
    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Sends json as the body (application/json); form params then go into the query. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** onStart, then onSuccess(body) or onError, then onCompleted: all on the main thread. */
    public void execute(final CallBack<String> callBack) {
        // Returns nothing, whereas EasyHttp's execute hands back a Disposable that can cancel the
        // call, so a request sent here cannot be cancelled.
        final EasyHttp g = EasyHttp.getInstance();
        EasyHttp.runOnMain(callBack::onStart);
        final Request request;
        try {
            request = build(g);
        } catch (RuntimeException e) {
            deliver(callBack, null, new ApiException(String.valueOf(e.getMessage()), e));
            return;
        }
        final OkHttpClient client = EasyHttp.getOkHttpClient().newBuilder()
                .readTimeout(pick(readTimeOut, g.getReadTimeOut()), TimeUnit.MILLISECONDS)
                .writeTimeout(pick(writeTimeOut, g.getWriteTimeOut()), TimeUnit.MILLISECONDS)
                .connectTimeout(pick(connectTimeout, g.getConnectTimeout()), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        EasyHttp.getExecutor().execute(() -> run(g, client, request, callBack));
    }

    private static long pick(long own, long global) {
        return own > 0 ? own : global;
    }

    private Request build(EasyHttp g) {
        HttpParams all = new HttpParams();
        all.put(g.getCommonParams());
        all.put(params);
        HttpUrl.Builder ub = EasyHttp.rewrite(HttpUrl.get(url)).newBuilder();
        RequestBody body;
        if (json != null) {
            for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else if (!all.fileParamsMap.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, HttpParams.FileWrapper> e : all.fileParamsMap.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue().file.getName(), new FileBody(e.getValue()));
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) fb.add(e.getKey(), e.getValue());
            body = fb.build();
        }
        Request.Builder rb = new Request.Builder().url(ub.build()).post(body);
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.put(g.getCommonHeaders());
        allHeaders.put(headers);
        for (Map.Entry<String, String> e : allHeaders.headersMap.entrySet()) rb.header(e.getKey(), e.getValue());
        return rb.build();
    }

    private static void run(EasyHttp g, OkHttpClient client, Request request, CallBack<String> callBack) {
        for (int attempt = 0; ; attempt++) {
            try (Response r = client.newCall(request).execute()) {
                String text = r.body() == null ? "" : r.body().string();
                g.log(request.url() + " -> " + r.code() + " " + text);
                if (r.isSuccessful()) {
                    deliver(callBack, text, null);
                } else {
                    deliver(callBack, null, new ApiException("HTTP " + r.code() + " " + r.message(), null));
                }
                return;
            } catch (IOException e) {
                g.log(request.url() + " failed: " + e);
                boolean retry = attempt < g.getRetryCount();
                if (retry) {
                    try {
                        Thread.sleep(g.getRetryDelay() + attempt * g.getRetryIncreaseDelay());
                    } catch (InterruptedException ie) {
                        retry = false;
                    }
                }
                if (!retry) {
                    deliver(callBack, null, new ApiException(e.toString(), e));
                    return;
                }
            }
        }
    }

    private static void deliver(CallBack<String> callBack, String body, ApiException error) {
        EasyHttp.runOnMain(() -> {
            if (error == null) callBack.onSuccess(body);
            else callBack.onError(error);
            callBack.onCompleted();
        });
    }

    /** A file part that reports its upload progress. */
    private static final class FileBody extends RequestBody {
        private final HttpParams.FileWrapper part;

        FileBody(HttpParams.FileWrapper part) {
            this.part = part;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(part.file.getName());
            return MediaType.get(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return part.file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength(), sent = 0, n;
            try (Source source = Okio.source(part.file)) {
                while ((n = source.read(sink.buffer(), 8192)) != -1) {
                    sink.emitCompleteSegments();
                    sent += n;
                    if (part.callBack != null) part.callBack.onResponseProgress(sent, total, sent == total);
                }
            }
        }
    }
}
