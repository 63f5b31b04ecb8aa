package com.zt.ldx.http;

import okhttp3.Call;

/**
 * Callbacks of {@link OkhttpUtil}; both methods are called on the main thread.
 */
public class CallBackUtil {

    public abstract static class CallBackString {
        public abstract void onFailure(Call call, Exception e);

        public abstract void onResponse(String response);
    }
}
