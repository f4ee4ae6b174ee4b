/*
 * Base activity that publishes its lifecycle as an Rx stream, tracks page visits and view time for
 * analytics, and manages a brightness mask and a status-bar spacer. Each lifecycle callback pushes
 * its event into lifecycleSubject, which bindLifecycle, bindUntil and the LifecycleProvider
 * methods use to hold back or end subscriptions. onResume posts a page-goto event and stamps
 * resumeTimeMillis. onPause stores the page's view duration in the application's static Umeng
 * bean, which the next resumed page completes and posts, and onStop may post a record-look event.
 * setupStatusBar, addStatusOverlay and wrapStatusBarLayout are not called from here and take
 * effect only when a subclass invokes them.
 */
package com.solmetec.library.base.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.novel.pro.LifecycleEvent;
import com.umeng.novel.pro.ReadAdCallback;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.views.StatusRootLinearLayout;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public abstract class BaseRxActivity extends AppCompatActivity implements LifecycleProvider<LifecycleEvent> {
    /**
     * Page id for analytics: reportPageGoto fills it with the class name when it is empty, and it
     * is compared with two fixed activity names to bypass the fragment check.
     */
    protected String currentActivityName;
    /**
     * Full-window overlay whose alpha dims the screen; it stays null until addStatusOverlay, and
     * each method that touches it checks for null first.
     */
    ImageView statusBarMask;
    /**
     * Read by setupStatusBar to choose the fullscreen branch.
     */
    protected boolean fullscreen = false;
    protected boolean skipStatusBarAdjust = false;
    /**
     * Wall-clock time of the last onResume; 0 means not resumed or already reported, which onPause
     * and finishRecordLook both check.
     */
    protected long resumeTimeMillis = 0;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a stream bound mid-life
     * still sees the current state.
     */
    protected final BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Receives brightness changes: onCountChanged applies the level and saves it under the key
     * that restoreBrightness reads on each resume.
     */
    public ReadAdCallback brightnessObserver = new ReadAdCallback() {
        @Override
        public void onCountChanged(int i) {
            BaseRxActivity.this.setOverlayAlpha(i);
            PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance()).edit().putInt("key_bright_setting_revision_new", i).apply();
        }

        @Override
        public void onFlagChanged(boolean flag) {
            ImageView imageView = BaseRxActivity.this.statusBarMask;
            if (imageView != null) {
                imageView.setVisibility(flag ? 8 : 0);
            }
        }
    };

    public BaseRxActivity() {
        Settings.System.getUriFor("screen_brightness_mode");
        Settings.System.getUriFor("screen_brightness");
        Settings.System.getUriFor("screen_auto_brightness_adj");
    }

    /**
     * Called from finishRecordLook. It copies the start time and page name into the application's
     * current record bean so that bean matches the posted event 12. resumeTimeMillis is cleared
     * even when recording is off, so a later stop cannot post the same visit again.
     */
    private void reportRecordLook() {
        if (isRecordLookEnabled()) {
            RecordLookBean createRecordLookBean = createRecordLookBean();
            createRecordLookBean.setStart_time(this.resumeTimeMillis + "");
            createRecordLookBean.pageClassName = getPageClassName();
            if (BaseApplication.getInstance().getRecordLookBean() != null) {
                BaseApplication.getInstance().getRecordLookBean().setStart_time(createRecordLookBean.getStart_time());
                BaseApplication.getInstance().getRecordLookBean().pageClassName = createRecordLookBean.pageClassName;
            }
            CommonUtils.postEvent(12, createRecordLookBean);
        }
        this.resumeTimeMillis = 0L;
    }

    /**
     * Stores this page's view duration for the next page to send. Apart from the two named
     * activities, an activity that still holds fragments returns early, once a trailing Glide
     * SupportRequestManagerFragment has been dropped from the list.
     */
    protected void reportPageDuration(long endTime) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!"com.midafen.novel.ui.detail.activity.NovelDetailActivity".equals(this.currentActivityName) && !"com.solmetec.mkz.business.main.search.SearchActivity".equals(this.currentActivityName) && supportFragmentManager != null) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0 && (fragments.get(fragments.size() - 1) instanceof SupportRequestManagerFragment)) {
                fragments.remove(fragments.size() - 1);
            }
            if (ListUtils.isNotEmpty(fragments)) {
                return;
            }
        }
        UmengLookBean createUmengLookBean = createUmengLookBean();
        if (createUmengLookBean.isNotReport()) {
            return;
        }
        if (StringUtils.isEmpty(createUmengLookBean.getCurrent_page_id())) {
            createUmengLookBean.setCurrent_page_id(getClass().getName());
        }
        // Seconds on screen: resumed at 10000 ms and paused at 13500 ms gives 3.5.
        createUmengLookBean.setView_duration(((float) (endTime - this.resumeTimeMillis)) / 1000.0f);
        // Replaces the static bean; reportPageGoto on the next resumed page adds its goto id and
        // posts it.
        BaseApplication.setUmengLookBean(createUmengLookBean);
    }

    public void setOverlayAlpha(int alpha) {
        if (this.statusBarMask != null) {
            // A level of 100 gives a fully transparent mask, while 30 gives black at alpha 70 of
            // 255, about 27% opacity.
            this.statusBarMask.setBackgroundColor(Color.argb(100 - alpha, 0, 0, 0));
        }
    }

    /**
     * Adds the mask once as a full-size child of the decor view, brought to the front so it covers
     * the content; later calls do nothing.
     */
    public void addStatusOverlay() {
        if (this.statusBarMask == null) {
            this.statusBarMask = new ImageView(this);
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            LogUtils.log("\u6dfb\u52a0view  view = " + viewGroup.getChildCount());
            viewGroup.addView(this.statusBarMask, new ViewGroup.LayoutParams(-1, -1));
            viewGroup.bringChildToFront(this.statusBarMask);
        }
    }

    /**
     * Hook for subclasses; when recording is on, onResume installs its result as the application's
     * current record bean.
     */
    public RecordLookBean createRecordLookBean() {
        return new RecordLookBean();
    }

    protected UmengLookBean createUmengLookBean() {
        return new UmengLookBean();
    }

    /**
     * Pairs each item with the latest lifecycle event so its delivery can be held back, then
     * unwraps the pair and ends the stream at DESTROY.
     */
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // share lets withLatestFrom and the waiting filters use one subscription to the
                // subject. Because the share is already connected, a filter added later sees only
                // future events, not the replayed current one.
                final Observable<LifecycleEvent> lifecycle = BaseRxActivity.this.lifecycleObservable().share();
                // withLatestFrom drops any item emitted before the lifecycle has produced its
                // first event.
                return source.observeOn(AndroidSchedulers.mainThread()).withLatestFrom(lifecycle, new Func2<T, LifecycleEvent, Pair<T, LifecycleEvent>>() {
                    @Override
                    public Pair<T, LifecycleEvent> call(T t, LifecycleEvent lifecycleEvent) {
                        return new Pair<>(t, lifecycleEvent);
                    }
                }).delay(new Func1<Pair<T, LifecycleEvent>, Observable<LifecycleEvent>>() {
                    // Items arriving outside START..STOP wait for the next START.
                    @Override
                    public Observable<LifecycleEvent> call(Pair<T, LifecycleEvent> pair) {
                        if (pair.second.compareTo(LifecycleEvent.START) < 0 || pair.second.compareTo(LifecycleEvent.STOP) >= 0) {
                            return lifecycle.filter(new Func1<LifecycleEvent, Boolean>() {
                                @Override
                                public Boolean call(LifecycleEvent lifecycleEvent) {
                                    return Boolean.valueOf(lifecycleEvent == LifecycleEvent.START);
                                }
                            }).take(1);
                        }
                        // Inside the window the delay source emits at once, so the item passes
                        // without waiting.
                        return Observable.just(LifecycleEvent.START);
                    }
                }).map(new Func1<Pair<T, LifecycleEvent>, T>() {
                    @Override
                    public T call(Pair<T, LifecycleEvent> pair) {
                        return pair.first;
                    }
                }).compose(BaseRxActivity.this.bindUntil(LifecycleEvent.DESTROY));
            }
        };
    }

    public String getPageClassName() {
        String name = getClass().getName();
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * The fullscreen branch requests a window feature, which Android allows only before content is
     * added, so this must run before setContentView.
     */
    protected void setupStatusBar() {
        Window window = getWindow();
        if (this.fullscreen) {
            window.requestFeature(1);
            window.addFlags(1024);
            window.addFlags(128);
        } else {
            // From API 23 the status bar is made transparent with the UI visibility set here;
            // older releases take the other branch.
            if (Build.VERSION.SDK_INT >= 23) {
                window.addFlags(67108864);
                window.getDecorView().setSystemUiVisibility(9216);
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(67108864);
                window.setStatusBarColor(0);
            } else {
                window.clearFlags(201326592);
                window.getDecorView().setSystemUiVisibility(1280);
                window.addFlags(Integer.MIN_VALUE);
            }
            // setStatusBarColor exists only from API 21, hence this check for the older branch.
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(0);
            }
        }
    }

    /**
     * asObservable hides the subject so callers cannot push lifecycle events.
     */
    public Observable<LifecycleEvent> lifecycleObservable() {
        return this.lifecycleSubject.asObservable();
    }

    /**
     * Posts a record-look event only for a visit longer than one second. A page resumed at 5000 ms
     * and stopped at 5800 ms gives 800 ms, so nothing is posted and resumeTimeMillis keeps its
     * value.
     */
    public void finishRecordLook() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (this.resumeTimeMillis > 0 && timeInMillis - this.resumeTimeMillis > 1000) {
            reportRecordLook();
        }
        RecordLookBean recordLookBean = BaseApplication.getInstance().getRecordLookBean();
        if (recordLookBean != null) {
            // Tags the application's current bean with whether this page records views.
            recordLookBean.isRecordLookEvent = isRecordLookEnabled();
        }
    }

    /**
     * Sends the page-goto event on resume, using the bean stored by the last reportPageDuration.
     */
    protected void reportPageGoto() {
        if (StringUtils.isEmpty(this.currentActivityName)) {
            this.currentActivityName = getClass().getName();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!"com.midafen.novel.ui.detail.activity.NovelDetailActivity".equals(this.currentActivityName) && !"com.solmetec.mkz.business.main.search.SearchActivity".equals(this.currentActivityName) && supportFragmentManager != null) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0 && (fragments.get(fragments.size() - 1) instanceof SupportRequestManagerFragment)) {
                fragments.remove(fragments.size() - 1);
            }
            // While fragments are present no event is sent. A lone BaseRxFragment, or the
            // reply-list fragment inside the comment reply activity, gets skipStatusBarAdjust set
            // instead.
            if (ListUtils.isNotEmpty(fragments)) {
                if (fragments.size() == 1) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof BaseRxFragment) {
                        ((BaseRxFragment) fragment).skipStatusBarAdjust = true;
                    }
                } else {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment2 = fragments.get(i);
                        if ("com.solmetec.mkz.business.detail.comment.CommentReplyListActivity".equals(this.currentActivityName) && "com.solmetec.mkz.business.detail.comment.CommentReplyListFragment".equals(fragment2.getClass().getName())) {
                            ((BaseRxFragment) fragment2).skipStatusBarAdjust = true;
                        }
                    }
                }
                return;
            }
        }
        UmengLookBean umengLookBean = BaseApplication.getUmengLookBean();
        UmengLookBean createUmengLookBean = createUmengLookBean();
        if (createUmengLookBean.isNotReport()) {
            return;
        }
        if (StringUtils.isEmpty(createUmengLookBean.getCurrent_page_id())) {
            createUmengLookBean.setCurrent_page_id(this.currentActivityName);
        }
        // The stored bean holds the previous page's duration, so it now links that page to this
        // one.
        umengLookBean.setGoto_page_id(createUmengLookBean.getCurrent_page_id());
        String h5Url = createUmengLookBean.getH5_url();
        if (StringUtils.isNotEmpty(h5Url)) {
            umengLookBean.setGoto_url(h5Url);
        }
        CommonUtils.postEvent(43, umengLookBean);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed can throw IllegalStateException once fragment state has been saved;
        // the exception is swallowed so the press is ignored instead of crashing the app.
        try {
            super.onBackPressed();
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before CREATE is published to subscribers.
        setPortrait();
        this.lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        // DESTROY goes out before super.onDestroy so bound subscriptions end while the activity is
        // still intact.
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Only a resumed page reports, and its duration is stored before PAUSE is published.
        if (this.resumeTimeMillis > 0) {
            reportPageDuration(timeInMillis);
        }
        this.lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        // Analytics session calls run only when LogUtils.isDebug is false.
        if (!LogUtils.isDebug()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("DataOpt", getClass().getName() + "onResume");
        if (isRecordLookEnabled()) {
            LogUtils.log("DataOpt", "\u8bb0\u5f55\u5f53\u524d\u9875\u9762\uff1a" + getClass().getName() + "\u7684\u57cb\u70b9\u6570\u636e");
            // Keeps the bean of the page being left as lastRecordLookBean before a fresh bean
            // replaces it.
            if (BaseApplication.getInstance().lastRecordLookBean != BaseApplication.getInstance().getRecordLookBean()) {
                BaseApplication.getInstance().lastRecordLookBean = BaseApplication.getInstance().getRecordLookBean();
            }
            BaseApplication.getInstance().setRecordLookBean(createRecordLookBean());
        }
        reportPageGoto();
        // Stamps the start time that onPause uses for the duration and onStop uses for the
        // one-second check.
        this.resumeTimeMillis = Calendar.getInstance().getTimeInMillis();
        this.lifecycleSubject.onNext(LifecycleEvent.RESUME);
        if (!LogUtils.isDebug()) {
            MobclickAgent.onResume(this);
        }
        // Reapplies the saved mask level; the default of 100 makes the mask transparent.
        restoreBrightness();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    protected void onStop() {
        LogUtils.log("DataOpt", getClass().getName() + "onStop");
        // finishRecordLook runs here, after onPause has already used resumeTimeMillis for the
        // duration.
        this.lifecycleSubject.onNext(LifecycleEvent.STOP);
        finishRecordLook();
        super.onStop();
    }

    protected void setPortrait() {
        setRequestedOrientation(1);
    }

    /**
     * Wraps the decor view's first child in a StatusRootLinearLayout below a spacer of status-bar
     * height; the instanceof check turns repeat calls into no-ops.
     */
    protected void wrapStatusBarLayout() {
        try {
            if (this.skipStatusBarAdjust) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            ViewGroup viewGroup2 = (ViewGroup) viewGroup.getChildAt(0);
            if (viewGroup2 instanceof StatusRootLinearLayout) {
                return;
            }
            View view = new View(this);
            setStatusBarHeight(view);
            view.setBackgroundColor(0);
            LinearLayout linearLayout = new StatusRootLinearLayout(this);
            linearLayout.setOrientation(1);
            // Reaches into the decor hierarchy for the content's first view to copy its
            // background. A hierarchy of another shape throws here, before anything is changed,
            // and ends in the catch.
            ViewGroup viewGroup3 = (ViewGroup) ((ViewGroup) viewGroup2.getChildAt(1)).getChildAt(0);
            View childAt = viewGroup3.getChildAt(0);
            // Spacer colour order: the first content view's solid colour, else its drawable, else
            // the container's solid colour, else transparent.
            if (childAt != null && childAt.getBackground() != null && (childAt.getBackground() instanceof ColorDrawable)) {
                view.setBackgroundColor(((ColorDrawable) childAt.getBackground()).getColor());
            } else if (childAt != null && childAt.getBackground() != null) {
                view.setBackgroundDrawable(childAt.getBackground());
            } else if (viewGroup3.getBackground() != null && (viewGroup3.getBackground() instanceof ColorDrawable)) {
                view.setBackgroundColor(((ColorDrawable) viewGroup3.getBackground()).getColor());
            }
            linearLayout.addView(view);
            // The child is removed first because a view can have only one parent; adding it while
            // still attached would throw.
            viewGroup.removeView(viewGroup2);
            linearLayout.addView(viewGroup2);
            viewGroup.addView(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreBrightness() {
        setOverlayAlpha(PreferenceUtils.getDefaultPreferences(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new", 100));
    }

    public void setStatusBarHeight(View view) {
        // Full width, with the height of the system status bar.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.getStatusBarHeight(this)));
    }

    /**
     * Ends the stream when the given event is published.
     */
    public final <T> Observable.Transformer<T, T> bindUntil(LifecycleEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    public Observable<LifecycleEvent> lifecycle() {
        return lifecycleObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(LifecycleEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams bound this way end at DESTROY.
        return bindUntilEvent(LifecycleEvent.DESTROY);
    }

    /**
     * Off by default; subclasses return true to post record-look events and to install a fresh
     * record bean on each resume.
     */
    public boolean isRecordLookEnabled() {
        return false;
    }
}
