/*
 * Static HTTP helpers over HttpURLConnection that return parsed JSON or raw text, or null when
 * something fails. POST and sendPost encode the parameter map with BaseUtils.map2Url, write it as
 * the UTF-8 request body and parse the body of a 200 or 302 response into a JSONObject.
 * getJsonContent does a plain GET and returns the body text. All three read responses through
 * inputStreamToString and log exceptions instead of throwing them, so callers must check for null.
 */
package com.albenex.pay.alipay;

import android.text.TextUtils;

import com.ta.utdid2.android.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * Copies the stream into memory in 1024-byte chunks and decodes it with the platform default
     * charset; it does not close the stream, which stays the caller's job, and it returns null on
     * an IOException.
     */
    public static String inputStreamToString(InputStream is) {
        String json = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            json = new String(baos.toByteArray());
            baos.flush();
            baos.close();
            return json;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject POST(String PostUrl, Map<String, Object> Parameters, String methodStr) {
        JSONObject jsonObject = null;
        HttpURLConnection conn;
        OutputStream out = null;
        InputStream in = null;

        try {
            // 检查参数，完全不能为空
            if (TextUtils.isEmpty(PostUrl) || Parameters == null || TextUtils.isEmpty(methodStr)) {
                // Missing arguments yield an error object (success false, code "-1") instead of
                // null, so callers can tell rejected input apart from network or parse failures,
                // which return null.
                jsonObject = new JSONObject();
                jsonObject.put("success", false);
                jsonObject.put("msg", "提交参数不能为空");
                jsonObject.put("model", null);
                jsonObject.put("total", 0);
                jsonObject.put("code", "-1");
                return jsonObject;
            }

            //拼接请求路径
            URL postUrl = new URL(PostUrl);
            conn = (HttpURLConnection) postUrl.openConnection();
            String params = BaseUtils.map2Url(Parameters);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestMethod(StringUtils.isEmpty(methodStr) ? "GET" : methodStr);
            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoInput(true);                  //设定传入参数
            conn.setDoOutput(true);

            //获取URLConnection对象对应的输出流
            out = conn.getOutputStream();
            //发送请求参数
            out.write(params.getBytes(Charset.forName("utf-8")));
            conn.connect();

            int code = conn.getResponseCode();
            // Only 200 and 302 responses are read; any other status returns null without reading
            // the body.
            if (HttpURLConnection.HTTP_OK == code || HttpURLConnection.HTTP_MOVED_TEMP == code) {
                in = conn.getInputStream();
                String result = inputStreamToString(in);
                // A body that is not valid JSON throws here, and the catch below turns that into a
                // null return.
                jsonObject = new JSONObject(result);
            }
        } catch (Exception e) {
            System.out.println("发送post请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so they are released whether the request
            // succeeded or failed.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Unlike POST, it makes no argument check: a null or malformed URL fails inside the try and
     * returns null. Any connection that was opened is disconnected in finally.
     */
    public static JSONObject sendPost(String get_url, Map<String, Object> requestParams, String methodStr) {
        String result;
        JSONObject jsonObject = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(get_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(StringUtils.isEmpty(methodStr) ? "GET" : methodStr);
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();
            OutputStream out = conn.getOutputStream();
            out.write(BaseUtils.map2Url(requestParams).getBytes("utf-8"));

            int code = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == code || HttpURLConnection.HTTP_MOVED_TEMP == code) {
                InputStream in = conn.getInputStream();
                result = inputStreamToString(in);
                jsonObject = new JSONObject(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return jsonObject;
    }


    /**
     * Plain GET with a 3-second connect timeout; it returns the body text on 200 only and null on
     * any other status or on an IOException.
     */
    public static String getJsonContent(String urlStr) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                return inputStreamToString(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }


}
