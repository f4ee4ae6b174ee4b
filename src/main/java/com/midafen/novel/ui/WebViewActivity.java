/*
 * Shows a web page inside the app in a WebView. onCreate reads the launching intent's data Uri:
 * its url query value becomes the page to load, and its other query values are appended to that
 * url. loadFromUri then syncs a login cookie and loads the page. The WebViewClient routes later
 * navigations: app-scheme links go to UrlRouter, links that isXshUrl matches are reloaded with
 * device parameters, other http(s) links load normally, and any other scheme is handed to the
 * system. The chrome and web clients share the loadError flag, which onPageFinished uses to switch
 * between the page and an error view. Page scripts reach a JsBridge that stores share details in
 * fields of the activity. Subclasses extend the flow through initData, initListeners, createLayout
 * and onClick.
 */
package com.midafen.novel.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Set;

public class WebViewActivity extends BaseToolBarActivity implements View.OnClickListener{
    /**
     * Page address after loadFromUri has merged the launching Uri's extra query values into it; it
     * is also the default for shareUrl.
     */
    public String url;
    public WebView webView;
    public String pageTitle;
    private String shareImage;
    public String shareTitle;
    public String shareContent;
    private String shareUrl;
    public ProgressBar progressBar;
    /**
     * Set in onCreate before super.onCreate runs; when true, getCustomToolbarLayout returns the
     * share toolbar layout.
     */
    public boolean showShare = false;

    private LinearLayout errorView;
    /**
     * Set by onReceivedError and read in onPageFinished; only the error view's action button
     * clears it.
     */
    private boolean loadError = false;
    private TextView actionButton;
   private  TextView titleView;

    @Override
    public void finish() {
        // Every exit through finish reports RESULT_OK, including the early exits in loadFromUri
        // when no url is given.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 页面跳转回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // Only the exact value "0" turns the share toolbar on; a missing or empty value, or any
        // other value, leaves it false.
        String showShare = UrlRouter.getQueryValue(getIntent(), "showShare", "");
        if(StringUtils.isNotEmpty(showShare)){
            if("0".equals(showShare)){
                this.showShare = true;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setDividerVisible(false);
        setTitleBold(true);
        setTitleSize(19);
        titleView =  (TextView) findViewById(R.id.web_tv_title);
        ImageView shareView = (ImageView) findViewById(R.id.web_iv_share);
        if(shareView != null) {
            shareView.setOnClickListener(this);
        }
        webView = (WebView) findViewById(R.id.webview);
        progressBar =  (ProgressBar) findViewById(R.id.progress);

        // The settings, the bridge and the download listener are attached before any page loads,
        // so the first page already runs with them.
        WebSettings webSettings = webView.getSettings();
        configureSettings(webSettings);
        // Page scripts reach JsBridge through the global name application, for example
        // application.setShareContent(...).
        webView.addJavascriptInterface(new JsBridge(), "application");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String urlStr, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    // Downloads are not saved here; the link goes to whichever app handles
                    // ACTION_VIEW, and a failure to start one is only logged.
                    Uri uri = Uri.parse(urlStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.log("h5调用下载异常");
                }
            }
        });
        webView.setWebChromeClient(chromeClient);

        // initErrorView runs before the first load, so errorView exists by the time the web client
        // reads it. initData runs before the load, and initListeners and createLayout run after
        // it.
        initErrorView();

        initData();

        loadFromUri(uri);

        webView.setWebViewClient(webClient);

        initListeners();
        createLayout();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroys the WebView before the base class tears down the activity.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this activity and its WebView; if the new intent has no usable url,
        // loadFromUri finishes the activity.
        loadFromUri(intent.getData());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is set only if the layout contains web_tv_title, and it is still null for
        // calls made before onCreate looks it up.
        if(titleView != null){
            titleView.setText(title);
        }
    }

    /**
     * 自定义实现ToolBar，可在子类中重写
     * 提供layout id
     */
    @Override
    protected int getCustomToolbarLayout() {
        if(showShare){
            return R.layout.mkz_layout_share_toolbar_content;
        }
        return super.getCustomToolbarLayout();
    }

    /**
     * 初始化数据
     */
    public  void  initData(){}
    /**
     * 初始化监听
     */
    protected  void initListeners(){ }

    /**
     * 创建自定义布局
     */
    protected void createLayout(){    }

    /**
     * 处理点击时间
     */
    @Override
    public void onClick(View v){
    }
    public class JsBridge {
        @JavascriptInterface
        public void setShareContent(String shareTitle, String shareContent, String shareImage, String shareUrl) {
            WebViewActivity.this.shareTitle = shareTitle;
            WebViewActivity.this.shareContent = shareContent;
            WebViewActivity.this.shareImage = shareImage;
            WebViewActivity.this.shareUrl = shareUrl;
        }

        @JavascriptInterface
        public void showShareDialog() {
        }

        @JavascriptInterface
        public void getUserInfo() {

        }

        @JavascriptInterface
        public void integralShopRefreshUserInfo() {

        }

        @JavascriptInterface
        public void refreshCoupon(String couponType) {
        }

        @JavascriptInterface
        public void viewImage(String current, String[] images) {
        }


    }

    /**
     * 获取本界面的layout文件ID
     *
     * @return 本界面的layout文件ID
     */
    protected int getLayoutId() {
        return R.layout.mkz_activity_webview;
    }

    /**
     * 初始化错误页面
     */
    protected void initErrorView() {
        // The layout must contain error_view, error_txt and btn_action, because the lookups below
        // are cast and used without null checks.
        errorView = (LinearLayout) findViewById(R.id.error_view);
        TextView tipTxt = (TextView) findViewById(R.id.error_txt);
        tipTxt.setTextColor(getResources().getColor(R.color.mkz_gray8));
        actionButton = (TextView) findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the flag before reloading, so onPageFinished shows the page again unless
                // the reload fails too.
                loadError = false;
                errorView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();

            }
        });
    }

    /**
     * Builds a router intent for the web route, putting url and title under the same keys that
     * loadFromUri reads as query parameters.
     */
    public static Intent createIntent(String link, String title) {
        UrlRouter.Builder action = new UrlRouter.Builder("web");
        action.put("url", link);
        action.put("title", title);
        return action.build();
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webViews, int newProgress) {
            // Progress 100 hides the bar; any lower value shows the bar and sets its level, so 40
            // shows it 40 percent full.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            pageTitle = title;
            Uri uri = WebViewActivity.this.getIntent().getData();
            // A title given in the launching Uri wins; the page's own title is used only when that
            // query value is missing or empty. With no data Uri, the title is never replaced here.
            if (uri != null && TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                if (title != null) {
                    setTitle(title);
                }
            }

        }
    };

    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once loading ends, picks either the page or the error view, using the flag that
            // onReceivedError set during the same load.
            if (loadError) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 only the request-based overload below sets the flag, and it does so only
            // for main-frame requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            loadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of sub-resources such as images do not switch to the error view.
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // App links are handed to UrlRouter and never load in the WebView.
            if (url.startsWith("xmtj://xsh") || url.startsWith("app://")) {
                UrlRouter.openUrl(url);
                return true;
            } else if (isXshUrl(url)) {

                // The cookie is synced and the url is loaded again with device parameters;
                // returning true cancels the original navigation, which had none.
                syncCookies(url);
                view.loadUrl(appendDeviceParams(url));
                return true;
            } else {
                // 捕获拨号等异常
                try {
                    // Plain web links load in the WebView as usual.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }

                    // Otherwise allow the OS to handle things like tel, mailto,
                    // etc.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // If no app can take the link, the exception is swallowed and the method still
                    // returns true, so the WebView does not try to load it.
                    WebViewActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {

                    return true;
                }
            }

        }

    };

    /**
     * Without a data Uri, or with an empty url value, the activity finishes with RESULT_OK instead
     * of loading anything.
     */
    private void loadFromUri(Uri uri) {
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            if (TextUtils.isEmpty(title)) {
                // Used when the Uri gives no title or an empty one.
                title = getString(R.string.mkz_title_default);
            }
            this.url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(this.url)) {
                Set<String> querySet = uri.getQueryParameterNames();
                if (querySet != null && !querySet.isEmpty()) {
                    for (String key : querySet) {
                        if (!key.equals("url") && !this.url.contains(key + "=")) {
                            if (!this.url.contains("?")) {
                                this.url = this.url.concat("?");
                            } else {
                                this.url = this.url.concat("&");
                            }
                            // getQueryParameter returns the value decoded, so it is encoded again
                            // with Uri.encode before it goes into the url.
                            this.url = this.url.concat(key + "=" + Uri.encode(uri.getQueryParameter(key)));
                        }
                    }
                }
               setTitle(title);
                syncCookies(url);
                // shareUrl keeps the first value it was given, so a share url from the bridge or
                // from an earlier load is not replaced.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = url;
                }
                loadPageUrl(webView, url);

            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 给HTML页面增加参数，优先使用外部已有的参数
     *
     * @param loadUrl 需要请求的URL
     * @return 增加了参数的URL
     */
    private String appendDeviceParams(String loadUrl) {
        // Each parameter is appended only when the url lacks it, so values already in the url win;
        // for example, a url with platform=ios keeps that value and gets the other seven
        // parameters.
        Uri srcUri = Uri.parse(loadUrl);
        // A second Uri is parsed for building, so the checks above still read the query as it was
        // originally.
        Uri.Builder builder = Uri.parse(loadUrl).buildUpon();
        if (srcUri.getQueryParameter("device_udid") == null) {
            builder.appendQueryParameter("device_udid", AppConfig.deviceId);
        }
        if (srcUri.getQueryParameter("device_name") == null) {
            builder.appendQueryParameter("device_name", AppConfig.deviceModel);
        }
        if (srcUri.getQueryParameter("device_resolution") == null) {
            builder.appendQueryParameter("device_resolution", DisplayUtils.screenSize);
        }
        if (srcUri.getQueryParameter("platform") == null) {
            builder.appendQueryParameter("platform", "Android");
        }
        if (srcUri.getQueryParameter("system_name") == null) {
            builder.appendQueryParameter("system_name", "Android");
        }
        if (srcUri.getQueryParameter("system_version") == null) {
            // Sends the API level number, not the release name.
            builder.appendQueryParameter("system_version", String.valueOf(Build.VERSION.SDK_INT));
        }
        if (srcUri.getQueryParameter("app_id") == null) {
            builder.appendQueryParameter("app_id", "104");
        }
        if (srcUri.getQueryParameter("app_version") == null) {
            builder.appendQueryParameter("app_version", AppConfig.versionName);
        }
        return builder.toString();
    }

    /**
     * 配置webView属性
     */
    protected void configureSettings(WebSettings ws) {
        // Protected so subclasses can change these settings; onCreate calls it once, before the
        // first load.
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // looked up by reflection so it also works where the method is missing
            Class cls = ws.getClass();
            try {
                Method method = cls.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    // Any failure, including the method being absent, is ignored, and the setting
                    // then stays at the WebView default.
                    method.invoke(ws, false);
                }
            } catch (Exception e) {

            }

        }

        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(0);
        }

        // setMediaPlaybackRequiresUserGesture exists from API 17, which matches the strict
        // greater-than check against JELLY_BEAN (16).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ws.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {

            }
        }

        ws.getUserAgentString();
    }

    /**
     * 判断url是否是小说url
     */
    private boolean isXshUrl(String url) {
        return !url.startsWith("xmtj://xsh") && url.contains("xsh") && !url.contains("html");
    }

    /**
     * The app's own sites: the host of the help pages and the host of its servers.
     */
    private boolean isOwnHost(String url) {
        // Compares only hosts, ignoring case; a url without a host, such as a relative or mailto
        // url, gives null and is rejected.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(AppConfig.helpUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(AppConfig.serverUrl).getHost()));
    }

    public void syncCookies(String url) {
        try {
            // The login cookie goes only to the app's own sites, never to a page that a link names.
            if (TextUtils.isEmpty(UserManager.getToken()) || !isOwnHost(url)) {
                return;
            }
            // Before Lollipop, the CookieSyncManager must exist before cookies are written and
            // synced.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Session cookies are cleared before the login cookie is set; the removal callback
                // is null, so its completion is not waited on.
                cookieManager.removeSessionCookie();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            }

            // The value is the token and the user id joined by a colon and URL-encoded, so the
            // colon is sent as %3A.
            String strCookie = "LOGINSIGN=" + URLEncoder.encode(UserManager.getToken() + ":" + UserManager.getUserId());

            cookieManager.setCookie(url, strCookie);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            // A failure is only logged; the page still loads, just without the cookie.
            LogUtils.error("cookieManager设置异常");
        }
    }

    private void loadPageUrl(WebView webView, String url) {
        // Device parameters are added only to urls that isXshUrl matches; any other url loads as
        // given.
        if (this.isXshUrl(url)) {
            webView.loadUrl(this.appendDeviceParams(url));
        } else {
            webView.loadUrl(url);
        }
    }
}
