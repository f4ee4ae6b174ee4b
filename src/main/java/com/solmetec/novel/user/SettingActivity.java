/*
 * Runs the settings screen: onCreate reads stored preference flags into the push, voice,
 * recommendation and Wi-Fi toggles, routes the clickable rows to this activity's onClick, and
 * starts an update check whose result shows or hides a red dot. The push, voice and recommendation
 * toggles write their preference on every change, and onPause writes push, voice and Wi-Fi again
 * from the current check state. Tapping the update row runs a second check whose callback stores
 * the update dialog in updateManager, which installUpdate and onActivityResult later rely on.
 * Logout and account cancellation both end in NovelUserManager.logout, each behind a confirm
 * dialog.
 */
package com.solmetec.novel.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.midafen.novel.ui.minerelate.AboutUsActivity;
import com.midafen.novel.update.AppUpdateDialog;
import com.midafen.novel.update.UpdateChecker;
import com.umeng.novel.pro.NovelUserManager;
import com.umeng.novel.pro.ValueSubscriber;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.CacheUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.novel.R;

/**
 * Implements View.OnClickListener so one handler serves the cache, update, about and logout views
 * registered in onCreate.
 */
public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * 是否开启推送
     */
    private boolean pushEnabled;

    /**
     * 老书推荐开关
     */
    private Switch recommendSwitch;

    /**
     * 退出登录按钮
     */
    private TextView cacheTextView;

    /**
     * Toggle for the voice_enabled preference, default true; it is saved on each change and again
     * in onPause.
     */
    private CheckBox voiceCheckBox;

    /**
     * 检测更新红点
     */
    private View updateRedDot;

    /**
     * 更新Manager
     */
    AppUpdateDialog updateManager;

    /**
     * WiFi下载开关
     */
    private CheckBox wifiCheckBox;

    /**
     * 开启推送
     */
    private CheckBox pushCheckBox;

    /**
     * app版本号
     */
    private TextView versionTextView;

    /**
     * Set by the first clearCache call, so CacheUtils.clearCache runs at most once per activity
     * instance; later taps only repeat the toast.
     */
    private boolean cacheCleared;

    public SettingActivity() {
        new AppUpdateDialog.UpdateActionListener() {
            @Override
            public void onDownloadRequested() {
                installUpdate();
            }
        };
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Only the positive button has an action: it logs out and makes the logout view INVISIBLE,
        // which keeps its space, whereas onCreate uses GONE for a logged-out user.
        DialogToastUtils.showConfirmDialog(this, getString(R.string.setting_gologout_message), getString(R.string.dialog_for_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NovelUserManager.getInstance().logout(SettingActivity.this);
                        cacheTextView.setVisibility(View.INVISIBLE);
                    }
                }, null);
    }

    private void openAboutUs() {
        startActivity(AboutUsActivity.newIntent(this));
    }

    private void checkUpdate() {

        // The dialog callback fills updateManager, which installUpdate needs before it can call
        // startDownload; the result callback shows or hides the red dot.
        UpdateChecker.getInstance().checkUpdate(this, false, new UpdateChecker.UpdateCallback() {
            @Override
            public void onDialogReady(AppUpdateDialog updateDialog) {
                updateManager = updateDialog;
            }

            @Override
            public void onCheckResult(boolean hasNewVersion) {
                if (hasNewVersion) {
                    updateRedDot.setVisibility(View.VISIBLE);
                } else {
                    updateRedDot.setVisibility(View.INVISIBLE);
                }
            }
        }, true);
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        // With no logged-in user there is no token or user id to send, so no request is made.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        // The request runs on the io scheduler and delivers on the main thread, so the toasts and
        // finish run on the UI thread; it is also composed with bindLifecycle from the base
        // activity.
        NovelApiClient.getInstance().cancelAccount(UserManager.getToken(), UserManager.getUserId()).compose(bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ValueSubscriber<BaseResult>() {
            @Override public void onError(Throwable e) {
                super.onError(e);
                // After the base subscriber's handling, the throwable's message is shown as a
                // toast.
                DialogToastUtils.showToast(SettingActivity.this, e.getMessage(), false);
            }

            @Override protected void handleValue(BaseResult baseResult) {
                DialogToastUtils.showToast(SettingActivity.this, baseResult.getMessage(), false);
                // The server message is shown whether or not the call succeeded. Only on success
                // is the user logged out and the screen closed.
                if (baseResult.isSuccess()) {
                    NovelUserManager.getInstance().logout(SettingActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Starts the update download through updateManager, so it expects checkUpdate's callback to
     * have set that field first. From API 26 an app needs the user's permission to install
     * packages, so when canRequestPackageInstalls is false the user is asked to open the
     * unknown-sources settings page for this package instead.
     */
    private void installUpdate() {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean installAllowed = BaseApplication.getInstance().getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                updateManager.startDownload();
            } else {
                DialogToastUtils.showConfirmDialog(SettingActivity.this, "", getString(R.string.permission_request_install_package), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        // Request code 240 is matched in onActivityResult, which re-checks the
                        // install permission when this request returns RESULT_OK.
                        startActivityForResult(intent, 240);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // Below API 26 there is no per-app install permission to check, so the download starts
            // directly.
            updateManager.startDownload();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        if (!cacheCleared) {
            cacheCleared = true;
            CacheUtils.clearCache(this);
        }
        // The success toast is shown on every tap, even when the cache was already cleared
        // earlier.
        DialogToastUtils.showToast(this, R.string.toast_for_cache_success, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == RESULT_OK) {
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
        } else if (requestCode == 240 && resultCode == RESULT_OK) {
            // updateManager stays null until the update row's check has delivered a dialog, so the
            // permission re-check is skipped otherwise.
            if (updateManager != null) {
                updateManager.checkInstallPermission(this);
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the four views registered with this listener in onCreate;
        // any other id is ignored.
        if (view.getId() == R.id.setting_cache_rl) {
            clearCache();
        } else if (view.getId() == R.id.setting_update_rl) {
            checkUpdate();
        } else if (view.getId() == R.id.setting_about_rl) {
            openAboutUs();
        } else if(view.getId() == R.id.setting_act_logout_tv) {
            logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting_label);
        setTitleBold(true);
        setTitleSize(19);
        String cityCode = PreferenceUtils.getString("city_code", "0");
        pushCheckBox = (CheckBox) findViewById(R.id.setting_act_push_cb);
        // Push defaults to enabled when nothing is stored; the listener below persists each
        // change.
        pushEnabled = PreferenceUtils.getBoolean("push_enabled", true);
        pushCheckBox = (CheckBox) findViewById(R.id.setting_act_push_cb);
        pushCheckBox.setChecked(pushEnabled);
        pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("push_enabled", isChecked);
            }
        });
        voiceCheckBox = (CheckBox) findViewById(R.id.setting_act_voice_cb);
        boolean voice = PreferenceUtils.getBoolean("voice_enabled", true);
        voiceCheckBox.setChecked(voice);
        voiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("voice_enabled", isChecked);
            }
        });
        recommendSwitch = (Switch) findViewById(R.id.my_act_recommend_switch);
        // Stored under recomm_switch with default true; unlike the other toggles it is written
        // only on change, not in onPause.
        recommendSwitch.setChecked(PreferenceUtils.getBoolean("recomm_switch", true));
        recommendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.putBoolean("recomm_switch", true);
                } else {
                    PreferenceUtils.putBoolean("recomm_switch", false);
                }
            }
        });

        wifiCheckBox = (CheckBox) findViewById(R.id.setting_act_wifi_cb);
        // Wi-Fi-only defaults to false; its change listener does nothing, so the value is
        // persisted only by onPause.
        wifiCheckBox.setChecked(PreferenceUtils.getBoolean("wifi_only", false));
        wifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isWiFi) {
            }
        });

        findViewById(R.id.setting_cache_rl).setOnClickListener(this);
        findViewById(R.id.setting_update_rl).setOnClickListener(this);
        findViewById(R.id.setting_about_rl).setOnClickListener(this);
        updateRedDot = findViewById(R.id.setting_update_new_v);
        versionTextView = (TextView) findViewById(R.id.setting_version_tv);
        // Shows AppConfig.versionName through the pattern_version format string.
        versionTextView.setText(getString(R.string.pattern_version, AppConfig.versionName));
        cacheTextView = (TextView) findViewById(R.id.setting_act_logout_tv);
        cacheTextView.setOnClickListener(this);
        // This view is the logout button; it is removed from the layout when no user is logged in.
        cacheTextView.setVisibility(UserManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        TextView accountTextView = (TextView) findViewById(R.id.setting_cancel_account);
        accountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogToastUtils.showConfirmDialog(SettingActivity.this, "确认要注销账号吗", "只有debug包的时候才有注销功能，只是方便注销账号，此功能可以注释掉，注销账号后所有关联的资金都不存在了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAccount();
                    }
                }, null);
            }
        });
        // The cancel-account view is hidden right after its listener is set, so its confirm dialog
        // opens only if the view is made visible again.
        accountTextView.setVisibility(View.GONE);
        createLayout();
        // This check ignores the dialog it receives, so opening the screen alone leaves
        // updateManager unset; only the red dot is updated.
        UpdateChecker.getInstance().checkUpdate(this, true, new UpdateChecker.UpdateCallback() {
            @Override
            public void onDialogReady(AppUpdateDialog updateDialog) {

            }

            @Override
            public void onCheckResult(boolean hasNewVersion) {
                if (hasNewVersion) {
                    updateRedDot.setVisibility(View.VISIBLE);
                } else {
                    updateRedDot.setVisibility(View.INVISIBLE);
                }
            }
        }, false);
    }

    private void createLayout() {
    }

    @Override protected void onPause() {
        super.onPause();
        // Saves the current check state of these three toggles on every pause so the stored values
        // match what the screen last showed; for Wi-Fi this is the only write.
        PreferenceUtils.putBoolean("push_enabled", pushCheckBox.isChecked());
        PreferenceUtils.putBoolean("voice_enabled", voiceCheckBox.isChecked());
        PreferenceUtils.putBoolean("wifi_only", wifiCheckBox.isChecked());
    }
}
