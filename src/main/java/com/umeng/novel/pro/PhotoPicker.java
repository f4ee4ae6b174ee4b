/*
 * Lets the user choose a profile image and sends profile changes. pickImage shows a choice between
 * camera and gallery. The camera photo goes to a fixed cache file, and onCameraResult passes it on
 * to cropping. uploadAvatar and updateProfile each build one request and run it through send. send
 * shows a cancelable loading dialog, delivers results on the main thread and shows a toast on
 * failure. Both report success to the caller's UploadCallback as a key and value pair.
 */
package com.umeng.novel.pro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.utils.DialogToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks an image with the camera (through the host) or the gallery (through the callback), and
 * sends the logged-in user's profile changes. The screen routes its activity results back: a
 * gallery pick and a camera photo to the crop screen, whose output is {@link #createTempFile()}.
 */
public class PhotoPicker implements ImagePicker {
    /**
     * The host activity's request code of the camera; its onActivityResult calls onCameraResult.
     */
    private static final int REQUEST_CAMERA = 102;

    private final PickerCallback callback;
    private final PickerHost host;

    public PhotoPicker(PickerCallback callback, PickerHost host) {
        this.callback = callback;
        this.host = host;
    }

    /**
     * Where the crop screen writes the cropped image: the same file on every call.
     */
    public static File createTempFile() {
        return new File(BaseApplication.getInstance().getExternalCacheDir(), "picker_crop.jpg");
    }

    /**
     * Fixed path in the external cache, so the file takePhoto was given is the same one
     * onCameraResult reads later; each new photo overwrites the last.
     */
    private static File cameraFile() {
        return new File(BaseApplication.getInstance().getExternalCacheDir(), "picker_camera.jpg");
    }

    @Override
    public void pickImage() {
        String[] choices = callback.getActivity().getResources().getStringArray(R.array.picker_choices);
        callback.showChoiceDialog(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first entry of the choices array is treated as the camera; any other index
                // opens the gallery.
                if (which != 0) {
                    callback.openGallery();
                } else if (!host.takePhoto(cameraFile(), REQUEST_CAMERA)) {
                    DialogToastUtils.showToast(callback.getActivity(), R.string.picker_no_camera, false);
                }
            }
        });
    }

    @Override
    public void onCameraResult() {
        // The photo is handed to the crop screen as a FileProvider content Uri, so the crop app
        // can be granted access to the cache file.
        callback.startCrop(PickerHost.shareFile(callback.getActivity(), cameraFile()));
    }

    @Override
    public void uploadAvatar(final File file, final UploadCallback uploadCallback) {
        // Single multipart form part named "image", carrying the file's own name and sent as JPEG
        // regardless of the file's actual format.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        // The uid and sign of the logged-in user travel as extra request parameters; see
        // signedInParams.
        Observable<UploadImageResult> request = NovelApiClient.getInstance()
                .uploadImage(AppConfig.serverUrl + "member/user/avatar/upload/", body, signedInParams());
        send(request, new Action1<UploadImageResult>() {
            @Override
            public void call(UploadImageResult result) {
                // TextUtils.isEmpty is also true for a null URL, so a response without a URL
                // counts as a failed upload.
                if (TextUtils.isEmpty(result.getUrl())) {
                    DialogToastUtils.showToast(callback.getActivity(), R.string.picker_upload_failed, false);
                } else {
                    // Reports under the key "avatar", so callers can handle an avatar upload and a
                    // profile field update through the same callback.
                    uploadCallback.onUploaded("avatar", result.getUrl());
                }
            }
        });
    }

    @Override
    public void updateProfile(final String key, final String value, final UploadCallback uploadCallback) {
        NovelUserManager manager = NovelUserManager.getInstance();
        // Exactly one field is changed per call, sent as a one-entry map.
        Observable<BaseResult> request = NovelApiClient.getInstance()
                .updateUserInfo(manager.getUid(), manager.getSign(), Collections.singletonMap(key, value));
        send(request, new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                // The server's message is shown whether or not the update succeeded.
                DialogToastUtils.showToast(callback.getActivity(), result.getMessage(), false);
                if (result.isSuccess()) {
                    // The cached profile (shown by the Mine tab) is read again from the server.
                    NovelUserManager.getInstance().refreshAllUserData(BaseApplication.getInstance());
                    uploadCallback.onUploaded(key, value);
                }
            }
        });
    }

    private static Map<String, String> signedInParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", NovelUserManager.getInstance().getUid());
        params.put("sign", NovelUserManager.getInstance().getSign());
        return params;
    }

    /**
     * Runs the request under a cancelable loading dialog; a failed request shows a toast.
     */
    private <T> void send(Observable<T> request, final Action1<T> onResult) {
        // One-element holder, so the cancel listener, created before the request is subscribed,
        // can reach the subscription assigned just below.
        final Subscription[] subscription = new Subscription[1];
        final Dialog dialog = callback.showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                subscription[0].unsubscribe();
            }
        });
        // The screen's transformer is applied first. The request then runs on the io scheduler and
        // results arrive on the main thread, where the dialog and toasts may be touched.
        subscription[0] = request.compose(callback.<T>getRxTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        DialogToastUtils.dismissDialog(dialog);
                        onResult.call(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, from either the avatar upload or a profile update, shows the
                        // same upload-failed toast.
                        DialogToastUtils.dismissDialog(dialog);
                        DialogToastUtils.showToast(callback.getActivity(), R.string.picker_upload_failed, false);
                    }
                });
    }
}
