/*
 * A settings dialog pinned to the bottom of the screen, covering brightness, font size, page-turn
 * mode, a switch and the background theme. onCreate runs a fixed sequence: window layout, view
 * lookup, loading values from ReadConfigManager, filling the views, binding listeners and then
 * theming, and each step needs fields set by the steps before it. Page-mode and theme choices go
 * straight to the BasePageController. Font and theme changes also go to an optional
 * SettingListener, and brightness changes go to an optional ReadAdCallback. The listeners on the
 * auto-brightness checkbox and the switch save their new state through ReadConfigManager.
 */
package com.umeng.novel.pro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.BasePageController;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.PreferenceUtils;

import java.util.Arrays;

public class ReadSettingDialog extends Dialog {

    /**
     * Assigned in loadSettings; the checkbox and switch listeners write through it.
     */
    private ReadConfigManager readSettings;

    ImageView brightnessMinus;
    SeekBar brightnessBar;
    ImageView brightnessPlus;
    CheckBox autoBrightnessCheck;
    TextView fontMinus;
    TextView fontSizeText;
    TextView fontPlus;
    RadioGroup pageModeGroup;
    RadioButton simulationRadio;
    RadioButton coverRadio;
    RadioButton slideRadio;
    RadioButton scrollRadio;
    RadioButton noneRadio;
    RecyclerView backgroundList;
    private Switch switchButton;
    LinearLayout menuLayout;
    /**
     * fontSize is the stored value; fontSizeIndex is its position in ReadConstants.fontSizes and
     * is what the font buttons step.
     */
    private int fontSize;
    private int fontSizeIndex;
    private boolean autoBrightness;
    private PageTurnMode pageMode;
    private ReadTheme bgMode;
    private BackgroundAdapter backgroundAdapter;
    /**
     * Receives page-mode and theme changes directly. It is assigned only in the constructor.
     */
    private BasePageController readerView;
    /**
     * Optional receiver of brightness changes, set through setBrightnessListener and checked for
     * null before each use.
     */
    ReadAdCallback brightnessListener;

    /**
     * onPageModeChanged receives the chosen ReadTheme, not a page-turn mode.
     */
    public interface SettingListener {

        void onFontSizeChanged(int fontSize);

        void onPageModeChanged(ReadTheme mode);

    }

    SettingListener settingListener;


    public ReadSettingDialog(Activity activity, BasePageController readerView) {

        // Uses the ReadSettingDialog style; no views exist until onCreate runs.
        super(activity, R.style.ReadSettingDialog);
        this.readerView = readerView;
        setUpDefaults();
    }


    private void bindListeners() {
        // Each time the dialog is shown, the bar is reset to the saved brightness, which in turn
        // fires onCountChanged.
        setOnShowListener((dialog) -> {
            restoreBrightness();
        });

        autoBrightnessCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                readSettings.setAutoBrightness(isChecked);
                // Setting the same state inside its own callback changes nothing, so the listener
                // does not fire again.
                autoBrightnessCheck.setChecked(isChecked);
                if (brightnessListener != null) {
                    brightnessListener.onFlagChanged(isChecked);
                }
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                readSettings.setSwitchOn(isChecked);

            }
        });
        //减
        brightnessMinus.setOnClickListener(v -> {
            int progress = brightnessBar.getProgress() - 1;
            // Stops at 0 so the step never leaves the bar's range. setProgress then fires
            // onProgressChanged.
            if (progress < 0) return;
            brightnessBar.setProgress(progress);
        });

        //加
        brightnessPlus.setOnClickListener(v -> {
            int progress = brightnessBar.getProgress() + 1;
            if (progress > brightnessBar.getMax()) return;
            brightnessBar.setProgress(progress);
        });

        //SeekBar
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Forwards every progress change, whether from a drag, a step button or
            // restoreBrightness, because fromUser is not checked.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (brightnessListener != null) {
                    brightnessListener.onCountChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //字号减
        fontMinus.setOnClickListener(v -> {
            if (!canAdjustFont()) {
                return;
            }
            // The index is clamped at 0, so at the smallest size a press shows the same value and
            // still notifies the listener.
            fontSizeIndex--;
            if (fontSizeIndex < 0) {
                fontSizeIndex = 0;
            }
            // The label shows twice the stored size (a size of 14 reads 28), while the listener
            // gets the stored size itself.
            fontSizeText.setText(ReadConstants.fontSizes[fontSizeIndex] * 2 + "");
            if (settingListener != null) {
                settingListener.onFontSizeChanged(ReadConstants.fontSizes[fontSizeIndex]);
            }
        });

        //字号加
        fontPlus.setOnClickListener(v -> {
            if (!canAdjustFont()) {
                return;
            }
            fontSizeIndex++;
            // Clamped to the last index, matching the lower bound in the minus handler.
            if (fontSizeIndex > ReadConstants.fontSizes.length - 1) {
                fontSizeIndex = ReadConstants.fontSizes.length - 1;
            }
            fontSizeText.setText(ReadConstants.fontSizes[fontSizeIndex] * 2 + "");
            if (settingListener != null) {
                settingListener.onFontSizeChanged(ReadConstants.fontSizes[fontSizeIndex]);
            }
        });

        pageModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Button colors follow checkedId here, and the id is then mapped to a mode.
            updateCheckedColor(checkedId);
            PageTurnMode mode;
            if (checkedId == R.id.read_setting_rb_simulation) {
                mode = PageTurnMode.SIMULATION;

            } else if (checkedId == R.id.read_setting_rb_cover) {
                mode = PageTurnMode.COVER;

            } else if (checkedId == R.id.read_setting_rb_slide) {
                mode = PageTurnMode.SLIDE;

            } else if (checkedId == R.id.read_setting_rb_scroll) {
                mode = PageTurnMode.SCROLL;

            } else if (checkedId == R.id.read_setting_rb_none) {
                mode = PageTurnMode.NONE;

            } else {

                // Any id other than the five buttons falls back to SIMULATION.
                mode = PageTurnMode.SIMULATION;

            }
            readerView.setPageMode(mode);
        });

        //换肤
        backgroundAdapter.setOnItemClickListener((v, position) -> {
            // The clicked position indexes ReadTheme.values(), so the drawables in initBackgrounds
            // must stay in the same order as the enum constants.
            readerView.setTheme(ReadTheme.values()[position]);
            if (settingListener != null) {
                settingListener.onPageModeChanged(ReadTheme.values()[position]);
            }
        });
    }

    private void setUpDefaults() {

    }

    /**
     * Reads the saved auto-brightness flag, text size, page mode and theme into fields, and shows
     * the size at twice its value to match the font buttons' label.
     */
    private void loadSettings() {

        //initial values
        //获取
        readSettings = ReadConfigManager.getInstance();
        autoBrightness = readSettings.isAutoBrightness();
        fontSize = readSettings.getTextSize();
        readSettings.load();

        pageMode = (readSettings.getPageMode());
        bgMode = readSettings.getTheme();

        fontSizeText.setText((fontSize * 2) + "");
    }

    private void updatePageModeChecked() {

        // This runs before bindListeners, so checking the saved mode's button does not fire the
        // group listener and does not set the controller's mode again on open. Any other value
        // checks no button.
        switch (pageMode) {

            case SIMULATION:
                simulationRadio.setChecked(true);
                updateTextColors();
                break;
            case COVER:
                coverRadio.setChecked(true);
                updateTextColors();
                break;
            case SLIDE:
                slideRadio.setChecked(true);
                updateTextColors();
                break;
            case NONE:
                noneRadio.setChecked(true);
                updateTextColors();
                break;
            case SCROLL:
                scrollRadio.setChecked(true);
                updateTextColors();
                break;
            default:

        }
    }

    /**
     * Needs setContentView to have run first; every later step uses these references.
     */
    private void findViews() {
        menuLayout = findViewById(R.id.read_setting_ll_menu);
        brightnessMinus = findViewById(R.id.read_setting_iv_brightness_minus);
        brightnessBar = findViewById(R.id.read_setting_sb_brightness);
        brightnessPlus = findViewById(R.id.read_setting_iv_brightness_plus);
        autoBrightnessCheck = findViewById(R.id.read_setting_cb_brightness_auto);
        fontMinus = findViewById(R.id.read_setting_tv_font_minus);
        fontSizeText = findViewById(R.id.read_setting_tv_font);
        fontPlus = findViewById(R.id.read_setting_tv_font_plus);
        pageModeGroup = findViewById(R.id.read_setting_rg_page_mode);
        simulationRadio = findViewById(R.id.read_setting_rb_simulation);
        coverRadio = findViewById(R.id.read_setting_rb_cover);
        slideRadio = findViewById(R.id.read_setting_rb_slide);
        scrollRadio = findViewById(R.id.read_setting_rb_scroll);
        noneRadio = findViewById(R.id.read_setting_rb_none);
        backgroundList = findViewById(R.id.read_setting_rv_bg);
        switchButton = findViewById(R.id.switch_btn);
    }

    /**
     * Runs before bindListeners, so setting the switch and checkbox here restores saved state
     * without firing their save callbacks.
     */
    private void initViews() {

        fontSizeIndex = ReadConstants.indexOfValue(fontSize, ReadConstants.fontSizes);

        switchButton.setChecked(readSettings.isSwitchOn());

        autoBrightnessCheck.setChecked(autoBrightness);

        setBrightnessMax();

        updatePageModeChecked();

        // Creates backgroundAdapter, which bindListeners needs for its item click listener.
        initBackgroundList();

    }

    private void initBackgrounds() {
        // Six themed colors, one for each column of the six-column grid built in
        // initBackgroundList.
        Drawable[] bgArray = {

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_1)),

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_2)),

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_3)),

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_4)),

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_5)),

                loadDrawable(ThemeManager.getThemeResource(R.color.novel_read_bg_6))
        };

        backgroundAdapter.setData(Arrays.asList(bgArray));
    }

    /**
     * Every child of the group is cast to RadioButton, so the group must hold only RadioButtons.
     */
    private void updateTextColors() {
        for (int i = 0; i < pageModeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) pageModeGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                radioButton.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
            } else {
                radioButton.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_758DB0)));
            }
        }
    }

    private void initBackgroundList() {
        backgroundAdapter = new BackgroundAdapter();
        backgroundList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        backgroundList.setAdapter(backgroundAdapter);
        initBackgrounds();
        backgroundAdapter.setCurrentTheme(bgMode);
    }

    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void applyTheme() {

        // The views exist only after onCreate, so an earlier call does nothing. After that it can
        // be called again to re-theme the open dialog.
        if (menuLayout != null) {

            menuLayout.setBackgroundColor(getColor2(ThemeManager.getThemeResource(R.color.read_dialog_color)));

            brightnessMinus.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_ldtj_l));

            brightnessPlus.setImageResource(ThemeManager.getThemeResource(R.drawable.xsh_ic_ldtj_r));

            // Saves the progress drawable's bounds so that the replacement set below keeps the
            // bar's current size instead of starting with no bounds.
            Rect rect = brightnessBar.getProgressDrawable().getBounds();

            brightnessBar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.drawable.xsh_ic_jd_tz)));

            brightnessBar.setProgressDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.drawable.seekbar_bg)));

            brightnessBar.getProgressDrawable().setBounds(rect);

            fontMinus.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_btn_read_setting_checked));

            fontPlus.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.shape_btn_read_setting_checked));

            simulationRadio.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.selector_btn_read_setting));

            coverRadio.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.selector_btn_read_setting));

            slideRadio.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.selector_btn_read_setting));

            scrollRadio.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.selector_btn_read_setting));

            noneRadio.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.selector_btn_read_setting));

            fontSizeText.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_A1A6AC)));

            autoBrightnessCheck.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));

            fontMinus.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));

            fontPlus.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));

            autoBrightnessCheck.setButtonDrawable(ThemeManager.getThemeResource(R.drawable.selector_check_box_setting_flow_system));

            // Reloads the background drawables so they take the current theme's colors.
            initBackgrounds();

        }
    }

    /**
     * 恢复亮度设置
     */
    public void restoreBrightness() {
        //读取亮度设置
        int brightness = PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new", 100);
        // The preference default of 100 equals the maximum set in setBrightnessMax, so with
        // nothing saved the bar starts full.
        brightnessBar.setProgress(brightness);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: findViews needs the content view, initViews needs the loaded
        // settings, and bindListeners needs the adapter created in initViews.
        setContentView(R.layout.mkz_dialog_read_setting);
        setWindowLayout();
        findViews();
        loadSettings();
        initViews();
        bindListeners();
        applyTheme();
    }

    public void setBrightnessMax() {
        if (brightnessBar != null) {
            brightnessBar.setMax(100);
        }
    }

    /*******************************
     * helpers
     *****************************/

    /**
     * 获取颜色value值
     *
     * @param colorResId 资源id
     * @return color
     */
    private int getColor2(int colorResId) {
        // Resolves colors through the application's resources rather than through the dialog's
        // context.
        return BaseApplication.getInstance().getResources().getColor(colorResId);
    }

    private boolean canAdjustFont() {
        // Both font buttons check this first; a false result would make them ignore presses.
        return true;
    }

    public void setSettingListener(SettingListener listener) {
        this.settingListener = listener;
    }

    public void setBrightnessListener(ReadAdCallback adCallback) {
        this.brightnessListener = adCallback;
    }

    private void updateCheckedColor(int checkedId) {
        for (int i = 0; i < pageModeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) pageModeGroup.getChildAt(i);

            if (checkedId == radioButton.getId()) {
                radioButton.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
            } else {
                radioButton.setTextColor(getColor2(ThemeManager.getThemeResource(R.color.mkz_color_758DB0)));
            }
        }
    }

    private Drawable loadDrawable(int id) {
        // Loads through the dialog's context, unlike getColor2.
        return ContextCompat.getDrawable(getContext(), id);
    }

}
