/*
 * Draws a payment bar below the page content and leaves the border, label, button and text drawing
 * to subclasses. drawPaymentBar fills the bar background and then picks the button label, discount
 * line, price and voucher text from UserManager state, the page and the novel's intro. It then
 * calls the abstract draw methods in a fixed order. getContentBottom places the bar's top edge
 * using layout values inherited from PageLayoutConfig and the current page mode.
 */
package com.umeng.novel.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ScreenUtils;
import com.solmetec.library.utils.UserManager;

public abstract class PagePaymentRenderer extends PageLayoutConfig {
    public RectF buyRect;
    public RectF chargeRect;
    public RectF vipRect;
    public RectF loginRect;
    public RectF cancelRect;
    public RectF priceRect;
    /**
     * getContentBottom reads this field; in SCROLL mode the vertical padding is left out of the
     * bar's top offset.
     */
    public PageTurnMode pageMode;


    public void drawPaymentBar(String novelId, Canvas canvas, NovelPage page, String gold, int drawBg, boolean drawBuyBorders, boolean drawvipBorder, boolean drawStoredBorder, boolean drawStoredBorders) {
        Paint paint = new Paint();
        paint.setColor(drawBg);

        // The bar spans the full width, from the content bottom down to 35dp above the view's
        // bottom edge.
        int sTop = getContentBottom();
        int sBottom = getHeight() - DisplayUtils.dp2px(35);

        RectF sRect = new RectF(0,
                sTop,
                getWidth(),
                sBottom);

        canvas.drawRect(sRect, paint);


        String textBtn = BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge);
        NovelIntroBean introBean = NovelDataManager.getInstance().getIntro(novelId);
        int price = page.getPrice();
        String textCoinGet = BaseApplication.getInstance().getString(R.string.mkz_novel_open_vip_getdiscount);
        int color = R.color.read_dir_text_money_color;
        String timeText = UserManager.fundInfo.getVoucher()+"代金券";
        boolean hasBg = true;
        // A non-empty token counts as signed in. The else branch instead shows zero vouchers,
        // "0书币" as gold and a login prompt, and skips the price checks.
        if (!TextUtils.isEmpty(UserManager.token)) {
            if (UserManager.timestamp >= price) {
                textBtn = BaseApplication.getInstance().getString(R.string.mkz_pay_now);
            }
            if (UserManager.loggedIn) {
                color = R.color.read_dir_text_self_silver_color;
                hasBg = false;
                // The discount line uses the undiscounted price. With price 99 and vipDiscount 0.5
                // it shows the factor 5 and a saving of (int)(49.5) = 49. Only after that, when
                // hasVipDiscount is true, does price become ceil(49.5) = 50 for the timestamp
                // check and the price label.
                String zhe = String.format(BaseApplication.getInstance().getString(R.string.mkz_novel_has_discounts), (int) (UserManager.vipDiscount * 10) + "");
                int saveGold = (int) (price * (1.0f - UserManager.vipDiscount));


                textCoinGet = zhe + saveGold + BaseApplication.getInstance().getString(R.string.mkz_money);

                if (UserManager.hasVipDiscount()) {
                    price = (int) Math.ceil(price * UserManager.vipDiscount);
                }

                // The UserManager.timestamp comparison is repeated against the discounted price,
                // so a value that fell short of the full price can still show the pay-now label.
                if (UserManager.timestamp >= price) {
                    textBtn = BaseApplication.getInstance().getString(R.string.mkz_pay_now);
                }
            } else {
                if (page.isVip()) {
                    textCoinGet = BaseApplication.getInstance().getString(R.string.mkz_read_story_free_by_charge_vip);
                }
            }
            // price type 3: the whole novel is bought at once
            if (introBean.getPrice_type() == 3) {
                // For price type 3, the label depends only on the intro's price and overrides both
                // earlier checks.
                textBtn = UserManager.timestamp >= introBean.getPrice() ? BaseApplication.getInstance().getString(R.string.mkz_pay_all_story) : BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge);
            }
        } else {
            timeText = "0"+"代金券";

            gold = "0书币";
            textBtn = BaseApplication.getInstance().getString(R.string.mkz_novel_read_after_login);
            if (page.isVip()) {
                textCoinGet = BaseApplication.getInstance().getString(R.string.mkz_read_story_free_by_charge_vip);
            }
        }
        String priceText = String.valueOf(price);
        //加载价格
        if (introBean.getPrice_type() == 3) {
            // Price type 3 shows the intro price and skips all the border drawing.
            priceText = introBean.getPrice() + "";
        } else {
            // Both flags draw the vip border; drawStoredBorder alone draws the charge border;
            // drawStoredBorders alone draws the buy borders; neither flag draws none of these
            // three. The buy border below is drawn in every case except price type 3.
            if (drawStoredBorder && drawStoredBorders) {
                drawVipBorder(canvas, drawvipBorder);
            } else {
                if (drawStoredBorder) {
                    drawChargeBorder(canvas, true);
                } else {
                    if (drawStoredBorders) {
                        drawBuyBorders(canvas, true, drawvipBorder);
                    }
                }
            }
            drawBuyBorder(canvas, drawBuyBorders);
        }
        // The label joins the gold text and the voucher text. The three final draws run in this
        // order, so on the canvas a later draw covers an earlier one where they overlap.
        drawPriceLabel(canvas, priceText, gold + " " + timeText);
        drawPriceButton(canvas, textCoinGet, color, hasBg);
        drawPriceText(canvas, textBtn);
    }
    public abstract void drawBuyBorder(Canvas canvas, boolean drawBuyBorder);
    public abstract void drawVipBorder(Canvas canvas, boolean drawvipBorder);
    public abstract void drawBuyBorders(Canvas canvas, boolean drawBuyBorders, boolean drawvipBorder);
    public abstract void drawChargeBorder(Canvas canvas, boolean drawStoredBorder);
    public abstract void drawPriceLabel(Canvas canvas, String priceText, String label);
    public abstract void drawPriceButton(Canvas canvas, String coinGet, int color, boolean hasBg);
    public abstract void drawPriceText(Canvas canvas, String textBtn);

    public int getContentBottom() {
        int offY = getBarHeight();
        if (pageMode != PageTurnMode.SCROLL) {
            offY += getVerticalPadding();
        }
        // Full-screen mode also adds the status bar height to the offset.
        if (isFullScreen())
            offY += ScreenUtils.getStatusBarHeight();
        return offY;
    }


    protected boolean hasVoucher() {
        return UserManager.fundInfo.getVoucher() > 0;
    }
}
