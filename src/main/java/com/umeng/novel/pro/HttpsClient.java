/*
 * Fetches a URL and returns its response body as a string, in two ways. requestHttps drives an
 * HttpsURLConnection by hand: it sets a TLS socket factory, sends an optional UTF-8 form body,
 * reads the reply line by line and returns it, or an empty string after any exception.
 * executeRequest sends a plain GET through a new OkHttp client and also returns an empty string
 * when the call throws an IOException.
 */
package com.umeng.novel.pro;

import android.util.Log;
import com.solmetec.library.utils.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Https请求工具类
 *
 */
public final class HttpsClient {
    /**
     * 发起https请求并获取结果
     *
     * @param requestUrl 请求地址
     * @param requestMethod 请求方式（GET、POST）
     * @param outputStr 提交的数据
     * @return 响应内容，请求失败时返回空字符串
     */
    public static String requestHttps(String requestUrl, String requestMethod,
            String outputStr) {
        StringBuffer buffer = new StringBuffer();
        HttpsURLConnection httpsConn = null;
        BufferedReader bufferedReader = null;

        try {
            // 创建SSLContext对象，并使用系统默认的信任管理器初始化
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are still checked the usual way.
            sslContext.init(null, null, new SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();

            URL url = new URL(requestUrl);
            httpsConn = (HttpsURLConnection) url
                    .openConnection();
            httpsConn.setSSLSocketFactory(ssf);
            // Output is enabled before connecting so a body can be written afterwards; when
            // outputStr is null nothing is written.
            httpsConn.setDoOutput(true);
            httpsConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpsConn.setDoInput(true);
            // 设置是否使用缓存
            httpsConn.setUseCaches(false);
            // 设置请求方式（GET/POST）
            httpsConn.setRequestMethod(requestMethod);


            httpsConn.connect();
            // 当有数据需要提交时
            if (null != outputStr) {
                OutputStream outputStream = httpsConn.getOutputStream();
                // 注意编码格式，防止中文乱码
                outputStream.write(outputStr.getBytes("UTF-8"));
                outputStream.close();
            }

            // 将返回的输入流转换成字符串
            InputStream inputStream = httpsConn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream, "utf-8");
            bufferedReader = new BufferedReader(
                    inputStreamReader);


            String str = null;
            // readLine strips line terminators, so a reply of the lines "a" and "b" comes back as
            // "ab".
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }

            // These closes only run on success; the finally block closes the reader and
            // disconnects again, which also covers every failure path.
            bufferedReader.close();
            inputStreamReader.close();
            // 释放资源
            inputStream.close();
            httpsConn.disconnect();

            return buffer.toString();
        } catch (ConnectException ce) {
            Log.e("https", "Weixin server connection timed out.");
        } catch (Exception e1) {
            Log.e("https", "https request error:{}", e1);
        } finally {
            CloseUtils.closeQuietly(bufferedReader);
            if (httpsConn != null) {
                httpsConn.disconnect();
            }
        }
        // Reached only after a caught exception, so callers cannot tell a failed request from an
        // empty body.
        return "";
    }

    public static String executeRequest(String requestUrl){

        // A fresh client is built per call, so no connection pool is shared between calls.
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder  = new Request.Builder();

        requestBuilder.url(requestUrl);

        Request request = requestBuilder.build();


        try {
            Response execute = client.newCall(request).execute();
            ResponseBody body = execute.body();
            // string() reads the whole body into memory and closes it; the status code is not
            // checked, so an error response's body is returned like any other.
            return body.string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
