/*
 * Loads and draws the feed advert shown on a reader page. loadAd takes the next advert from the
 * read-feed pool on an io thread, picks a platform provider by advertiser and has it load a cover
 * image, which becomes the scaled, rounded adImage. drawAd then paints title, description, image,
 * icons and a footer onto the page canvas and records hit rectangles for the close icon and the
 * whole ad. For a NovelItemBase provider, drawAd also schedules registration of the two buttons
 * for interaction. pendingData replaces readData at draw time when their keys differ.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.BitmapUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读页广告绘制
 */
public class ReadAdView extends PageLayoutConfig {

    /**
     * Provider chosen by the latest loadAd; drawAd only schedules view registration when it is a
     * NovelItemBase.
     */
    public AdProvider adProvider;
    private String link;
    private String title;
    /**
     * readData is what drawAd paints; pendingData, the newest item offered, is copied into it on
     * the next draw when the keys differ.
     */
    private FeedAdItem readData;
    FeedAdItem pendingData;

    private Button leftButton;
    private Button rightButton;
    private ReadAdvert advert;

    /**
     * Icons are decoded from the current theme's resources when the view is built; drawAd decodes
     * closeIcon and adIcon again if they came out null.
     */
    private Bitmap arrowIcon = BitmapFactory.decodeResource(
            BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.ic_gg_ljxz));
    private Bitmap logoIcon = BitmapFactory.decodeResource(
            BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.ic_logo_csj));
    private Bitmap closeIcon = BitmapFactory.decodeResource(
            BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.pic_readad_close));
    private Bitmap adIcon = BitmapFactory.decodeResource(
            BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.ic_read_gg));
    /**
     * Both rectangles stay null until the first draw that paints an ad and are rebuilt on each
     * such draw, so taps can be tested against them.
     */
    public RectF closeRect,adRect;
    public Bitmap adImage;
    /**
     * sourceText is the platform label set in loadAd; advertiser is the advert's id, which drawAd
     * checks to pick the footer.
     */
    String sourceText = "";
    String advertiser = "";

    /**
     * Height kept for the ad block; fontTopY is (height - padding) / 2, so a 1920px page at 3x
     * density (220dp = 660px) gives (1920 - 660) / 2 = 630.
     */
    private int padding = DisplayUtils.dp2px(220);

    /**
     * The chapter whose feed-ad page the captured advert belongs to.
     */
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public String getTitle() {
        return title;
    }

    public ReadAdvert getAdvert() {
        return advert;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * registerViews passes the left button as the click view and the right one as the creative
     * view, so both must be set before it runs.
     */
    public void setButtons(Button leftButton, Button rightButton) {
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * Paints nothing until both an image has loaded and some data is current.
     */
    public void drawAd(Canvas canvas, final View view, int color) {

        Paint paint = new Paint();
        paint.setColor(color);

        int fontTopY = (getHeight() - padding) / 2;
        // Null keys become empty strings first so equals cannot throw; two items that both had
        // null keys then match, and readData is kept.
        if (pendingData != null) {
            if (readData != null && readData.getKey() == null) {
                readData.setKey("");
            }
            if (pendingData != null && pendingData.getKey() == null) {
                pendingData.setKey("");
            }
            if (readData == null || !readData.getKey().equals(pendingData.getKey())) {
                readData = pendingData;
            }
        }
        if (adImage != null && readData != null) {
            String linkText = "";
            TextPaint titlePaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color), DisplayUtils.sp2px(16), false, Paint.Align.LEFT);
            // The title baseline sits 10dp above fontTopY, lifted further by the font's descent,
            // so the title's lowest strokes end 10dp above the description.
            float titleY = (fontTopY - DisplayUtils.dp2px(10) - titlePaint.getFontMetrics().descent);
            canvas.drawText(readData.getTitle() == null ? "" : readData.getTitle(), getHorizontalPadding(), titleY, titlePaint);
            if (readData.getDescription() != null) {
                linkText = readData.getDescription();
            }
            TextPaint linkPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color), DisplayUtils.sp2px(12), false, Paint.Align.LEFT);
            // The description is cut with a trailing ellipsis to the page width minus padding on
            // both sides.
            float maxWidth = getWidth() - getHorizontalPadding() * 2;
            if (linkPaint.measureText(linkText) > maxWidth) {
                linkText = TextUtils.ellipsize(linkText, linkPaint, maxWidth, TextUtils.TruncateAt.END).toString();
            }
            int topPadding = DisplayUtils.dp2px(1);
            //绘制广告链接
            if (!TextUtils.isEmpty(linkText)) {
                canvas.drawText(linkText, getHorizontalPadding(), fontTopY + topPadding, linkPaint);
            }
            //计算下一步所需数据
            int imageTop = fontTopY - (int) linkPaint.getFontMetrics().ascent;
            // Ascent is negative, so imageTop lies one ascent below fontTopY, just under the
            // description drawn at fontTopY + 1dp.
            canvas.drawBitmap(adImage, getHorizontalPadding(), imageTop, null);
            // Each draw that gets here schedules one registration of the buttons 200 ms later on
            // the main thread.
            if(this.adProvider instanceof  NovelItemBase){
                LogUtils.log("devuser , 向头条发送注册消息");
                Observable.timer(200L,TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ValueSubscriber<Long>() {
                    @Override
                    protected void handleValue(Long aLong) {

                        registerViews(view);
                    }
                });
            }
            if (closeIcon == null) {
                closeIcon = BitmapFactory.decodeResource(
                        BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.pic_readad_close));
            }
            if (adIcon == null) {
                adIcon = BitmapFactory.decodeResource(
                        BaseApplication.getInstance().getResources(), ThemeManager.getThemeResource(R.drawable.ic_read_gg));
            }
            if (closeIcon != null) {
                // The close icon sits in the image's bottom-right corner, and closeRect covers
                // exactly that icon so a tap on it can be told from a tap on the ad.
                canvas.drawBitmap(closeIcon, getWidth() - getHorizontalPadding() - closeIcon.getWidth(), imageTop + adImage.getHeight() - closeIcon.getHeight(), null);
                closeRect = new RectF(getWidth() - getHorizontalPadding() - closeIcon.getWidth(),
                        adImage.getHeight() + imageTop - closeIcon.getHeight(),
                        getWidth() - getHorizontalPadding(),
                        adImage.getHeight() + imageTop);
            }
            // bottomTop is the footer row's top, 10dp below the image; adRect spans from the title
            // baseline to 16dp below that row, across the padded width.
            int bottomTop = imageTop + adImage.getHeight() + DisplayUtils.dp2px(10);
            adRect = new RectF(getHorizontalPadding(), titleY, getWidth() - getHorizontalPadding(), bottomTop + DisplayUtils.dp2px(16));
            if (adIcon != null) {
                canvas.drawBitmap(adIcon, getHorizontalPadding(),  bottomTop +DisplayUtils.dp2px(2), null);
            }

            TextPaint sourcePaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color), DisplayUtils.sp2px(10), false, Paint.Align.LEFT);
            // A non-ByteDance ad shows its source label only when LogUtils.isDebug() is true; a
            // ByteDance ad shows a right-aligned action label with an arrow before it.
            if(!AdvertiserIds.BYTEDANCE.equals(advertiser)){
                if (LogUtils.isDebug()) {
                    canvas.drawText(sourceText, getWidth() - getHorizontalPadding() - sourcePaint.measureText(sourceText), bottomTop -  sourcePaint.getFontMetrics().ascent + topPadding, sourcePaint);
                }
            }else {
                String str = "查看详情";
                // Interaction type 4 switches the label to 立即下载; every other type keeps 查看详情.
                if(readData.getInteractionType() == 4){
                    str = "立即下载";
                }
                TextPaint moneyPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_money_color), DisplayUtils.sp2px(13), false, Paint.Align.LEFT);
                canvas.drawText(str, getWidth() - getHorizontalPadding() - moneyPaint.measureText(str), bottomTop -  moneyPaint.getFontMetrics().ascent + topPadding, moneyPaint);
                if(arrowIcon != null) {
                    // The arrow's right edge sits 4dp left of where the label starts.
                    canvas.drawBitmap(arrowIcon, getWidth() - getHorizontalPadding() - moneyPaint.measureText(str) - DisplayUtils.dp2px(4) - arrowIcon.getWidth(), bottomTop + DisplayUtils.dp2px(1), null);
                }
            }

            // The ByteDance logo follows the ad icon on the same row after a 6dp gap.
            if(AdvertiserIds.BYTEDANCE.equals(advertiser) && logoIcon != null && adIcon != null){
                canvas.drawBitmap(logoIcon, getHorizontalPadding() + adIcon.getWidth() + DisplayUtils.dp2px(6),bottomTop + DisplayUtils.dp2px(2) , null);
            }
        }

    }

    /**
     * Casts adProvider without checking, relying on drawAd's NovelItemBase test; hands the
     * provider the drawn view's root, both buttons and the advert link.
     */
    private void registerViews(View view) {
        NovelItemBase novelItemBase = (NovelItemBase)this.adProvider;
        List<View> clickView = new ArrayList<>();
        clickView.add(leftButton);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(rightButton);
        novelItemBase.registerViewForInteraction((ViewGroup)view.getRootView(),clickView,creativeViews,link);
    }

    /**
     * The callback fires only on success, with an empty string; errors are only logged, so a
     * failed load never reaches the caller.
     */
    public void loadAd( final View view,final Callback callback){

        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {

            // The pool controller at index 5 is cast to ReadFeedAdManager; the advert, link and
            // advertiser it yields overwrite this view's fields from the io thread.
            ReadFeedAdManager manager =
                    (ReadFeedAdManager) AdPoolManager.getController(5);
            advert = manager.nextAdvert();
            link = advert.getLink();
            advertiser = advert.getAdvertiser();

            int width = 0;
            int height = 0;

            // Only BYTEDANCE asks for 200x200; the others pass 0x0. An unknown advertiser ends
            // the load with an error.
            if(AdvertiserIds.BYTEDANCE.equals(advert.getAdvertiser())){
                adProvider =  AdProviderFactory.create(AdProviderFactory.AdPlatform.BYTEDANCE);
                adProvider.setChannelType(AdProvider.ChannelType.NOVEL);
                sourceText = "来源 :穿山甲";
                width = 200;
                height = 200;
            }else if(AdvertiserIds.BAIDU.equals(advert.getAdvertiser())){
                adProvider =  AdProviderFactory.create(AdProviderFactory.AdPlatform.BAIDU);
                adProvider.setChannelType(AdProvider.ChannelType.NOVEL);
                sourceText = "来源 :百度";
            }else if(AdvertiserIds.TENCENT.equals(advert.getAdvertiser())){
                adProvider =  AdProviderFactory.create(AdProviderFactory.AdPlatform.TENCENT);
                adProvider.setChannelType(AdProvider.ChannelType.NOVEL);
                sourceText = "来源 :广点通";
            }else{
                subscriber.onError(new IllegalStateException("Unknown advertiser " + advertiser));
                return;
            }

            // The loader is handed this view and the subscriber, the only path by which a Bitmap
            // can reach onNext.
            adProvider.loadFeedAd(link,width,height,view,new CoverImageLoader(this,subscriber));

        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Bitmap>() {
            // No observeOn is set, so onNext runs on whichever thread the loader emits from.
            @Override
            public void onNext(Bitmap bitmap) {
                LogUtils.log("devuser , " + "缓存图片 成功");
                // Scales to the padded page width and a fixed 200dp height whatever the source
                // aspect ratio, then rounds the corners with a 4dp radius.
                adImage = Bitmap.createScaledBitmap(bitmap, getWidth() - getHorizontalPadding() * 2, DisplayUtils.dp2px(200), true);
                adImage = BitmapUtils.roundBitmap(adImage, DisplayUtils.dp2px(4), 15);

                if(callback != null){
                    callback.onSuccess("");
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log("devuser , " + "onError ");
            }

            @Override
            public void onCompleted() {
                LogUtils.log("devuser , " + "onCompleted ");
            }
        });

    }
}
