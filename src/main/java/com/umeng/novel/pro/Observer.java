package com.umeng.novel.pro;

/**
 * Receives notifications from an {@link Observable}.
 */
public interface Observer<T> {
	/**
	 * Called when the source has finished sending notifications.
	 */
	void onCompleted();
	
	/**
	 * Called when the source has experienced an error.
	 */
	void onError(Throwable e);
	
	/**
	 * Provides the Observer with a new item to observe.
	 * @param arg
	 */
	void onNext(T arg);
}
