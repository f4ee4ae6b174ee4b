package com.umeng.novel.pro;

import java.util.List;

/**
 * The answer to a {@link PermissionRequest}.
 */
public interface PermissionListener {

    /**
     * The permissions granted; isAllGranted when no asked permission was refused.
     */
    void onGranted(List<String> permissions, boolean isAllGranted);

    /**
     * The permissions refused; permanently when the system will no longer ask for one of them.
     */
    void onDenied(List<String> permissions, boolean hasDeniedPermissionPermanently);
}
