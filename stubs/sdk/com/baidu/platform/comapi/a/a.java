/*
 * Stand-in for the Baidu map SDK's internal class com.baidu.platform.comapi.a.a, which b.java
 * needs: a(String) hands back a request's answer text as it came, and a_2 receives either the
 * answer or the error.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

public class a {
    public interface a_2 {
        void a(HttpClient.HttpStateError error);

        void a(String result);
    }

    public String a(String data) {
        return data;
    }
}
