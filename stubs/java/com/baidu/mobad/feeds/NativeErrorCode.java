/*
 * Stand-in for the Baidu advert SDK (com.baidu.mobad / com.baidu.mobads), which no registry serves.
 * It delivers no advert: a request fails on the main thread.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
