/*
 * Long-keyed cache that holds values through weak references in an LRU map, so an entry can read
 * back null once its value is garbage-collected. get, put, clear and removeAll take the internal
 * lock. peek, storeEntry, putUnlocked and resize do not, and lock() and unlock() let callers hold
 * the lock across them.
 */
package com.umeng.novel.pro;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class WeakLongCache<T> implements Cache<Long, T> {

    private final LongLruCache<Reference<T>> map = new LongLruCache<>();
    private final ReentrantLock reentrantLock = new ReentrantLock();

    public WeakLongCache() {
    }

    /**
     * The Long key is unboxed, so a null key throws NullPointerException.
     */
    public T peek(Long key) {
        return this.storeEntry(key.longValue());
    }

    public void clear() {
        this.reentrantLock.lock();
        try {
            this.map.clear();
        } finally {
            this.reentrantLock.unlock();
        }
    }

    public void lock() {
        this.reentrantLock.lock();
    }

    public void unlock() {
        this.reentrantLock.unlock();
    }

    /**
     * Reads without the lock and returns null both for a missing key and for a collected value.
     */
    public T storeEntry(long key) {
        Reference<T> reference = this.map.get(key);
        if(reference != null) {
            return reference.get();
        }
        return null;
    }

    public T get(Long key) {
        return this.get(key.longValue());
    }

    public T get(long key) {
        this.reentrantLock.lock();
        Reference<T> reference;
        try {
            reference = this.map.get(key);
        } finally {
            this.reentrantLock.unlock();
        }

        // The reference is read after the lock is released; WeakReference.get needs no lock.
        if(reference != null) {
            return reference.get();
        }
        return null;
    }

    public void storeEntry(Long key, T value) {
        this.putUnlocked(key.longValue(), value);
    }

    // Stores without taking the lock; callers hold it themselves.
    public void putUnlocked(long key, T value) {
        this.map.put(key, new WeakReference(value));
    }

    public void put(long key, T value) {
        this.reentrantLock.lock();

        try {
            this.map.put(key, new WeakReference(value));
        } finally {
            this.reentrantLock.unlock();
        }
    }

    public void put(Long key, T value) {
        this.put(key.longValue(), value);
    }

    /**
     * All keys are removed under one hold of the lock, so no other locked call sees a partial
     * removal.
     */
    public void removeAll(Iterable<Long> keys) {
        this.reentrantLock.lock();

        try {
            for (Long key : keys) {
                this.map.remove(key.longValue());
            }
        } finally {
            this.reentrantLock.unlock();
        }
    }

    public void resize(int maxSize) {
        this.map.resize(maxSize);
    }
}
