package com.umeng.novel.pro;

/**
 * Key-value cache operations.
 */

public interface Cache<K, T> {

	/**
	 * @param key Cached value key object.
	 * @param data Value.
	 */
	void insert(K key, T data);

	/**
	 * @param key Cached value key object.
	 * @param data Value.
	 */
	void put(K key, T data);

	/**
	 * @param key Key of the cached value.
	 * @return Cached value.
	 */
	T get(K key);

	/**
	 * @param key Key of the cached value.
	 */
	T remove(K key);

	/**
	 * @param keys Keys to be removed.
	 */
	void removeAll(Iterable<K> keys);

	/**
	 * @param newSize Cache new size.
	 */
	void resize(int newSize);

	/** Clear the cache. */
	void clear();

	/** Lock the cache. */
	void lock();

	/** Unlock the cache. */
	void unlock();
}
