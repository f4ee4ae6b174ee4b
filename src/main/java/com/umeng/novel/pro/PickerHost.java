package com.umeng.novel.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The activity that a {@link PhotoPicker} starts the camera from; the photo comes back to that
 * activity's onActivityResult.
 */
public class PickerHost {
    private final Activity activity;

    public PickerHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the camera app writing its photo into file. False when no camera app is there.
     */
    boolean takePhoto(File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * A content Uri through the app's FileProvider (res/xml/file_paths) that other apps may be
     * granted access to.
     */
    static Uri shareFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
