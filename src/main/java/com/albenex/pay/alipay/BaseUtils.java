/*
 * Builds a URL query string from a parameter map, in the map's own iteration order.
 */
package com.albenex.pay.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class BaseUtils {

    /**参数表转成 "k=v&k=v"，值做 URL 编码
     */
    public static String map2Url(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0)
                sb.append("&");
            // Only values are encoded; keys go in as they are. A null value becomes the text
            // "null" through String.valueOf.
            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
