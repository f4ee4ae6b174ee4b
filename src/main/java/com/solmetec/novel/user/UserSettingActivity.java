/*
 * Account settings screen that shows the user's avatar, username, account, password, phone, email
 * and the WeChat, QQ and Weibo bind rows, and starts each edit flow. Avatar and profile edits go
 * through a PhotoPicker that calls back into this activity for dialogs, gallery picking and
 * cropping. Results come back through onActivityResult keyed by request code, and any successful
 * upload sets profileChanged so that leaving by back reports RESULT_OK. Binding a platform runs
 * UMeng OAuth; ThirdPartInfoTask then fetches the profile and posts it, and BindSuccessCallback
 * calls showBindState to redraw the row.
 */
package com.solmetec.novel.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.user.UserThridPartBindInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.novel.pro.NovelUserManager;
import rx.Observable;
import com.umeng.novel.pro.ImagePicker;
import com.umeng.novel.pro.PickerCallback;
import com.umeng.novel.pro.PickerHost;
import com.umeng.novel.pro.PhotoPicker;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.CloseUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.PackageUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

public class UserSettingActivity extends BaseToolBarActivity implements PickerCallback, View.OnClickListener {
    /**
     * Set by any successful avatar or profile upload; checked only in onBackPressed.
     */
    private boolean profileChanged = false;
    private UMShareAPI shareApi;
    /**
     * Bind info captured once in onCreate and used only to draw the initial rows; bindThirdParty
     * re-reads it from dataManager instead.
     */
    UserThridPartBindInfo bindInfo;
    NovelUserManager dataManager;
    View usernameItem;
    View accountItem;
    View qqItem;
    View wechatItem;
    View weiboItem;
    View phoneItem;
    View passwordItem;
    View emailItem;
    View avatarItem;
    private ImageView avatarView;
    /**
     * Created after initViews in onCreate; the click and result handlers below assume it is set.
     */
    private ImagePicker profileUpdater;

    /**
     * Every row reuses the same item layout: item_title holds the label and item_text the value or
     * status.
     */
    private void initViews(){
        UserInfo userInfo = dataManager.getUserInfo();
        avatarItem = findViewById(R.id.avatar_item);
        usernameItem = findViewById(R.id.username_item);
        View nicknameItem = findViewById(R.id.nickname_item);
        accountItem = findViewById(R.id.account_item);
        passwordItem = findViewById(R.id.modify_password_item);
        phoneItem = findViewById(R.id.phone_item);
        emailItem = findViewById(R.id.email_item);
        qqItem = findViewById(R.id.qq_item);
        wechatItem = findViewById(R.id.wechat_item);
        weiboItem = findViewById(R.id.weibo_item);

        // Loads the avatar from ImageUtils.buildUrl with the !avatar-100 suffix, passing 50dp
        // converted to pixels.
        avatarView = (ImageView) findViewById(R.id.avatar);
        //用户头像
        ImageUtils.displayImage(UserSettingActivity.this, ImageUtils.buildUrl(userInfo.getAvatar(),"!avatar-100"),avatarView, DisplayUtils.dp2px(this,50.0F));
        //用户名
        ((TextView) usernameItem.findViewById(R.id.item_title)).setText(R.string.setting_username);
        ((TextView) usernameItem.findViewById(R.id.item_text)).setText(userInfo.getUsername());
        ((TextView) usernameItem.findViewById(R.id.item_text)).setTextColor(getResources().getColor(R.color.base_gray));
        // The username row is clickable only while the server allows a change; after a successful
        // change at request 105 it is disabled the same way.
        if (userInfo.canModifyUserName()){
            ((TextView) usernameItem.findViewById(R.id.item_text)).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow,0);
            usernameItem.setEnabled(true);
            usernameItem.setOnClickListener(this);
        }else {
            ((TextView) usernameItem.findViewById(R.id.item_text)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            usernameItem.setEnabled(false);
            usernameItem.setOnClickListener(null);
        }

        //用户账号
        ((TextView) accountItem.findViewById(R.id.item_title)).setText(R.string.user_account);
        ((TextView) accountItem.findViewById(R.id.item_text)).setText(userInfo.getUsername());
        ((TextView) accountItem.findViewById(R.id.item_text)).setTextColor(getResources().getColor(R.color.base_gray));

        //修改密码
        ((TextView) passwordItem.findViewById(R.id.item_title)).setText(R.string.modify_password);
        refreshPasswordItem();

        //手机号
        ((TextView) phoneItem.findViewById(R.id.item_title)).setText(R.string.phone_title);
        showPhone(userInfo.getMobile());

        //QQ
        ((TextView) qqItem.findViewById(R.id.item_title)).setText(R.string.qq_title);
        // Initial bind rows come from the bindInfo snapshot taken in onCreate.
        showBindState(SHARE_MEDIA.QQ,bindInfo.getQqNickname(),bindInfo.isQqBind());

        //微信
        ((TextView) wechatItem.findViewById(R.id.item_title)).setText(R.string.wechat_title);
        showBindState(SHARE_MEDIA.WEIXIN,bindInfo.getWechatNickname(),bindInfo.isWechatBind());


        //微博
        ((TextView) weiboItem.findViewById(R.id.item_title)).setText(R.string.weibo_title);
        showBindState(SHARE_MEDIA.SINA,bindInfo.getWeiboNickname(),bindInfo.isWeiboBind());

        //邮箱
        ((TextView) emailItem.findViewById(R.id.item_title)).setText(R.string.email_title);
        showEmail(bindInfo.getEmail());

        avatarItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        emailItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        weiboItem.setOnClickListener(this);

    }

    private void refreshPasswordItem(){
        UserInfo userInfo = dataManager.getUserInfo();
        // A null user info falls to the change-password text.
        if (userInfo != null && userInfo.needSetNewPassword()){
            ((TextView) passwordItem.findViewById(R.id.item_text)).setText(R.string.set_new_password);
        }else {
            ((TextView) passwordItem.findViewById(R.id.item_text)).setText(R.string.change_password);
        }
    }

    private void showPhone(String phone){
        TextView tvTitle = (TextView) phoneItem.findViewById(R.id.item_title);
        TextView tvText = (TextView) phoneItem.findViewById(R.id.item_text);
        // The phone row never shows an arrow, whichever value it holds.
        tvText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        // An empty value or the string 0 both count as no phone bound.
        if (TextUtils.isEmpty(phone) || "0".equals(phone)){
            tvText.setText(R.string.not_bind_yet);
            tvText.setTextColor(getResources().getColor(R.color.bundl_red));
        }else {
            tvText.setText(StringUtils.maskString(3,4,phone,"*"));
            tvText.setTextColor(getResources().getColor(R.color.base_gray));
        }
    }

    private void createLayout(){
        // Request 105; its result carries the new name in the user_name extra.
        UrlRouter.openActivityForResult(UserSettingActivity.this,"xmtj://xsh/modifyname",105);
    }

    private void modifyNickname(){

    }

    private void modifyPhone(){
    }

    private void modifyPassword(){
        // Users who must set a password first are routed to the set-password page instead of the
        // change page.
        if (dataManager.getUserInfo().needSetNewPassword()){
            // Both routes open by URL through UrlRouter, with no result expected.
            UrlRouter.openUrl("xmtj://xsh/setpassword");
        }else {
            UrlRouter.openUrl("xmtj://xsh/modifypassword");
        }
    }

    /**
     * Hands the picker the same bindLifecycle transformer that ThirdPartInfoTask composes onto the
     * bind request.
     */
    @Override public <T> Observable.Transformer<T,T> getRxTransformer() {
        return bindLifecycle();
    }

    /**
     * Opens the gallery picker with request 101. The picked Uri is then sent to startCrop(Uri) for
     * cropping.
     */
    @Override public void openGallery() {
        Intent intent=new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMeng first, whatever its code, so the OAuth flow started
        // by doOauthVerify can finish; the handling below runs only for RESULT_OK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null){
                    //裁剪
                    startCrop(data.getData());
                }
            }else if(requestCode == 103){
                // 103 is the crop result; its data must be non-null even though the image itself
                // is read from the temp file.
                if (data == null) {
                    return;
                }
                // This is the same path that startCrop(Uri) passed to the crop screen as its "output".
                File file = PhotoPicker.createTempFile();
                Bitmap bm = null;
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(Uri.fromFile(file));
                    // A missing file or an undecodable image leaves bm null, and the result is
                    // dropped without an upload.
                    bm = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.closeQuietly(in);
                }
                if(bm == null){
                    return ;
                }
                final Bitmap avatar2 = bm;
                // The decoded bitmap is shown and the returned value stored as the avatar only
                // inside the upload callback.
                profileUpdater.uploadAvatar(file, new ImagePicker.UploadCallback() {
                    @Override
                    public void onUploaded(String key, String value) {
                        profileChanged = true;
                        ImageUtils.displayBitmap(UserSettingActivity.this,avatarView,avatar2);
                        // The new avatar value is stored on the user info object held by
                        // dataManager.
                        dataManager.getUserInfo().setAvatar(value);
                    }
                });
            }else if (requestCode == 102){
                // 102 is the camera capture, which the picker handles itself.
                profileUpdater.onCameraResult();
            }else if (requestCode == 105){
                // Without a user_name extra the result is ignored.
                if (data != null&& data.hasExtra("user_name")){
                    final String username = data.getStringExtra("user_name");
                    // After the server accepts the new username, the row is locked, matching
                    // initViews when canModifyUserName is false.
                    profileUpdater.updateProfile("username", username, new ImagePicker.UploadCallback() {
                        @Override
                        public void onUploaded(String key, String value) {
                            profileChanged = true;
                            View itemView = findViewById(R.id.username_item);
                            ((TextView)itemView.findViewById(R.id.item_text)).setText(username);
                            ((TextView)itemView.findViewById(R.id.item_text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            itemView.setEnabled(false);
                            itemView.setOnClickListener(null);
                        }
                    });
                    // Logged once the update is started, not when it succeeds.
                    MobclickAgent.onEvent(this,"personalSettingUserName");
                }
            }else if (requestCode == 107){
                if (data != null&& data.hasExtra("nickname")){
                    final String nickname = data.getStringExtra("nickname");
                    profileUpdater.updateProfile("nickname", nickname, new ImagePicker.UploadCallback() {
                        @Override
                        public void onUploaded(String key, String value) {
                            profileChanged = true;
                            View itemView = findViewById(R.id.nickname_item);
                            ((TextView)itemView.findViewById(R.id.item_text)).setText(nickname);
                        }
                    });
                }
                // Unlike the username case, this event is logged even when no nickname extra came
                // back.
                MobclickAgent.onEvent(this,"personalSettingNickName");
            }else if(requestCode == 106){
                // 106 only re-reads the mobile number from the cached user info and redraws the
                // phone row.
                showPhone(dataManager.getUserInfo().getMobile());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the caller the profile changed only if an upload succeeded; otherwise no result is
        // set here.
        if (profileChanged){
            this.setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Used by the picker to offer its choices under the set_avatar title.
     */
    @Override public void showChoiceDialog(String[] items, DialogInterface.OnClickListener clickListener) {
        DialogToastUtils.showListDialog(this, getString(R.string.set_avatar), items, clickListener);
    }

    @Override public void startCrop(Uri uri) {
        // Asks a system crop activity for a 1:1 circular crop, written to the picker's temp file
        // rather than returned as data, under request 103.
        Intent intent=new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", false);
        // On versions above M the crop app is granted read access to the source Uri and face
        // detection is turned off.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
        }
        intent.putExtra("output", Uri.parse( "file:///" + PhotoPicker.createTempFile().getAbsolutePath()));
        startActivityForResult(intent, 103);
    }

    @Override public Dialog showLoadingDialog(String message, DialogInterface.OnCancelListener listener) {
        return DialogToastUtils.createLoadingDialog(getActivity(),message,true,listener);
    }

    /**
     * Returns this activity for the picker's PickerCallback use.
     */
    @Override public Activity getActivity() {
        return UserSettingActivity.this;
    }

    @Override
    public void onClick(View v) {
        // Rows are dispatched by view id; the QQ, WeChat and Weibo rows each start binding for
        // their own platform.
        switch (v.getId()){
            //修改头像
            case R.id.avatar_item:
                profileUpdater.pickImage();
                break;
            case R.id.username_item:
                createLayout();
                break;
            case R.id.nickname_item:
                modifyNickname();
                break;
            case R.id.modify_password_item:
                modifyPassword();
                break;
            case R.id.phone_item:
                modifyPhone();
                break;
            case R.id.email_item:
                // Email only shows a dialog with the email_coming_desc text and a confirm button.
                DialogToastUtils.showCommonDialog(this, null, getString(R.string.email_coming_desc), true, getString(R.string.confirm), null, null, null);
                break;
            case R.id.qq_item:
                bindThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.wechat_item:
                bindThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weibo_item:
                bindThirdParty(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_layout);
        setTitle(R.string.user_setting);
        setTitleBold(true);
        setTitleSize(19);
        // dataManager and bindInfo must be loaded before initViews, which reads both.
        dataManager = NovelUserManager.getInstance();
        bindInfo = dataManager.getThirdPartBindInfo();
        shareApi = UMShareAPI.get(this);
        initViews();
        profileUpdater = new PhotoPicker(this, new PickerHost(this));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained in onCreate.
        UMShareAPI.get(UserSettingActivity.this).release();
    }

    private void showEmail(String email){
        TextView tvTitle = (TextView) emailItem.findViewById(R.id.item_title);
        TextView tvText = (TextView) emailItem.findViewById(R.id.item_text);
        tvText.setTextColor(getResources().getColor(R.color.hint));
        // Any non-empty email shows the bind string; the address itself is never displayed.
        if (TextUtils.isEmpty(email)){
            tvText.setText(R.string.email_unbound);
        }else {
            tvText.setText(R.string.bind);
        }
    }

    /**
     * Called from initViews and from BindSuccessCallback after a bind succeeds. Unbound rows are
     * red with an arrow. Bound rows show the name passed through StringUtils.insertSeparator, with
     * 4 for WeChat and 1 for QQ and Weibo, plus a trailing space.
     */
    void showBindState(SHARE_MEDIA type, String name, boolean isBind){
        // Branches compare ordinals, so only WEIXIN, QQ and SINA draw anything; any other media is
        // ignored.
        if (type.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()){
            TextView tvTitle = (TextView) wechatItem.findViewById(R.id.item_title);
            TextView tvText = (TextView) wechatItem.findViewById(R.id.item_text);
            if (!isBind) {
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                tvText.setTextColor(getResources().getColor(R.color.bundl_red));
                //显示未绑定
                tvText.setText(R.string.not_bind_yet);
            } else {
                //显示昵称
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvText.setTextColor(getResources().getColor(R.color.base_gray));
                tvText.setText(StringUtils.insertSeparator(4, name, "*", false) + " ");
            }
        }else if (type.ordinal() == SHARE_MEDIA.QQ.ordinal()){
            TextView tvTitle = (TextView) qqItem.findViewById(R.id.item_title);
            TextView tvText = (TextView) qqItem.findViewById(R.id.item_text);
            if (!isBind) {
                //显示未绑定
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                tvText.setTextColor(getResources().getColor(R.color.bundl_red));
                tvText.setText(R.string.not_bind_yet);
            } else {
                //显示昵称
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvText.setTextColor(getResources().getColor(R.color.base_gray));
                tvText.setText(StringUtils.insertSeparator(1, name, "*", false) + " ");
            }
        }else if (type.ordinal() == SHARE_MEDIA.SINA.ordinal()){
            TextView tvTitle = (TextView) weiboItem.findViewById(R.id.item_title);
            TextView tvText = (TextView) weiboItem.findViewById(R.id.item_text);
            if (!isBind) {
                //显示未绑定
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                tvText.setTextColor(getResources().getColor(R.color.bundl_red));
                tvText.setText(R.string.not_bind_yet);
            } else {
                //显示昵称
                tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvText.setTextColor(getResources().getColor(R.color.base_gray));
                tvText.setText(StringUtils.insertSeparator(1, name, "*", false) + " ");
            }
        }
    }

    /**
     * Reads bind status from dataManager, not the bindInfo field, so a bind saved after onCreate
     * is seen; an already bound platform ignores the click.
     */
    private void bindThirdParty(SHARE_MEDIA type){


        //判断是否已经绑定了,没绑定才需要授权并绑定
        boolean isBind = false;
        if (type.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            isBind = dataManager.getThirdPartBindInfo().isQqBind();
        } else if (type.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            isBind = dataManager.getThirdPartBindInfo().isWechatBind();
        } else {
            isBind = dataManager.getThirdPartBindInfo().isWeiboBind();
        }

        if (!isBind) {
            // WeChat and QQ stop with a toast when their app package is missing; Weibo is not
            // checked.
            if(type.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && !PackageUtils.isPackageInstalled(UserSettingActivity.this, "com.tencent.mm")){
                DialogToastUtils.showToast(UserSettingActivity.this,R.string.wechat_not_installed,false);
                return;
            }else if(type.ordinal() == SHARE_MEDIA.QQ.ordinal() && !PackageUtils.isPackageInstalled(UserSettingActivity.this, "com.tencent.mobileqq")){
                DialogToastUtils.showToast(UserSettingActivity.this,R.string.qq_not_installed,false);
                return;
            }
            // The true flag makes the auth callback run ThirdPartInfoTask in bind mode.
            shareApi.doOauthVerify(this, type, new UMAuthCallback(true));
        }
    }

    /**
     * The annotation only silences lint; the task keeps a reference to this activity while it
     * runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void requestThirdPartyInfo(final SHARE_MEDIA media, Map<String, String> data, boolean isOauthBind) {

        new ThirdPartInfoTask(UserSettingActivity.this,media,data,isOauthBind).execute();
    }

    /**
     * Receives UMeng OAuth results; only a completed auth does anything, while start, error and
     * cancel are ignored.
     */
    private final class UMAuthCallback implements UMAuthListener {

        private UMAuthCallback(boolean bindAfterAuth) {
            this.bindAfterAuth = bindAfterAuth;
        }
        private boolean bindAfterAuth;
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            // No task is started once the activity is finishing, since its results would update
            // this screen.
            if (UserSettingActivity.this.isFinishing()) {
                return;
            }

            // bindAfterAuth is always true here, because bindThirdParty is the only place that
            // creates this private callback.
            requestThirdPartyInfo(share_media, data, bindAfterAuth);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    }
}
