/*
 * Defines hook methods for stages of an HttpCall (start, DNS, connect, TLS, connection acquire and
 * release, request and response headers and bodies, end, failure and cancel) that subclasses
 * override as needed. A Factory yields a listener for each call. listenerFactory wraps a single
 * listener so that every call receives that same instance, which means any state kept inside it is
 * shared by all calls.
 */
package com.umeng.novel.pro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Route;

/**
 * Listens to the lifecycle events of a network call. All callbacks do nothing by default.
 */
public abstract class NetworkEventListener {
    /** A listener that does nothing. */
    public static final NetworkEventListener NONE = new NetworkEventListener() {
    };

    /** Creates an instance of the listener for {@code call}. */
    public interface Factory {
        NetworkEventListener create(HttpCall call);
    }

    /**
     * Package-private helper whose factory ignores its call argument and returns the captured
     * listener each time.
     */
    static Factory listenerFactory(final NetworkEventListener listener) {
        return new Factory() {
            @Override
            public NetworkEventListener create(HttpCall call) {
                return listener;
            }
        };
    }

    public void callStart(HttpCall call) {
    }

    public void canceled(HttpCall call) {
    }

    public void callFailed(HttpCall call, IOException ioe) {
    }

    public void callEnd(HttpCall call) {
    }

    public void dnsStart(HttpCall call, String domainName) {
    }

    public void dnsEnd(HttpCall call, String domainName, List<InetAddress> inetAddressList) {
    }

    public void connectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    /**
     * The handshake argument may be null.
     */
    public void secureConnectStart(HttpCall call, @Nullable Handshake handshake) {
    }

    /**
     * The route argument may be null.
     */
    public void connectEnd(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Route route) {
    }

    /**
     * Receives the IOException that ended the connect attempt, and the route, which may be null.
     */
    public void connectFailed(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Route route, IOException ioe) {
    }

    public void connectionAcquired(HttpCall call, Connection connection) {
    }

    public void connectionReleased(HttpCall call, Connection connection) {
    }

    public void requestHeadersStart(HttpCall call, Request request) {
    }

    /**
     * Receives a Response rather than a Request.
     */
    public void requestHeadersEnd(HttpCall call, Response response) {
    }

    public void requestBodyStart(HttpCall call) {
    }

    public void requestBodyEnd(HttpCall call, long byteCount) {
    }

    public void responseHeadersStart(HttpCall call) {
    }

    public void responseHeadersEnd(HttpCall call) {
    }

    public void responseBodyStart(HttpCall call) {
    }

    public void responseBodyEnd(HttpCall call, long byteCount) {
    }
}
