/*
 * Ten lifecycle stages, declared in order from attach to detach.
 */
package com.umeng.novel.pro;

public enum LifecycleState {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
