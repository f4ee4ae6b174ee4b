package com.umeng.novel.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;

import rx.Observable;

/**
 * The screen that picks an image through a {@link PhotoPicker}: it shows the picker's dialogs,
 * opens the gallery and the crop screen for its own results, and binds the picker's requests to
 * its lifecycle.
 */
public interface PickerCallback {

    <T> Observable.Transformer<T, T> getRxTransformer();

    /**
     * Opens the gallery. The screen hands the picked image on to {@link #startCrop(Uri)}.
     */
    void openGallery();

    /**
     * Crops the image into {@link PhotoPicker#createTempFile()}.
     */
    void startCrop(Uri imageUri);

    void showChoiceDialog(String[] choices, DialogInterface.OnClickListener listener);

    Dialog showLoadingDialog(String message, DialogInterface.OnCancelListener cancelListener);

    Activity getActivity();
}
