// Stand-in for com.zhouyou.http.model.HttpParams: form fields and file parts of a request.
package com.zhouyou.http.model;

import com.zhouyou.http.body.UIProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Params that start with one pair. */
    public HttpParams(String key, String value) {
        put(key, value);
    }

    /** A null key or value is skipped. */
    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, File file, UIProgressResponseCallBack callBack) {
        if (key != null && file != null) fileParamsMap.put(key, new FileWrapper(file, callBack));
    }

    public void put(HttpParams params) {
        if (params == null) return;
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    /**
     * Holds only the file and its progress callback, whereas EasyHttp's FileWrapper also carries
     * the file name, content type and size.
     */
    public static class FileWrapper {
        public final File file;
        public final UIProgressResponseCallBack callBack;

        public FileWrapper(File file, UIProgressResponseCallBack callBack) {
            this.file = file;
            this.callBack = callBack;
        }
    }
}
