package com.umeng.novel.pro;

import java.io.File;

/**
 * Picks an image for a screen and sends profile changes (the avatar, a field) to the server.
 */
public interface ImagePicker {

    /**
     * Offers the camera or the gallery.
     */
    void pickImage();

    /**
     * The camera has taken its photo (the host activity's result 102): crop it.
     */
    void onCameraResult();

    /**
     * Uploads the file as the user's avatar; callback gets "avatar" and the avatar's url.
     */
    void uploadAvatar(File file, UploadCallback callback);

    /**
     * Changes one profile field ("username", "nickname") of the user; callback gets key and value.
     */
    void updateProfile(String key, String value, UploadCallback callback);

    /**
     * Called on the main thread once the server has taken the change: what changed, its value.
     */
    interface UploadCallback {
        void onUploaded(String key, String value);
    }
}
