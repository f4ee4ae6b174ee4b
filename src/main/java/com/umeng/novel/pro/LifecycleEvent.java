package com.umeng.novel.pro;

/**
 * Defines the various possible component lifecycle events.
 */
public enum LifecycleEvent {
    /**
     * Constants are declared in the order a component passes through them.
     */
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
