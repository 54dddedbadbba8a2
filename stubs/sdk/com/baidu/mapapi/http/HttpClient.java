/*
 * Stand-in for the Baidu map SDK's HttpClient: only the result callback type and the error states
 * that com.baidu.platform.comapi.a.b uses.
 */
package com.baidu.mapapi.http;

public class HttpClient {
    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onFailed(HttpStateError error);

        public abstract void onSuccess(String data);
    }
}
