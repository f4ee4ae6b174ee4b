/*
 * Cache whose nodes are also indexed by key in a HashMap, so lookups, contains and getEntry avoid
 * walking the base list.
 */
package com.umeng.novel.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link BaseCache} that keeps a hash index of its nodes for fast lookup.
 *
 */

public class LinkedHashCache<K, V> extends BaseCache<K, V> {
	/** Nodes indexed by key. */
	private HashMap<K, CacheNode<K, V>> nodes;

	public LinkedHashCache() {
		nodes = new HashMap<K, CacheNode<K, V>>();
	}

	@Override
	protected CacheNode<K, V> findNode(K key) {
		return nodes.get(key);
	}

	@Override
	public V put(K key, V data) {
		CacheNode<K, V> node = findNode(key);

		// An existing key keeps its node: the old value is returned and the new data is dropped,
		// unlike Map.put.
		if (node != null) {
			return node.value;
		} else {
			nodes.put(key, addNode(key, data));

			return null;
		}
	}

	public boolean contains(K key) {
		return nodes.containsKey(key);
	}

	@Override
	public V remove(K key) {
		V ret = super.remove(key);

		// The index entry goes after the base removal, so findNode no longer sees the node.
		nodes.remove(key);

		return ret;
	}

	public Map.Entry<K, V> getEntry(K key) {
		if (contains(key)) {
			CacheNode<K, V> node = nodes.get(key);

			return node;
		} else
			return null;
	}
}
