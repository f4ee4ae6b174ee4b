package com.solmetec.novel.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DialogToastUtils;

/**
 * Slider captcha page shown before an SMS code is requested. The page calls
 * {@code window.verify.onResult(token, sessionId, sig)} when the user has passed; the screen then
 * returns RESULT_OK with the three values as the extras verify_token, verify_sessionid and
 * verify_sig. Back returns RESULT_CANCELED.
 */
public class SlideVerifyActivity extends BaseRxActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_LOADING = "show_loading";
    private static final String EXTRA_LOADING_TEXT = "loading_text";

    private WebView webView;
    private Dialog loadingDialog;

    /**
     * The url names the verify page; only its path is used, and the page is loaded from the app's
     * server (AppConfig.serverUrl). type is the kind of check: the callers pass 1, the slider, the
     * only kind there is. With showLoading the loading text is shown until the page has loaded.
     */
    public static Intent newIntent(String url, String title, int type, boolean showLoading, String loadingText) {
        Intent intent = new Intent(BaseApplication.getInstance(), SlideVerifyActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_LOADING, showLoading);
        intent.putExtra(EXTRA_LOADING_TEXT, loadingText);
        return intent;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new VerifyBridge(), "verify");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                DialogToastUtils.dismissDialog(loadingDialog);
            }
        });
        if (intent.getBooleanExtra(EXTRA_SHOW_LOADING, false)) {
            loadingDialog = DialogToastUtils.createLoadingDialog(this, intent.getStringExtra(EXTRA_LOADING_TEXT), true, null);
        }
        webView.loadUrl(pageUrl(intent.getStringExtra(EXTRA_URL)));
    }

    /**
     * The verify host the callers name is not the app's: e.g. https://verify.x.example/register/afs.html
     * becomes AppConfig.serverUrl + "register/afs.html".
     */
    static String pageUrl(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = "";
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return AppConfig.serverUrl + path;
    }

    @Override
    protected void onDestroy() {
        DialogToastUtils.dismissDialog(loadingDialog);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Registered as window.verify. The page calls it on the WebView's own thread, so the result is
     * handed to the UI thread.
     */
    public class VerifyBridge {
        @JavascriptInterface
        public void onResult(final String token, final String sessionId, final String sig) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("verify_token", token);
                    data.putExtra("verify_sessionid", sessionId);
                    data.putExtra("verify_sig", sig);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
