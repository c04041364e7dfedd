// Stand-in for com.zhouyou.http.body.UIProgressResponseCallBack: upload progress of a file part, reported on the main thread.
package com.zhouyou.http.body;

import com.zhouyou.http.EasyHttp;

public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        EasyHttp.runOnMain(() -> onUIResponseProgress(bytesRead, contentLength, done));
    }
}
