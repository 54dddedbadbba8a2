/*
 * Stand-in for the Baidu map SDK's HttpClient: only the result callback type and the error state type
 * that com.baidu.platform.comapi.a.b names.
 */
package com.baidu.mapapi.http;

public class HttpClient {
    public enum HttpStateError {
    }

    public abstract static class ProtoResultCallback {
        public abstract void onFailed(HttpStateError error);

        public abstract void onSuccess(String data);
    }
}
