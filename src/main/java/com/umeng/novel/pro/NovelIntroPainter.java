/*
 * Draws a book's intro page onto a canvas. drawBackground fills the page colour and a rounded
 * panel. It then draws the book info read from NovelDataManager: the category, status and
 * word-count line, then the author, title, cover and intro text. Last it draws an add-to-shelf
 * button. Every position is a fixed dp offset from the top of the page. The cover is loaded once
 * through Glide on the io scheduler and kept in a field for later draws. The bounds of the "更多"
 * (more) link and of the shelf button are kept in public fields.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.BitmapUtils;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NovelIntroPainter extends PageLayoutConfig {

    /**
     * Decoded once for each instance and drawn as a placeholder wherever the cover goes, before
     * any real cover.
     */
    public Bitmap loadingBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.mkz_bg_loading_img_3_4);

    private String bookId;
    /**
     * Stays null until the first Glide load delivers a bitmap. After that, drawCover draws this
     * bitmap and starts no new load.
     */
    private Bitmap cachedCoverBitmap = null;
    /**
     * moreRect is set only when the intro text is non-empty, and adRect only when the shelf button
     * is drawn. Otherwise each keeps its earlier value, or null.
     */
    public RectF moreRect;
    public RectF adRect;
    public Bitmap readBackgroundBitmap= BitmapFactory.decodeResource(BaseApplication.getInstance()
            .getResources(), R.drawable.bg_read_imgyy);

    public NovelIntroPainter(String bookId){
        this.bookId = bookId;
    }

    /**
     * 绘制背景
     *
     * @param canvas canvas
     * @param backgroundResourceColor 背景颜色
     */
    public void drawBackground(Canvas canvas,int backgroundResourceColor){
        Paint paint = new Paint();
        paint.setColor(backgroundResourceColor);
        canvas.drawColor(backgroundResourceColor);

        //绘制背景圆角矩形
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(DisplayUtils.dp2px(0.5f));
        rectPaint.setStyle(Paint.Style.FILL);  //设置为FILL 为实心
        rectPaint.setColor(BaseApplication.getInstance().getResources().getColor(
                ThemeManager.getThemeResource(R.color.f1f3f8)));
        // The panel runs from the horizontal padding to the width minus that padding, and from
        // 180dp to 426dp. It is drawn before the book info, so the text it holds ends up on top.
        RectF bgRectF = new RectF(getHorizontalPadding(), DisplayUtils.dp2px(180),
                getWidth()-getHorizontalPadding(), DisplayUtils.dp2px(426));
        canvas.drawRoundRect(bgRectF, DisplayUtils.dp2px(8), DisplayUtils.dp2px(8), rectPaint);

        drawBookInfo(canvas);
        drawAddShelfButton(canvas);

    }

    private void drawBookInfo(Canvas canvas) {
        // Without a cached intro, nothing of the book is drawn, not even the author line. The
        // shelf button is still drawn.
        NovelIntroBean introBean = NovelDataManager.getInstance().getIntro(bookId);
        if (introBean == null) {
            return;
        }
        //finish 为 "2" 表示已完结
        String status = introBean != null && introBean.getFinish().equals("2") ? "已完结" : "连载中";
        drawWordCount(canvas,
                NovelLabelUtils.getFirstThemeName(introBean.getTheme_id()) + "·" + status + "·"
                + CommonUtils.formatCount(introBean.getWords()) + "字");
        AuthorInfoBean authorInfoBean = NovelDataManager.getInstance().getAuthor(introBean.getAuthor_id());
        if (authorInfoBean != null) {
            drawAuthor(canvas, authorInfoBean.getTitle());
        }
        if (introBean != null) {
            drawTitle(canvas, introBean.getTitle());
            drawCover(canvas, introBean.getCover());
            // Removing CR and LF lets the intro wrap as one paragraph in the StaticLayout.
            drawIntro(canvas, introBean.getNotice().replace("\r", "").replace("\n", ""));
        }
    }

    private void drawCover(Canvas canvas,String coverUrl) {
        //写loading的图
        drawCoverImage(canvas,loadingBitmap);

        // The cached cover is drawn at the same spot as the placeholder, so it covers it.
        if(cachedCoverBitmap != null){
            drawCoverImage(canvas,cachedCoverBitmap);
        }else {
            // The subscriber is handed to a BitmapTarget together with this painter. onNext stores
            // the bitmap and draws it onto the canvas object captured from this call. An error is
            // only logged, so the placeholder stays.
            Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
                Glide.with(BaseApplication.getInstance())
                        .asBitmap()
                        .load(coverUrl)
                        .into(new BitmapTarget(NovelIntroPainter.this,subscriber));
            }).subscribeOn(Schedulers.io())
              .subscribe(new Subscriber<Bitmap>() {

                @Override
                public void onCompleted() {
                    LogUtils.log("devuser , onCompleted ");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.log("devuser , onError ");
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    LogUtils.log("devuser , 缓存图片 成功");
                    cachedCoverBitmap = bitmap;
                    //更新图
                    drawCoverImage(canvas,cachedCoverBitmap);
                }
            });
        }
    }

    private void drawCoverImage(Canvas canvas, Bitmap cover){
        //写封面
        int coverWidth = DisplayUtils.dp2px(120);
        int coverHeight = DisplayUtils.dp2px(160);
        // The cover is centred across the page. For example, a 1080 px page with a 360 px cover
        // (120dp at density 3) gives x = (1080 - 360) / 2 = 360.
        float coverZeroX = (getWidth() - coverWidth) / 2 ;
        // The cover is scaled to 120×160dp, rounded with an 8dp radius, and drawn 70dp from the
        // top. The decorative image is drawn at 230dp below it, with the same left edge.
        canvas.drawBitmap(BitmapUtils.roundBitmap(Bitmap.createScaledBitmap(cover, coverWidth, coverHeight, true),
                DisplayUtils.dp2px(8),15), coverZeroX, DisplayUtils.dp2px(70), null);

        //封面下方的图
        canvas.drawBitmap(readBackgroundBitmap, coverZeroX, DisplayUtils.dp2px(230), null);

    }

    private void  drawIntro(Canvas canvas,String intro){
        TextPaint bookTextPaint  = createTextPaint(
                ThemeManager.getThemeResource(R.color.read_dir_title_text_color),
                DisplayUtils.sp2px(16), true, Paint.Align.CENTER);
        float zerox = DisplayUtils.dp2px(30);

        // The heading box is exactly as wide as "简介" (intro). Centre-aligned text inside it
        // therefore starts at 30dp, the same as the body text.
        float width = zerox + bookTextPaint.measureText("简介");
        drawCenteredText(canvas, "简介",bookTextPaint, new RectF(zerox,DisplayUtils.dp2px(314),
                width,DisplayUtils.dp2px(336)));

        // At most the first 85 characters are laid out. A 200-character intro lays out characters
        // 0 to 85, and a 40-character intro lays out all of them.
        int END_LENGTH = 85;
        if(!TextUtils.isEmpty(intro)){
            int length = intro.length() < END_LENGTH ? intro.length() : END_LENGTH;

            TextPaint subTextPaint  = createTextPaint(
                    ThemeManager.getThemeResource(R.color.read_dir_title_text_color),
                    DisplayUtils.sp2px(13), false, Paint.Align.LEFT);
            // The text wraps to the canvas width minus 30dp on each side. The last argument is the
            // ellipsize width, half the page width, used with TruncateAt.END.
            StaticLayout novelInfo = new StaticLayout(intro, 0, length, subTextPaint,
                    canvas.getWidth() - DisplayUtils.dp2px(30)*2, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0.0f, true, TextUtils.TruncateAt.END, getWidth() /2);
            // StaticLayout draws at the origin, so the canvas is shifted to (30dp, 344dp) and then
            // restored. Without the restore, everything drawn later would be shifted too.
            canvas.save();
            canvas.translate(DisplayUtils.dp2px(30), DisplayUtils.dp2px(344));
            novelInfo.draw(canvas);
            canvas.restore();

            //更多
            TextPaint moreTextPaint  = createTextPaint(
                    ThemeManager.getThemeResource(R.color.mkz_color_758DB0),
                    DisplayUtils.sp2px(13), false, Paint.Align.CENTER);
            float moreWidth =  moreTextPaint.measureText("更多");
            // "更多" is right-aligned 30dp from the right edge, between 390dp and 410dp.
            moreRect = new RectF(getWidth()-DisplayUtils.dp2px(30)-moreWidth,DisplayUtils.dp2px(390),
                    getWidth()-DisplayUtils.dp2px(30),DisplayUtils.dp2px(410));
            drawCenteredText(canvas,"更多",moreTextPaint,moreRect);
        }

    }

    private void  drawTitle(Canvas canvas,String title){
        TextPaint textPaint  = createTextPaint(
                ThemeManager.getThemeResource(R.color.read_dir_title_text_color),
                DisplayUtils.sp2px(18), true, Paint.Align.CENTER);
        // The title is centred in the band from 248dp to 266dp, between 30dp margins on both
        // sides.
        drawCenteredText(canvas, title,textPaint, new RectF(DisplayUtils.dp2px(30),DisplayUtils.dp2px(248),
                getWidth()-DisplayUtils.dp2px(30),DisplayUtils.dp2px(266)));
    }


    private void  drawAuthor(Canvas canvas,String author){
        TextPaint bookTextPaint  = createTextPaint(
                ThemeManager.getThemeResource(R.color.read_dir_title_text_color),
                DisplayUtils.sp2px(13), false, Paint.Align.CENTER);
        // The author line sits in the band from 272dp to 290dp, just under the title.
        drawCenteredText(canvas, author,bookTextPaint, new RectF(DisplayUtils.dp2px(30),DisplayUtils.dp2px(272),
                getWidth()-DisplayUtils.dp2px(30),DisplayUtils.dp2px(290)));
    }

    private void  drawWordCount(Canvas canvas,String wordCount){
        TextPaint bookTextPaint  = createTextPaint(
                ThemeManager.getThemeResource(R.color.read_dir_title_info_color),
                DisplayUtils.sp2px(12), false, Paint.Align.CENTER);

        float width = getWidth() - DisplayUtils.dp2px(30);
        // The box ends 30dp from the right edge and starts one measured text width before it, so
        // the line is right-aligned. It shares its row (317dp to 333dp) with the "简介" heading.
        float zerox =  width - bookTextPaint.measureText(wordCount);
        drawCenteredText(canvas, wordCount,bookTextPaint, new RectF(zerox,DisplayUtils.dp2px(317),
                width ,DisplayUtils.dp2px(333)));
    }

    private void drawCenteredText(Canvas canvas,String text,TextPaint textPaint,RectF bookRectF){
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline is the centre plus (bottom - top) / 2 - bottom. For top = -20 and bottom =
        // 5, that is 12.5 - 5 = 7.5 below the centre, which centres the 25-unit glyph box. The
        // text is drawn at centerX, so this only centres text when the paint uses Align.CENTER, as
        // every caller's paint does.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLine = bookRectF.centerY() + offsetY;
        canvas.drawText(text, bookRectF.centerX(), baseLine, textPaint);
    }


    private void  drawAddShelfButton(Canvas canvas){
        // The button is drawn only when is_collection is not "1". It is 200dp wide, centred, and
        // runs from 441dp to 483dp. Its 21dp corner radius is half its 42dp height, which gives a
        // pill shape. The label "加入书架随时阅读" (add to shelf to read any time) is centred with the
        // same baseline formula as drawCenteredText.
        if(!"1".equals(NovelDataManager.getInstance().getNovelInfo(bookId).getIs_collection())){
            Paint addShelfPaint = new Paint();
            addShelfPaint.setAntiAlias(true);
            int left = (getWidth()  - DisplayUtils.dp2px(200))/2;
            int top = DisplayUtils.dp2px(441);
            int  bootom = top + DisplayUtils.dp2px(42);
            adRect = new RectF(left, top,
                    left + DisplayUtils.dp2px(200), bootom);

            addShelfPaint.setStrokeWidth(0f);
            addShelfPaint.setStyle(Paint.Style.FILL);  //设置为FILL 为实心
            addShelfPaint.setColor(BaseApplication.getInstance().getResources().getColor(
                    ThemeManager.getThemeResource(R.color.read_viewad_bord_bg_color)));
            canvas.drawRoundRect(adRect,
                    DisplayUtils.dp2px(21),DisplayUtils.dp2px(21) ,addShelfPaint);

            TextPaint subTextPaint  = createTextPaint(
                    ThemeManager.getThemeResource(R.color.novel_read_ad_text),
                    DisplayUtils.sp2px(14), false, Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = subTextPaint.getFontMetrics();


            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseLine = adRect.centerY() + offsetY;
            canvas.drawText("加入书架随时阅读", adRect.centerX(), baseLine, subTextPaint);
        }
    }

}
