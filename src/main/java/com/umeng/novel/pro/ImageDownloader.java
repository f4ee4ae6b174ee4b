package com.umeng.novel.pro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Builds a client bound to baseUrl that sends and keeps cookies through the given store. download
 * saves a response body to a file.
 */
public class ImageDownloader {

    public uz client;

    public ImageDownloader(String baseUrl, CookieStore cookieStore) {
        CookieJarAdapter cookieJar = new CookieJarAdapter(cookieStore);
        iu.b okBuilder = new iu.b();
        okBuilder.a(cookieJar);
        okBuilder.b(true);
        // The value is read as seconds, not milliseconds.
        okBuilder.a(10000L, TimeUnit.SECONDS);
        iu ok = okBuilder.a();

        uz.b builder = new uz.b();
        builder.a(baseUrl);
        builder.a(ok);
        builder.a(f00.a());

        client = builder.a();
    }

    /**
     * Copies in 5 KB chunks until read returns -1. The target file is truncated first.
     */
    private static void writeStreamToFile(InputStream inputStream, File file) throws IOException {
        FileOutputStream output = new FileOutputStream(file);

        int length;
        byte[] buffer = new byte[5 * 1024];
        while ((length = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, length);
            output.flush();
        }

        inputStream.close();
        output.close();
    }

    /**
     * 下载并保存到文件
     *
     * @param url    下载地址
     * @param file   要保存的文件
     * @param subscriber 观察者对象
     */
    public void download(String url, final File file, l10 subscriber) {
        client.a(NovelApi.class)
                .fetchContent(url)
                .b(k60.d())
                .c(k60.d())
                .e(new m20<ou, InputStream>() {
                    @Override
                    public InputStream a(ou body) {
                        return body.a();
                    }
                })
                .a(k60.b())
                .a(new a20<InputStream>() {
                    @Override
                    public void a(InputStream inputStream) {
                        try {
                            // A write failure is only printed and is not rethrown.
                            writeStreamToFile(inputStream, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .a(p10.a())
                .a(subscriber);
    }
}
