/*
 * Collects user feedback and posts it to the novel API: a type chosen from a grid, text of up to
 * 255 characters, an optional contact and an optional cropped image. A tap on submit first passes
 * a 2.5-second double-tap guard. Then buildFeedbackParams validates the input and builds the form
 * map, and uploadImageThenSubmit either posts the map at once or first uploads the pending image
 * and adds the returned URL. Picking an image runs from the gallery to a crop activity, whose
 * output is decoded into the preview and kept in imageFile. That image state is cleared by the
 * delete button, or as soon as an upload starts.
 */
package com.midafen.novel.ui.minerelate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.BaseListAdapter;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.ClientInfo;
import com.umeng.novel.pro.ImagePicker;
import okhttp3.MultipartBody;
import rx.schedulers.Schedulers;
import okhttp3.MediaType;
import rx.Observable;
import com.umeng.novel.pro.PhotoPicker;
import com.umeng.novel.pro.PickerCallback;
import com.umeng.novel.pro.PickerHost;
import okhttp3.RequestBody;
import rx.functions.Action1;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.FeedBackResult;
import com.solmetec.library.base.bean.FeedbackType;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.CloseUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 提交反馈fragment
 */
public class SubmitFeedbackFragment extends BaseRxFragment implements View.OnClickListener, PickerCallback {

    private ImageView previewImage, deleteImageView, addImageView;
    /**
     * Set when a crop result arrives; a non-null value makes the next submit upload this file
     * before posting the feedback.
     */
    File imageFile;
    /**
     * Static, so the double-submit window is shared by every instance of this fragment in the
     * process.
     */
    private static long lastClickTime;
    private Dialog progressDialog;
    //用于存储 图片上传成功后服务器返回的图片URL
    private String imageUrl;
    private FrameLayout imageContainer;

    //反馈来源渠道
    private String fromSource;
    //反馈来源详细渠道
    private String fromDetail;
    //初始反馈内容
    private String feedbackText;

    private ImagePicker imagePicker;


    private static final int PICK_IMAGE_REQUEST_CODE = 101;
    private static final int CROP_IMAGE_REQUEST_CODE = 103;

    /**
     * The argument keys written here must match the ones read back in onCreate.
     */
    public static SubmitFeedbackFragment newInstance(String fromSource, String fromDetail, String feedbackText) {
        Bundle args = new Bundle();
        args.putString("from", fromSource);
        args.putString("from_detail", fromDetail);
        args.putString("feedback", feedbackText);
        SubmitFeedbackFragment fragment = new SubmitFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //反馈类型适配器
    private FeedbackTypeAdapter typeAdapter;

    private GridView typeGrid;
    private EditText contentEdit, contactEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromSource = arguments.getString("from");
            fromDetail = arguments.getString("from_detail");
            feedbackText = arguments.getString("feedback");
        }
        // Missing arguments become empty strings, so later isEmpty checks simply leave the from,
        // from_detail and initial text out.
        if (fromSource == null) {
            fromSource = "";
        }
        if (fromDetail == null) {
            fromDetail = "";
        }
        if (feedbackText == null) {
            feedbackText = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_submit_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        typeGrid = (GridView) view.findViewById(R.id.grid_feedback);
        contentEdit = (EditText) view.findViewById(R.id.et_feedback_content);
        if (!TextUtils.isEmpty(feedbackText)) {
            contentEdit.setText(feedbackText);
        }
        contactEdit = (EditText) view.findViewById(R.id.et_mail);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        initTypeGrid();

        addImageView = (ImageView) view.findViewById(R.id.image_add);
        addImageView.setOnClickListener(this);

        imageContainer = (FrameLayout) view.findViewById(R.id.image_fl);
        previewImage = (ImageView) view.findViewById(R.id.image);

        deleteImageView = (ImageView) view.findViewById(R.id.image_delete);
        deleteImageView.setOnClickListener(this);

        // The picker gets this fragment as its callback, so it can call back into openGallery,
        // startCrop, showChoiceDialog and showLoadingDialog.
        imagePicker = new PhotoPicker(this, new PickerHost(getActivity()));

    }

    private void initTypeGrid() {
        List<FeedbackType> list = new ArrayList<>();
        Collections.addAll(list, FeedbackType.values());
        final FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(getContext(), list);
        // Walks the enum order to find the suggestion type, so that type starts out highlighted;
        // e.g. if it is the third value, index ends at 2.
        int index = 0;
        FeedbackType type = FeedbackType.TYPE_SUGGESTION;
        for (FeedbackType temp : list) {
            if (temp.equals(type)) {
                break;
            }
            index++;
        }
        adapter.setSelectedIndex(index);
        typeGrid.setAdapter(adapter);
        typeAdapter = adapter;
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the highlight changes here; buildFeedbackParams reads the selected index
                // when submit is tapped.
                adapter.setSelectedIndex(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            //做个简单的防双击处理
            if (isDoubleSubmit()) {
                return;
            }
            // Validation runs before the image upload, so invalid input never triggers a network
            // request.
            final HashMap<String, String> map = buildFeedbackParams();
            if (map == null) {
                //参数验证失败，提示了原因，返回
                return;
            }
            uploadImageThenSubmit(map);
        } else if (id == R.id.image_add) {
            if (imagePicker != null) {
                imagePicker.pickImage();
            }
        } else if (id == R.id.image_delete) {
            clearImage();
        }
    }

    /**
     * Without a pending image the map is posted at once; otherwise submitFeedback runs only from
     * the upload callback, so a failed or skipped upload posts nothing.
     */
    private void uploadImageThenSubmit(final HashMap<String, String> map) {
        if (imageFile == null) {
            submitFeedback(map);
        } else {
            uploadImage(imageFile, new ImagePicker.UploadCallback() {
                @Override
                public void onUploaded(String filePath, String uri) {
                    imageUrl = uri;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        map.put("image", imageUrl);
                    }
                    submitFeedback(map);
                }
            });
            // Cleared right after the async upload starts, so a second submit does not upload the
            // same file again; the callback keeps its own reference to the map.
            imageUrl = "";
            imageFile = null;
        }
    }

    /**
     * 参数验证，并拼装成参数列表
     */
    private HashMap<String, String> buildFeedbackParams() {
        Context context = getContext();
        // 验证反馈类型
        int typePosition = typeAdapter.getSelectedIndex();
        if (typePosition == -1) {
            DialogToastUtils.showToast(context, R.string.mkz_feedback_no_type, false);
            return null;
        }
        String content = contentEdit.getText().toString();
        // 验证反馈内容
        if (TextUtils.isEmpty(content)) {
            DialogToastUtils.showToast(context, R.string.mkz_feedback_no_content, false);
            return null;
        } else if (content.length() > 255) {
            DialogToastUtils.showToast(context, R.string.mkz_feedback_content_long, false);
            return null;
        }
        FeedbackType type = typeAdapter.getItem(typePosition);
        String contacts = contactEdit.getText().toString();
        // The carrier name is sent as mobile_operator only when it is not empty.
        TelephonyManager service = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = service.getNetworkOperatorName();
        String deviceName = Build.BRAND + "_" + Build.MODEL;
        ClientInfo.getVersion();
        UserManager.getToken();
        int netType = NetworkUtils.getNetworkType(getContext());
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(networkOperatorName)) {
            params.put("mobile_operator", networkOperatorName);
        }
        params.put("device_name", deviceName);
        params.put("type", type.type);
        params.put("platform_type", "1");
        params.put("platform_version", "1");
        params.put("content", content);
        if (!TextUtils.isEmpty(contacts)) {
            params.put("contact", contacts);
        }
        if (!TextUtils.isEmpty(fromSource)) {
            params.put("from", fromSource);
        }
        if (!TextUtils.isEmpty(fromDetail)) {
            params.put("from_detail", fromDetail);
        }
        String signal = "";
        // Maps the network type code to a label: 1 becomes WIFI, 2 to 4 become 2G to 4G, and 0 or
        // any other value leaves signal empty, so the key is omitted.
        switch (netType) {
            case 0:
                signal = "";
                break;
            case 1:
                signal = "WIFI";
                break;
            case 2:
                //2g
                signal = "2G";
                break;
            case 3:
                //3g
                signal = "3G";
                break;
            case 4:
                //4g
                signal = "4G";
                break;
        }
        if (!TextUtils.isEmpty(signal)) {
            params.put("signal", signal);
        }

        // Adds any URL left from an earlier upload; on the upload path the callback also puts the
        // fresh URL under the same key.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("image", imageUrl);
        }

        return params;
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(final HashMap<String, String> params) {
        // The cast requires the host activity to be a BaseRxActivity, whose lifecycle binding
        // drops the result once the activity goes away.
        final BaseRxActivity activity = (BaseRxActivity) getActivity();
        String token = UserManager.getToken();
        String uid = UserManager.getUserId();
        // When there is no login token, nothing is sent and no message is shown.
        if (StringUtils.isNotEmpty(token)) {
            NovelApiClient.getInstance().addFeedback(token, uid, params)
                    .compose(activity.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<FeedBackResult>() {
                        @Override
                        public void call(FeedBackResult result) {
                            DialogToastUtils.showToast(activity, result.getMessage(), false);
                            // The server message is toasted in every case, but the screen is
                            // closed only when the result reports success.
                            if (result.isSuccess()) {
                                String id = result.getId();
                                Log.d("xsh_log", "反馈成功， 反馈id=" + (TextUtils.isEmpty(id) ? "null" : id));
                                activity.finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogToastUtils.showToast(activity, R.string.mkz_feedback_submit_failure, false);
                        }
                    });
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> getRxTransformer() {
        return bindToLifecycle();
    }

    //上传图片，通过回调的形式将服务器返回的图片url交给调用方
    private void uploadImage(File file, final ImagePicker.UploadCallback callback) {
        // Returns without calling back, so for a missing file the feedback is never posted.
        if (file == null || !file.exists()) {
            return;
        }
        progressDialog = DialogToastUtils.createLoadingDialog(getActivity(), "", false, null);
        //执行网络请求，离开页面后不再回调
        buildUploadRequest(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UploadImageResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<UploadImageResult>() {
                    @Override
                    public void call(UploadImageResult uploadImageResult) {
                        // A non-empty URL is the only case that continues to the submit; an empty
                        // one just shows a toast.
                        if (!TextUtils.isEmpty(uploadImageResult.getUrl())) {
                            callback.onUploaded("", uploadImageResult.getUrl());
                        } else {
                            DialogToastUtils.showToast(getActivity(), getString(R.string.mkz_upload_image_success), false);
                        }
                        // The loading dialog is dismissed on both the success and the error path.
                        DialogToastUtils.dismissDialog(progressDialog);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogToastUtils.showToast(getActivity(), getString(R.string.mkz_upload_image_failed), false);
                        DialogToastUtils.dismissDialog(progressDialog);
                    }
                });
    }

    @Override
    public void startCrop(Uri imageUri) {
        // Asks an external crop activity for a circular crop of the picked image, with the output
        // written to a temp file instead of returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true"); // 设置可裁剪
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", false);

        // Applies only from API 24 on, where the crop activity needs an explicit read grant for
        // the content Uri it receives.
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);//去除人脸识别
        }
        // The crop output path comes from PhotoPicker.createTempFile, the same call that
        // onActivityResult uses to find the cropped image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + PhotoPicker.createTempFile().getAbsolutePath()));

        startActivityForResult(intent, CROP_IMAGE_REQUEST_CODE);

    }

    @Override
    public void showChoiceDialog(String[] choice, DialogInterface.OnClickListener listener) {
        DialogToastUtils.showListDialog(getActivity(), getString(R.string.xsh_upload_image), choice, listener);
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends here and keeps any image already chosen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (data != null) {
                // The gallery result is passed straight into the crop step rather than being used
                // directly.
                startCrop(data.getData());
            }
        } else if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            // imageFile is set even if decoding fails, so submit may still try to upload it; the
            // uploadImage check only skips files that do not exist.
            imageFile = PhotoPicker.createTempFile();
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether decoding succeeds or opening throws.
                CloseUtils.closeQuietly(in);
            }
            if (bitmap != null) {
                showImagePreview(bitmap);
            }
        }
    }

    private class FeedbackTypeAdapter extends BaseListAdapter<FeedbackType> {

        /**
         * -1 means no type is selected.
         */
        private int selectedIndex = -1;

        public FeedbackTypeAdapter(Context context, List<FeedbackType> datas) {
            super(context, datas);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            // A refresh is needed so getView redraws every cell with the new highlight.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = SubmitFeedbackFragment.this.getContext();
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.mkz_feedback_type_item, parent, false);
            }
            TextView feedbackTypeTv = (TextView) convertView.findViewById(R.id.tv_feedback_type);
            feedbackTypeTv.setText(getItem(position).text);
            // The selected cell gets the highlighted background with white text; every other cell
            // gets the plain background with dark text.
            if (position == selectedIndex) {
                feedbackTypeTv.setBackgroundResource(R.drawable.mkz_feedback_item_select_bg);
                feedbackTypeTv.setTextColor(getColor(R.color.mkz_white));
            } else {
                feedbackTypeTv.setBackgroundResource(R.drawable.mkz_feedback_item_unselect_bg);
                feedbackTypeTv.setTextColor(getColor(R.color.mkz_color_222222));
            }
            return feedbackTypeTv;
        }
    }

    public void showImagePreview(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
        imageContainer.setVisibility(View.VISIBLE);
    }

    public void clearImage() {
        // Clears the view before recycling its bitmap, so the ImageView never draws a recycled
        // bitmap.
        if (previewImage != null && previewImage.getDrawable() != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) previewImage.getDrawable();
            previewImage.setImageDrawable(null);
            if (bitmapDrawable != null) {
                Bitmap srcBitmap = bitmapDrawable.getBitmap();
                if (srcBitmap != null) {
                    srcBitmap.recycle();
                }
            }
        }
        imageContainer.setVisibility(View.GONE);

        // Resetting both fields means the next submit sends no image and no earlier URL.
        imageFile = null;
        imageUrl = null;

    }

    /**
     * Reports a double tap when less than 2500 ms have passed since the previous call. The time is
     * stored even for rejected taps, so taps at 0, 1000 and 3000 ms give allowed, rejected,
     * rejected: the third is only 2000 ms after the second.
     */
    public static boolean isDoubleSubmit() {
        boolean isDouble = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (timeD < 2500) {
            isDouble = true;
        }
        lastClickTime = current;
        return isDouble;

    }

    @Override
    public Dialog showLoadingDialog(String value, DialogInterface.OnCancelListener cancelListener) {
        return DialogToastUtils.createLoadingDialog(getActivity(), value, true, cancelListener);
    }

    public Observable<UploadImageResult> buildUploadRequest(File file) {
        // The MIME type comes from the file extension; e.g. a path ending in .jpg gives jpg and
        // then image/jpeg, and an unknown extension falls back to image/jpeg.
        String extensionFromPath = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        if (TextUtils.isEmpty(extensionFromPath)) {
            //没有扩展名时复制一份 .png 文件，用它的扩展名确定类型
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xsh/" + System.currentTimeMillis() + ".png";
            copyFile(file.getPath(), absolutePath);
            extensionFromPath = MimeTypeMap.getFileExtensionFromUrl(absolutePath);
        }
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromPath);
        if (TextUtils.isEmpty(mimeTypeFromExtension)) {
            mimeTypeFromExtension = "image/jpeg";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Builds a multipart form whose single image part carries the file under its own name.
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse(mimeTypeFromExtension), file));
        // A TreeMap keeps the form fields in sorted key order.
        final Map<String, String> postMap = new TreeMap<>();
        postMap.put("sign", UserManager.getUserId());
        postMap.put("uid", UserManager.getToken());
        // The upload endpoint is built from AppConfig.serverUrl, so that value must end with a
        // slash.
        return NovelApiClient.getInstance().uploadImage(AppConfig.serverUrl + "member/feedback/image/upload/", builder.build(), postMap);
    }

    /**
     * Copies the file in 1444-byte chunks and prints the running byte total after each chunk. A
     * missing source file means nothing is copied, and any I/O error is printed and swallowed, so
     * callers get no sign that the copy failed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int byteSum = 0;
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        byteSum += byteRead; //字节数 文件大小
                        System.out.println(byteSum);
                        fs.write(buffer, 0, byteRead);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
