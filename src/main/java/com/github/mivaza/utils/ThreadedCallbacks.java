/*
 * Turns each call on an interface into a task posted to the main looper. create builds a proxy
 * over the target, and invoke queues the call and returns at once without waiting for it.
 */
package com.github.mivaza.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a callback so that its methods always run on the main thread.
 */
public final class ThreadedCallbacks implements InvocationHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Object target;

    private ThreadedCallbacks(Object target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, T target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new ThreadedCallbacks(target));
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {
        // Posts run in the order they were queued, so the target sees calls in the order they were
        // made.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(target, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return null;
    }
}
