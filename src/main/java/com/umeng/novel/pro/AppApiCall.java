/*
 * Base for API call wrappers: the constructor asks ApiServiceLoader, keyed by the given name, for
 * an implementation of the class the subclass returns, and throws if it gets null.
 */
package com.umeng.novel.pro;

public abstract class AppApiCall<T> {

    public T service;

    public AppApiCall(String name) {
        service = new ApiServiceLoader(name).create(getServiceClass());
        if(service == null){
            throw new RuntimeException("模块中AppCall的getApiServiceClass方法必须被复写并返回非空类型!");
        }
    }

    /**
     * Called from the base constructor, before the subclass's own field initializers have run, so
     * it must not depend on subclass fields.
     */
    protected abstract Class<T> getServiceClass();
}
