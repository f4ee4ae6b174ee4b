/*
 * Lets the reader pick chapters of one novel to buy and cache in bulk. loadChapters fetches the
 * chapter list off the main thread, marks which chapters are already downloaded, and groups the
 * list into expandable headers of twenty chapters for the adapter. Selections then arrive through
 * the adapter's listener and the select-all button, and both keep selectedChapters, totalPrice and
 * the select-all flag in step with the adapter's own selected list. refreshPrice turns totalPrice
 * into the shown price and button label. The pay button fetches the novel's intro, then hands both
 * selection lists and totalPrice to a ChapterDownloader.
 */
package com.midafen.novel.ui;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBatchBeanLevel0;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.novel.pro.NovelApiClient;
import com.umeng.novel.pro.ChapterDownloader;
import com.umeng.novel.pro.ExpandableItem;
import com.umeng.novel.pro.ListItem;
import com.umeng.novel.pro.NovelBatchAdapter;
import com.umeng.novel.pro.NovelDataManager;
import rx.Observable;
import rx.Observer;
import com.umeng.novel.pro.ValueSubscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ChapterUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批量缓存界面
 */

public class NovelBatchCacheActivity extends BaseRxActivity {

    private NovelBatchAdapter adapter;

    private RecyclerView recyclerView;
    private TextView balanceText, moneyText, originalMoneyText, vipTipText, payText,chooseAllText;

    //总金额
    private int totalPrice = 0;

    //总金额
    private int allPrice = 0;
    //所有章节
    private List<NovelChapter> allChapters = new ArrayList<>();
    //所有未购买的章节
    private List<NovelChapter> payableChapters = new ArrayList<>();
    //已选中的章节
    private List<NovelChapter> selectedChapters = new ArrayList<>();

    //是否全选
    private boolean allSelected = false;

    /**
     * Replaced each time showLoading runs, so the dismiss helpers only ever close the most
     * recently created dialog.
     */
    private Dialog loadingDialog;

    //小说id
    private String novelId;

    /**
     * Posts to the main thread before it closes the dialog and finishes the screen. This lets the
     * downloader's callbacks call it, because the downloader is started from an observer that runs
     * on the io scheduler.
     */
    private void reportRecordLook(){

        Observable.just("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String s) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
    }


    /**
     * Makes the same main-thread hop as reportRecordLook but keeps the screen open. It runs after
     * the chapter load completes, after select-all, and when a download fails.
     */
    private void dismissLoading(){

        Observable.just("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String s) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 加载章节数据
     */
    private void loadChapters() {
        // Read before the request below, which needs it; when the value is absent the id is empty.
        novelId = UrlRouter.getQueryValue(getIntent(), "novelId", "");

        //底部
        balanceText.setText("-");
        moneyText.setText("0元宝");
        // The original price is drawn struck through once here; refreshPrice later only changes
        // its visibility and text.
        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The balance shows a placeholder until fund info is known; onMainEvent updates it later.
        if (UserManager.fundInfo != null) {
            balanceText.setText((String.valueOf(UserManager.fundInfo.getGold() + "元宝")));
        }
        // Only non-VIP users see the tip, which is underlined across its full length.
        if (!UserManager.isVip()) {
            vipTipText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("开通VIP免费看小说");
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTipText.setText(spannableString);
        } else {
            vipTipText.setVisibility(View.GONE);
        }
        //数据加载

        showLoading("");
        // The map step runs on the io scheduler and rewrites allChapters and payableChapters
        // there; the adapter receives the built items only on the main thread.
        NovelDataManager.getInstance().loadChapters(novelId)
                .map(new Func1<List<NovelChapter>, List<ListItem>>() {
                    @Override
                    public List<ListItem> call(List<NovelChapter> chapterList) {
                        // Reversed in place, so allChapters, the groups and every sub-list share
                        // this reversed order and the same chapter objects.
                        Collections.reverse(chapterList);
                        allChapters.clear();
                        allChapters.addAll(chapterList);
                        payableChapters.clear();
                        //缓存章节
                        List<NovelChapter> downloadedChapters = ChapterUtils.getDownloadRecords(novelId);
                        // Sets download marks on the chapters from the stored records; the allDown
                        // check below reads these marks.
                        ChapterUtils.markDownloaded(chapterList, downloadedChapters);
                        List<ListItem> listItems = new ArrayList<>();
                        if (ListUtils.isNotEmpty(chapterList)) {
                            boolean allDown = true;
                            for (int i = 0; i < chapterList.size(); i++) {
                                NovelChapter chapter = chapterList.get(i);
                                if (isPayable(chapter)) {
                                    payableChapters.add(chapter);
                                    // allPrice sums the price of every payable chapter, and
                                    // select-all copies it into totalPrice.
                                    allPrice += chapter.getPrice();
                                }
                                // 每20章一组
                                if (i % 20 == 0) {
                                    int degree = i + 19;
                                    if (degree > chapterList.size() - 1) {
                                        degree = chapterList.size() - 1;
                                    }
                                    NovelChapter nextChapter = chapterList.get(degree);
                                    ExpandableItem<NovelChapter> expandableItem = new NovelBatchBeanLevel0(
                                            chapter.getNumber(), nextChapter.getNumber());
                                    // subList is a view over chapterList, so a header's children
                                    // are the same objects held in allChapters, and choose flags
                                    // set on them are seen everywhere.
                                    expandableItem.setSubItems(chapterList.subList(i, degree + 1));
                                    listItems.add(expandableItem);
                                }
                                if (!chapter.isDownload()) {
                                    allDown = false;
                                }

                                // allDown stays true only while every chapter since the group's
                                // start is downloaded. At the group's last index (mod 19, or the
                                // end of the list) the flag is stored on header i / 20, the one
                                // opened for this group, and then reset for the next group. For i
                                // = 44 in a 45-chapter list, that is header 2.
                                int mod = i % 20;
                                if (mod == 19 || i == chapterList.size() - 1) {
                                    boolean tempAllDown = allDown;
                                    NovelBatchBeanLevel0 level0 = (NovelBatchBeanLevel0) listItems.get(i / 20);
                                    level0.setAllDown(tempAllDown);
                                    allDown = true;
                                }

                            }
                        }
                        return listItems;
                    }
                }).compose(bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<List<ListItem>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog is closed only when the stream completes, not on each
                        // emitted value.
                        dismissLoading();
                    }

                    @Override
                    protected void handleValue(List<ListItem> listItems) {
                        adapter.setData(listItems);
                    }
                });

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Registered here and unregistered in onDestroy, so setListeners must run exactly once per
        // activity instance.
        EventBus.getDefault().register(this);
        findViewById(R.id.mkz_novel_batch_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //全选
        chooseAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored until the chapters arrive, because only loadChapters fills
                // allChapters.
                if (ListUtils.isEmpty(allChapters)) {
                    Toast.makeText(NovelBatchCacheActivity.this, "数据加载中......", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading("");
                // The new state is the opposite of allSelected, but allSelected itself flips only
                // in handleValue after this work. The flag and the label therefore change
                // together.
                Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        //显示文本
                        String allTipText;
                        //选中状态
                        boolean isChosen = !allSelected;
                        // Choose flags on headers and chapters are changed here on the main thread.
                        // The list is redrawn only by notifyDataSetChanged on the main thread.
                        List<ListItem> listItems = adapter.getData();
                        for (ListItem item : listItems) {
                            if (item instanceof NovelBatchBeanLevel0) {
                                NovelBatchBeanLevel0 itemLevel0 = (NovelBatchBeanLevel0) item;
                                itemLevel0.setChooseSwitch(isChosen);
                                for (NovelChapter chapter : itemLevel0.getSubItems()) {
                                    chapter.setChooseSwitch(isChosen);
                                }
                            }
                        }
                        // Selecting all sets totalPrice to allPrice and fills selectedChapters
                        // with only the payable chapters. The adapter's selected list, by
                        // contrast, gets every chapter, including free and bought ones. That full
                        // count is what onSelected compares against allChapters.
                        if (isChosen) {
                            totalPrice=allPrice;
                            allTipText = "取消全选";
                            selectedChapters.clear();
                            selectedChapters.addAll(payableChapters);
                            //合并列表
                            adapter.getSelectedChapters().clear();
                            adapter.getSelectedChapters().addAll(allChapters);
                        } else {
                            totalPrice = 0;
                            allTipText = "全选";
                            selectedChapters.clear();
                            adapter.getSelectedChapters().clear();
                        }
                        return allTipText;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ValueSubscriber<String>() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                dismissLoading();
                            }

                            @Override
                            protected void handleValue(String allTipText) {
                                // Flipped here rather than in the callable, so the callable always
                                // reads the state from before the tap.
                                allSelected = !allSelected;
                                chooseAllText.setText(allTipText);
                                adapter.notifyDataSetChanged();
                                refreshPrice();
                            }
                        });
            }
        });

        //选中监听
        adapter.setOnChapterSelectListener(new NovelBatchAdapter.OnChapterSelectListener() {
            @Override
            public void onSelected(NovelChapter chapter) {
                // Only payable chapters change selectedChapters and totalPrice; free or bought
                // chapters are still tracked by the adapter but add nothing to the price.
                if (isPayable(chapter)) {
                    selectedChapters.add(chapter);
                    totalPrice += chapter.getPrice();
                    refreshPrice();
                }
                //判断全选
                if (adapter.getSelectedChapters().size() == allChapters.size()) {
                    allSelected = true;
                    chooseAllText.setText("取消全选");
                }
            }

            @Override
            public void onUnselected(NovelChapter chapter) {
                if (isPayable(chapter)) {
                    selectedChapters.remove(chapter);
                    totalPrice -= chapter.getPrice();
                    refreshPrice();
                }

                // Any single deselection clears the select-all state, even if it leaves other
                // chapters selected.
                if (allSelected) {
                    allSelected = false;
                    chooseAllText.setText("全选");
                }
            }
        });

        //开通Vip
        vipTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the VIP route with request code 1001 and closes this screen immediately.
                UrlRouter.openActivityForResult(NovelBatchCacheActivity.this, "xmtj://xsh/chargeVip", 1001);
                finish();
            }
        });

        //支付
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //无网络
                if (NetworkUtils.getNetworkType(NovelBatchCacheActivity.this) == 0) {
                    DialogToastUtils.showToast(NovelBatchCacheActivity.this, R.string.mkz_toast_no_network, false);
                } else {
                    // The intro is both requested and observed on the io scheduler, so everything
                    // in onNext, including the downloader callbacks it sets up, starts off the
                    // main thread. showToast, dismissLoading and reportRecordLook each post to the
                    // main thread themselves for this reason.
                    NovelApiClient.getInstance().getNovelIntro(novelId)
                            .compose(bindLifecycle())
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribe(new Observer<NovelIntroBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onNext(NovelIntroBean novelIntroBean) {
                                    NovelCacheBean novelCache = new NovelCacheBean();
                                    // The cache record is filled from the fetched intro and then
                                    // given to the downloader along with the full chapter list.
                                    novelCache.fill(novelIntroBean);

                                    ChapterDownloader downloader = ChapterDownloader.create(novelCache,allChapters);
                                    downloader.setListener(new ChapterDownloader.DownloadListener2() {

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
                                            //取消则关闭界面
                                            reportRecordLook();
                                        }
                                    });
                                    // Passes the adapter's full selection, the payable subset and
                                    // totalPrice. totalPrice is the undiscounted sum; the VIP
                                    // discount from refreshPrice exists only in the shown text.
                                    downloader.download(adapter.getSelectedChapters(),selectedChapters, totalPrice);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                }
            }
        });
    }

    /**
     * 刷新价格
     */
    private void refreshPrice() {
        // Rebuilds the price area from totalPrice alone, so it must be called after every change
        // to totalPrice or to the user's funds.
        moneyText.setText(String.valueOf(totalPrice + "元宝"));
        if (totalPrice > 0) {
            if (UserManager.isVip()) {
                originalMoneyText.setVisibility(View.VISIBLE);
                originalMoneyText.setText(String.valueOf(totalPrice + "元宝"));
                int reallyPrice = totalPrice;
                if (UserManager.hasVipDiscount()) {
                    // The discounted price is rounded up: 25 at 0.8 gives 20, while 13 at 0.8
                    // gives 10.4 and shows 11.
                    reallyPrice = (int) Math.ceil(totalPrice * UserManager.vipDiscount);
                }
                moneyText.setText(String.valueOf(reallyPrice + "元宝"));
                payText.setText("购买并缓存");
            } else {
                if (UserManager.fundInfo != null) {
                    // Non-VIP users see the recharge label only when totalPrice exceeds their
                    // known gold balance.
                    if (totalPrice > UserManager.fundInfo.getGold()) {
                        payText.setText("充值后并购买");
                    } else {
                        payText.setText("购买并缓存");
                    }
                } else {
                    // Without fund info the balance is not checked, and the buy label is shown.
                    payText.setText("购买并缓存");
                }
            }
        } else {
            // When nothing payable is selected, the struck-through price is hidden and the button
            // offers caching only.
            originalMoneyText.setVisibility(View.GONE);
            originalMoneyText.setText("0元宝");
            payText.setText("开始缓存");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_batch_cache);

        chooseAllText = findViewById(R.id.mkz_novel_batch_title_choose);
        recyclerView = findViewById(R.id.batch_rv);
        balanceText = findViewById(R.id.download_batch_tv_balance);
        moneyText = findViewById(R.id.download_batch_tv_money);
        originalMoneyText = findViewById(R.id.download_batch_tv_original_money);
        vipTipText = findViewById(R.id.download_cache_tv_vip_tip);
        payText = findViewById(R.id.download_batch_btn_pay);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before setListeners attaches its select listener, and both must
        // be in place before loadChapters fills the adapter.
        adapter = new NovelBatchAdapter(new ArrayList<ListItem>());
        adapter.setMode(0);
        recyclerView.setAdapter(adapter);
        setListeners();
        loadChapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in setListeners.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Only messages with code 45 are handled. They refresh the balance text and rerun
        // refreshPrice, so the buy or recharge label follows the new balance.
        if (msgBean != null && msgBean.getCode() == 45) {
            if (UserManager.fundInfo != null && balanceText != null) {
                balanceText.setText((String.valueOf(UserManager.fundInfo.getGold() + "元宝")));
                refreshPrice();
            }
        }
    }


    /**
     * Posts to the main thread, so callers on any thread can show a toast.
     */
    private void showToast(final String msg) {
        Observable.just(msg).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String s) {
                        Toast.makeText(NovelBatchCacheActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //弹窗
    private void showLoading(String msg) {
        Observable.just(msg).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueSubscriber<String>() {
                    @Override
                    protected void handleValue(String s) {
                        // The dialog is created on the main thread and stored in loadingDialog,
                        // where the dismiss helpers find it.
                        loadingDialog = DialogToastUtils.createLoadingDialog(NovelBatchCacheActivity.this, "", true, null);
                    }
                });

    }


    /**
     * 是否可以购买
     */
    private boolean isPayable(NovelChapter chapter) {
        // Free chapters and bought chapters are never payable, so they never add to allPrice or
        // totalPrice.
        return chapter.getPrice() > 0 && !chapter.hasBought();
    }


}
