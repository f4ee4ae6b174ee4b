package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * The answer to a feedback image upload: where the image now lives.
 */
@Keep
public class UploadImageResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
