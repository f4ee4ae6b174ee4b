/*
 * Streams the body of a URL into a file. The constructor builds a Retrofit client over an OkHttp
 * client that keeps cookies in the given PersistentCookieStore and retries failed connections.
 * download runs the fetch on the io scheduler, writes the file on the computation scheduler, and
 * delivers the result to the caller's subscriber on the Android main thread.
 */
package com.umeng.novel.pro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageDownloader {

    public Retrofit client;

    /**
     * Passing the caller's store, instead of a new one, lets cookies set by other clients be sent
     * with downloads too.
     */
    public ImageDownloader(String baseUrl, PersistentCookieStore cookieStore) {
        CookieStoreWrapper cookieJar = new CookieStoreWrapper(cookieStore);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.cookieJar(cookieJar);
        okBuilder.retryOnConnectionFailure(true);
        // The value is read as milliseconds.
        okBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        OkHttpClient ok = okBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(ok);
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        client = builder.build();
    }

    /**
     * Copies the stream in chunks until read returns -1, flushing after each write. The nested
     * finally closes the input stream first and still closes the file if that close throws. If the
     * file can't be opened, output stays null and only the input is closed.
     */
    private static void writeStreamToFile(InputStream inputStream, File file) throws IOException {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);

            int length;
            byte[] buffer = new byte[5 * 1024];
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
                output.flush();
            }
        } finally {
            try {
                inputStream.close();
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        }
    }

    /**
     * 下载并保存到文件
     *
     * @param url    下载地址
     * @param file   要保存的文件
     * @param subscriber 观察者对象
     */
    public void download(String url, final File file, Subscriber subscriber) {
        // The subscriber's onNext receives the body's byte stream only after writeStreamToFile has
        // consumed it. Wrapping the IOException in a RuntimeException is what lets RxJava pass it
        // to onError.
        client.create(NovelApi.class)
                .fetchContent(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody body) {
                        return body.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        try {
                            // A write failure is printed and passed on to the subscriber.
                            writeStreamToFile(inputStream, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
