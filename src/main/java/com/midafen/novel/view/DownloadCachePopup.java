/*
 * Lets a reader cache chapters of one novel in one of two ways: every free chapter not yet
 * downloaded, or the next 20, 50 or 100 unbought paid chapters at their summed price. The
 * constructor only builds and dims the window and registers for events. The caller must then call
 * fetchDiscount, which loads the free-promotion status, then the chapter list, and only after that
 * shows the popup at the bottom of the page. The radio buttons set currentPrice, which
 * refreshPriceText turns into the price and button labels. Pressing pay runs startDownload on an
 * I/O thread, which hands the chosen chapters and price to ChapterDownloader.
 */
package com.midafen.novel.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.umeng.novel.pro.ChapterDownloader;
import rx.Observable;
import rx.Observer;
import com.umeng.novel.pro.ValueSubscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import com.umeng.novel.pro.NovelDataManager;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说详情 缓存/批量下载 列表选中信息控制器
 */
public class DownloadCachePopup extends PopupWindow {

    /**
     * The hosting activity, which supplies the dimmed window, the lifecycle binding for requests
     * and the context for toasts and routes.
     */
    private BaseRxActivity activity;

    private RadioButton allRadio;                      //全部
    private RadioButton cache20Radio;                  //缓存20章
    private RadioButton cache50Radio;                  //缓存50章
    private RadioButton cache100Radio;                 //缓存100章
    private TextView selfCacheText;                   //添加自定义缓存

    private TextView startText;                       //起始章节
    private View feeLayout;                           //付费容器

    private TextView balanceText;                     //元宝余额
    private TextView moneyText;                       //需要元宝
    private TextView originalMoneyText;               //原价
    private TextView payButton;                       //缓存

    private TextView vipBalanceText;                  //开通vip or 余额不足，请先充值

    /**
     * Price of the checked option before any VIP discount. It is 0 for the all-free option, and
     * refreshPriceText reads it.
     */
    private int currentPrice;                         //当前价格 从区间获取
    /**
     * Running sums filled in loadChapters. Each adds the price of a paid chapter while the paid
     * count is at most 20, 50 or 100. With 25 paid chapters at 6 each, price20 is 120, and price50
     * and price100 are both 150.
     */
    private int price20 = 0;                          //前20个付费章节总价
    private int price50 = 0;                          //前50个付费章节总价
    private int price100 = 0;                         //前100个付费章节总价

    /**
     * Every chapter of the novel, in the order left by the reverse in loadChapters. The whole list
     * is passed to ChapterDownloader.
     */
    private List<NovelChapter> allChapters = new ArrayList<>();         //小说全部的章节
    /**
     * Replaced on the main thread by loadChapters with chapters priced above 0 and not yet bought.
     * The 20/50/100 options take a prefix of this list.
     */
    private List<NovelChapter> paidChapters = new ArrayList<>();         //可下载的付费章节列表
    /**
     * Chapters that cost nothing or are already bought. The all option downloads only those not
     * yet on disk.
     */
    private List<NovelChapter> freeChapters = new ArrayList<>();         //可下载的免费章节列表

    /**
     * Filled from the intro bean in the constructor. It supplies storyId and is handed to
     * ChapterDownloader.
     */
    private NovelCacheBean cacheBean = new NovelCacheBean();
    private String storyId;

    //限免类型
    private int discountType = 0;  //0:不做限免 1:登录限免 2:限免

    /**
     * Null until the main-thread callback of showLoading has run, so every use checks for null.
     */
    private Dialog loadingDialog;

    /**
     * Does not show the popup. The window stays dimmed and registered on the event bus until the
     * popup is dismissed or chapter loading fails.
     */
    public DownloadCachePopup(BaseRxActivity activity, NovelIntroBean novelIntroBean) {
        super(activity);
        this.activity=activity;
        this.cacheBean.fill(novelIntroBean);
        this.storyId = cacheBean.getStory_id();
        setupWindow(activity);
    }

    /**
     * 刷新金币数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Only event code 45 with known fund info updates the balance. The price labels are
        // recomputed as well, because the not-logged-in label compares the price with the balance.
        if (eventBusMsgBean != null && eventBusMsgBean.getCode() == 45 && UserManager.fundInfo!=null) {
            if(balanceText!=null) {
                balanceText.setText(String.valueOf(UserManager.fundInfo.getGold()+"元宝"));
                refreshPriceText();
            }
        }
    }

    /**
     * Runs on an I/O thread from prepareCache. It reads the checked option, gathers the chapters
     * and the price, and gives them to ChapterDownloader, whose listener then closes either the
     * loading dialog or the whole popup.
     */
    private void startDownload() {
        showLoading("");
        // selectedRadio is set by the check listener, starting with the all option that bindViews
        // checks.
        int checkedId = selectedRadio.getId();
        List<NovelChapter> selectedChapters = new ArrayList<>();
        int price=0;

        // For the all option the price stays 0 and only free chapters without a download record
        // are taken.
        if (checkedId == R.id.download_cache_all) {
            if(ListUtils.isNotEmpty(freeChapters)) {
                // Sets each free chapter's download flag from this story's stored records, so the
                // loop below skips chapters already on disk.
                ChapterUtils.markDownloaded(freeChapters, ChapterUtils.getDownloadRecords(storyId));
                for(NovelChapter chapter: freeChapters){
                    if(!chapter.isDownload()){
                        selectedChapters.add(chapter);
                    }
                }
            }
        } else if (checkedId == R.id.download_cache_20) {
            if(ListUtils.isNotEmpty(paidChapters)) {
                // Takes the first 20 paid chapters, or all of them when fewer exist, together with
                // the matching precomputed price. The 50 and 100 branches follow the same rule.
                // With 12 paid chapters all 12 are taken, and price20 is the sum of those 12.
                selectedChapters.addAll(paidChapters.size() >= 20 ? paidChapters.subList(0, 20) : paidChapters);
                price=price20;
            }
        } else if (checkedId == R.id.download_cache_50) {
            if(ListUtils.isNotEmpty(paidChapters)) {
                selectedChapters.addAll(paidChapters.size() >= 50 ? paidChapters.subList(0, 50) : paidChapters);
                price=price50;
            }
        } else if (checkedId == R.id.download_cache_100) {
            if(ListUtils.isNotEmpty(paidChapters)) {
                selectedChapters.addAll(paidChapters.size() >= 100 ? paidChapters.subList(0, 100) : paidChapters);
                price=price100;
            }
        }

        //进行下载
        ChapterDownloader chapterDownloader = ChapterDownloader.create(cacheBean,allChapters);
        // showMessage shows a message, onFail only closes the loading dialog, and dismiss closes
        // both the loading dialog and the popup.
        chapterDownloader.setListener(new ChapterDownloader.DownloadListener2() {
            @Override
            public void showMessage(String msg) {
                showToast(msg);
            }

            @Override
            public void onFail() {
                dismissLoading();
            }

            @Override
            public void dismiss() {
               dismissWithLoading();
            }
        });
        // The price is 0 when the all option is checked, or when the chosen paid option finds no
        // paid chapters.
        chapterDownloader.download(selectedChapters, selectedChapters,price);
    }

    /**
     * The one checked option. The check listener unchecks it before taking the new one, which
     * keeps a single option checked.
     */
    private CompoundButton selectedRadio;                  //当前选中项

    private CompoundButton.OnCheckedChangeListener radioCheckChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the previous button calls this listener again for that button with
            // isChecked false. That nested call finishes first, and this call then overwrites
            // selectedRadio and currentPrice with the newly checked button. For example, tapping
            // 20 while all is checked makes the nested call set the price to 0, and then this call
            // sets price20.
            if(selectedRadio!=null){
                selectedRadio.setChecked(false);
            }
            selectedRadio=buttonView;
            int id=buttonView.getId();

            // Unknown ids leave the price at 0.
            currentPrice=0;
            if(id== R.id.download_cache_all){
                currentPrice=0;
            }else if(id == R.id.download_cache_20){
                currentPrice=price20;
            }else if(id == R.id.download_cache_50){
                currentPrice=price50;
            }else if(id == R.id.download_cache_100){
                currentPrice=price100;
            }
            refreshPriceText();
        }
    };

    //设置完成，准备缓存
    private void prepareCache(){
        // startDownload gathers chapters off the main thread. The emitted cacheBean is not used.
        Observable.fromCallable(new Callable<NovelCacheBean>() {
            @Override
            public NovelCacheBean call() throws Exception {
                startDownload();
                return cacheBean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<NovelCacheBean>() {
                    @Override
                    protected void handleValue(NovelCacheBean value) {

                    }
                });

    }

    /**
     * Hides the loading dialog and the popup on the main thread. Dismissing the popup also runs
     * restoreWindow through the dismiss listener.
     */
    private void dismissWithLoading() {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String value) {
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        DownloadCachePopup.this.dismiss();
                    }
                });
    }

    /**
     * Closes only the loading dialog on the main thread and leaves the popup open, so the user can
     * choose again.
     */
    private void dismissLoading() {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String value) {
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The chapter list is loaded next whatever the outcome; a failed request counts as no free
     * promotion (type 0).
     */
    private void requestDiscount() {
        NovelApiClient.getInstance().getNovelDiscounts(storyId).compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelDiscountsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log("获取小说限免信息失败");
                        loadChapters(0);
                    }

                    @Override
                    public void onNext(NovelDiscountsBean response) {
                        // Stored so that the pay and custom-cache buttons can refuse to download
                        // while a promotion is active.
                        discountType=getFreeType(response);
                        loadChapters(discountType);
                    }
                });
    }

    /**
     * Called from the constructor, before any chapters are known. It sizes the window, binds the
     * views and dims the activity behind it.
     */
    private void setupWindow(Activity activity) {
        // This registration is paired with the unregister in the dismiss listener, or in the
        // error handler of loadChapters when the popup is never shown.
        EventBus.getDefault().register(this);
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_novel_download, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews(rootView);

        setFocusable(true);
        // Replaces the MATCH_PARENT width set above with the screen width less 20dp.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(20));
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.mkz_shape_novel_download_popup_bg));
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets alpha 0.4 on the activity's own window and adds FLAG_DIM_BEHIND. restoreWindow sets
        // alpha back to 1 and clears the flag.
        lp.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mkz_ani_push_top);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });
    }

    /**
     * Undoes setupWindow: the page is no longer dimmed and the popup leaves the event bus.
     */
    private void restoreWindow() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        EventBus.getDefault().unregister(this);
    }



    //绑定视图
    private void bindViews(View rootView) {

        allRadio=rootView.findViewById(R.id.download_cache_all);
        cache20Radio=rootView.findViewById(R.id.download_cache_20);
        cache50Radio=rootView.findViewById(R.id.download_cache_50);
        cache100Radio=rootView.findViewById(R.id.download_cache_100);
        selfCacheText=rootView.findViewById(R.id.download_cache_self);

        startText=rootView.findViewById(R.id.download_tv_start);
        feeLayout=rootView.findViewById(R.id.download_ll_fee);

        TextView vipButton=rootView.findViewById(R.id.download_tv_vip_tip);

        balanceText=rootView.findViewById(R.id.download_cache_tv_balance);
        moneyText=rootView.findViewById(R.id.download_cache_tv_money);
        originalMoneyText=rootView.findViewById(R.id.download_cache_tv_original_money);

        payButton=rootView.findViewById(R.id.download_cache_btn_pay);

        vipBalanceText=rootView.findViewById(R.id.download_cache_tv_vip_balance);

        // Placeholders until fund info or a price refresh supplies real values.
        balanceText.setText("-");
        moneyText.setText("0元宝");
        // The original-price label is always drawn struck through, and refreshPriceText fills it
        // for logged-in users.
        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if(UserManager.fundInfo!=null)
            balanceText.setText(String.valueOf(UserManager.fundInfo.getGold()+"元宝"));

        // Logged-in users see the VIP tip, and other users see the recharge link instead.
        if(UserManager.loggedIn){
            vipBalanceText.setVisibility(View.GONE);
            vipButton.setVisibility(View.VISIBLE);
        }else {
            vipBalanceText.setVisibility(View.VISIBLE);
            vipButton.setVisibility(View.GONE);
        }

        //余额不足，请先充值
        vipBalanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithLoading();
                UrlRouter.openActivityForResult(activity, "xmtj://xsh/chargeVip", 1001);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A network type of 0 is treated as offline.
               if(NetworkUtils.getNetworkType(activity) == 0) {
                   DialogToastUtils.showToast(activity, R.string.mkz_toast_no_network, false);
                   return ;
               }
               // Either promotion type, login-only or open, blocks free and paid caching alike.
               if(discountType!=0){
                   DialogToastUtils.showToast(activity, "限免小说暂不提供下载哦~", false);
                   return ;
               }

               prepareCache();
            }
        });

        // The all option is checked before the listeners are attached, so this initial check does
        // not call the listener and currentPrice stays 0.
        allRadio.setChecked(true);
        selectedRadio=allRadio;

        allRadio.setOnCheckedChangeListener(radioCheckChangeListener);
        cache20Radio.setOnCheckedChangeListener(radioCheckChangeListener);
        cache50Radio.setOnCheckedChangeListener(radioCheckChangeListener);
        cache100Radio.setOnCheckedChangeListener(radioCheckChangeListener);

        selfCacheText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom caching is blocked under a promotion, as the pay button is. Otherwise the
                // popup closes and the batch page opens with this novel's id.
                if(discountType!=0){
                    DialogToastUtils.showToast(activity, "限免小说暂不提供下载哦~" , false);
                }else {
                    dismiss();
                    UrlRouter.openUrl("xmtj://mkz/novel/batch?novelId=" + storyId);
                }
            }
        });

    }

    /**
     * Posts to the main thread so that the download listener can call it from any thread.
     */
    private void showToast(String msg){
        Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String value) {
                        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts to the main thread because startDownload calls it from an I/O thread.
     */
    private void showLoading(String msg){
        Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String value) {
                        loadingDialog= DialogToastUtils.createLoadingDialog(activity,"",true,null);
                    }
                });
    }

    /**
     * 是否收费章节
     */
    private boolean isChargeable(NovelChapter chapter){
        // Bought chapters and chapters priced 0 or below count as free.
        return chapter.getPrice()>0 && !chapter.hasBought();
    }

    private void loadChapters(final int discountType){
        showLoading("");
        NovelDataManager.getInstance().loadChapters(storyId)
                .flatMap(new Func1<List<NovelChapter>, Observable<Pair<List<NovelChapter>,List<NovelChapter>>>>() {
                    @Override
                    public Observable<Pair<List<NovelChapter>,List<NovelChapter>>> call(List<NovelChapter> chapters) {
                        // The loaded list is reversed in place. The first paid chapter after the
                        // reverse is shown as the starting chapter, and the 20/50/100 prefixes
                        // begin from it.
                        Collections.reverse(chapters);
                        allChapters.clear();
                        allChapters.addAll(chapters);
                        // These local lists shadow the fields, which are replaced only in onNext
                        // on the main thread. allChapters and the price sums, however, are written
                        // here on the I/O thread.
                        List<NovelChapter> paidChapters=new ArrayList<>();
                        List<NovelChapter> freeChapters=new ArrayList<>();
                        for(NovelChapter chapter:chapters){
                            if(!isChargeable(chapter)){
                                freeChapters.add(chapter);
                            }else {
                                //付费章节且未购买
                                if(chapter.getPrice()>0){
                                    paidChapters.add(chapter);
                                    // The running count decides which sums get this price. The
                                    // 21st paid chapter adds only to price50 and price100, and the
                                    // 101st adds to none.
                                    if(paidChapters.size()<=20){
                                        price20=price20+chapter.getPrice();
                                    }
                                    if(paidChapters.size()<=50){
                                        price50=price50+chapter.getPrice();
                                    }
                                    if(paidChapters.size()<=100){
                                        price100=price100+chapter.getPrice();
                                    }
                                }
                            }
                        }
                        return Observable.just(new Pair<List<NovelChapter>, List<NovelChapter>>(paidChapters,freeChapters));
                    }
                }).compose(activity.<Pair<List<NovelChapter>,List<NovelChapter>>>bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<List<NovelChapter>,List<NovelChapter>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is shown on failure: the loading dialog closes and restoreWindow
                        // undoes the dimming right away.
                        LogUtils.log("获取小说章节失败");
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        restoreWindow();
                    }

                    @Override
                    public void onNext(Pair<List<NovelChapter>,List<NovelChapter>> value) {
                        paidChapters=value.first;
                        freeChapters=value.second;
                        // With no paid chapters the fee section and the recharge link are hidden,
                        // but the popup is still shown, and only the all option has chapters.
                        if(ListUtils.isEmpty(paidChapters)){
                            feeLayout.setVisibility(View.GONE);
                            vipBalanceText.setVisibility(View.GONE);
                        }else {
                            feeLayout.setVisibility(View.VISIBLE);
                            startText.setText(String.valueOf("起始付费章节： "+paidChapters.get(0).getTitle()));

                            cache20Radio.setText("后20章");
                            cache50Radio.setText("后50章");
                            cache100Radio.setText("后100章");

                            // The option that reaches past the end shows the real count, and
                            // larger options are disabled. With 35 paid chapters the labels read
                            // 后20章, 后35章 and 后100章, and only the 100 option is disabled. With 100
                            // or more chapters the default labels stay and the enabled states are
                            // left unchanged.
                            if(paidChapters.size()<20){
                                cache20Radio.setText(String.valueOf("后"+paidChapters.size()+"章"));
                                cache20Radio.setEnabled(true);
                                cache50Radio.setEnabled(false);
                                cache100Radio.setEnabled(false);
                            }else  if(paidChapters.size()<50){
                                cache50Radio.setText(String.valueOf("后"+paidChapters.size()+"章"));
                                cache20Radio.setEnabled(true);
                                cache50Radio.setEnabled(true);
                                cache100Radio.setEnabled(false);
                            }else if(paidChapters.size()<100){
                                cache100Radio.setText(String.valueOf("后"+paidChapters.size()+"章"));
                                cache20Radio.setEnabled(true);
                                cache50Radio.setEnabled(true);
                                cache100Radio.setEnabled(true);
                            }
                        }

                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        // Shown only now, once the chapter data is in place, anchored to the
                        // bottom of the page and raised by 10dp.
                        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, DisplayUtils.dp2px(10));
                    }
                });
    }

    /**
     * The text shows the undiscounted price first. For logged-in users with a VIP discount,
     * the shown price is ceil(currentPrice × discount), for example 151 × 0.85 = 128.35 →
     * 129. The undiscounted price is then shown struck through.
     */
    private void refreshPriceText(){
        moneyText.setText(String.valueOf(currentPrice+"元宝"));
        if(currentPrice>0){
            if (UserManager.loggedIn) {
                originalMoneyText.setVisibility(View.VISIBLE);
                originalMoneyText.setText(String.valueOf(currentPrice+"元宝"));
                int price;
                if (UserManager.hasVipDiscount()){
                    price= (int) (Math.ceil(currentPrice * UserManager.vipDiscount));
                }else {
                    price =  currentPrice;
                }
                moneyText.setText(String.valueOf(price+"元宝"));
                payButton.setText("购买并缓存");
            } else {
                // When not logged in, the undiscounted price is compared with the balance, so 120
                // against 100 gold asks the user to recharge first. Unknown fund info falls back
                // to the buy label.
                if (UserManager.fundInfo != null
                        && currentPrice>UserManager.fundInfo.getGold()) {
                    payButton.setText("充值后并购买");
                }else {
                    payButton.setText("购买并缓存");
                }
            }
        }else {
            // A price of 0, from the all option or from no paid chapters, needs no purchase.
            payButton.setText("开始缓存");
        }
    }

    /**
     * 是否限免
     */
    private int getFreeType(NovelDiscountsBean discountsBean) {
        // Returns 0 for no promotion, 1 for one that needs login and 2 for an open one, matching
        // the discountType field.
        boolean isDateValid = false;
        if (discountsBean == null
                || discountsBean.getFree() == null
                || discountsBean.getFree().getRule() == null) {
            return 0;
        }
        // Gives the seconds since the rule's start; only the start time is checked. A rule that
        // began 60 seconds ago gives diff 60 and counts as valid. A rule that starts in the future
        // or at this very second does not.
        long diff = Calendar.getInstance().getTimeInMillis() / 1000 - discountsBean.getFree().getRule().getStart_time();
        if (diff > 0) {
            isDateValid = true;
        }
        // Status "1" together with a started rule means the promotion is active. An is_login of
        // "1" then picks type 1, and any other value picks type 2.
        if (StringUtils.isNotEmpty(discountsBean.getFree().getStatus())
                && discountsBean.getFree().getStatus().equals("1")
                && isDateValid
                ) {
            if (StringUtils.isNotEmpty(discountsBean.getFree().getRule().getIs_login())
                    && discountsBean.getFree().getRule().getIs_login().equals("1")) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Public entry that starts the discount request and the chapter load, and on success shows the
     * popup.
     */
    public void fetchDiscount(){
        requestDiscount();
    }

}
