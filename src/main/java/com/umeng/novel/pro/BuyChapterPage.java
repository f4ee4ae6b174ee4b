/*
 * Draws the payment area of a chapter page below the content, as a centered 275dp column laid out
 * by fixed dp offsets from getContentBottom(). From top to bottom the column holds a support
 * notice at +15dp, the gold balance at +49dp, an optional voucher row at +71dp, the amount due at
 * +71dp (or +93dp with a voucher), an auto-buy toggle at +101dp (or +123dp), an outlined price
 * button at +144dp and a filled watch-ad button at +201dp. The auto-buy, price and watch-ad
 * methods store their rectangles in buyRect, priceRect and loginRect on the base class. The
 * voucher amount comes from UserManager.fundInfo, which must be non-null whenever a voucher or
 * price is drawn.
 */
package com.umeng.novel.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageTurnMode;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

public class BuyChapterPage extends PagePaymentRenderer {

	/**
	 * Decoded once in the constructor for the current theme and drawn on every voucher row, so a
	 * theme change needs a new page object.
	 */
	private Bitmap couponIcon;

	public BuyChapterPage(PageTurnMode mode) {
		super();
		couponIcon = BitmapFactory.decodeResource(BaseApplication
				.getInstance().getResources(), ThemeManager
				.getThemeResource(R.drawable.ic_read_djq));
		pageMode = mode;
	}

	@Override
	public void drawPriceLabel(Canvas canvas, String price, String balanceGold) {
		// Left edge of the 275dp column centered in the page; for example a 1080px width at 3x
		// density gives (1080 - 825) / 2 = 127px.
		int margin = (getWidth() - DisplayUtils.dp2px(275f)) / 2;
		int yPos = getContentBottom();
		Paint paintGray = new Paint();
		paintGray.setColor(BaseApplication
				.getInstance()
				.getResources()
				.getColor(
						ThemeManager
								.getThemeResource(R.color.read_dialog_color)));


		int realWx = DisplayUtils.dp2px(76f);

		TextPaint balancePaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color_xsh),DisplayUtils.sp2px(13f),false, Paint.Align.LEFT);
		String balanceText = ReadConstants.goldBalanceText + balanceGold;
		// Subtracting the negative font top turns the dp offset into the top of the text box
		// rather than its baseline; the same pattern is used for every row below.
		canvas.drawText(balanceText,margin,yPos + DisplayUtils.dp2px(49f) - balancePaint.getFontMetrics().top,balancePaint);


		int winWidth = getWidth();
		TextPaint leftPaint = createTextPaint(ThemeManager.getThemeResource(R.color.mkz_color_dir_author_name),DisplayUtils.sp2px(12f),false, Paint.Align.LEFT);
		String leftText = "- 支持正版阅读，感恩对作者大大的支持 -";
		// Horizontally centered across the full page width, not the 275dp column.
		canvas.drawText(leftText,(winWidth-leftPaint.measureText(leftText))/2,yPos + DisplayUtils.dp2px(15f) -  leftPaint.getFontMetrics().top , leftPaint);



		// Vertical offset of the amount-due row; it stays at 71dp without a voucher and moves to
		// 93dp below the voucher row when one exists.
		int heightPos = DisplayUtils.dp2px(71f);
		//画优惠券
		boolean hasVoucher = hasVoucher();
		if(hasVoucher){
			String voucherText = "";
			TextPaint normalPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color),DisplayUtils.sp2px(13f),false, Paint.Align.LEFT);

			voucherText = "价格：" + price + "书币";
			canvas.drawText(voucherText,margin, heightPos + yPos - normalPaint.getFontMetrics().top,normalPaint);


			Paint paintPink = new Paint();
			paintPink.setAntiAlias(true); // 设置是否使用抗锯齿功能
			paintPink.setStrokeWidth(0);
			paintPink.setStyle(Paint.Style.FILL);// 实心矩形
			paintPink.setColor(BaseApplication.getInstance().getResources()
					.getColor(ThemeManager.getThemeResource(R.color.mkz_color_ffece8)));
			// The voucher pill starts 6dp after the measured end of the price text, so its
			// position follows the length of the price string.
			float couponX = normalPaint.measureText(voucherText) + margin + DisplayUtils.dp2px(6f);
			int couponY = heightPos + yPos + DisplayUtils.dp2px(18f);
			//画圆角
			int iconWidth = DisplayUtils.dp2px(9f);
			// Pill is 125dp wide and 18dp tall with 9dp corner radii, so its ends are fully
			// rounded.
			RectF bgRect = new RectF(couponX,heightPos + yPos,couponX + DisplayUtils.dp2px(125f),couponY);
			canvas.drawRoundRect(bgRect,iconWidth,iconWidth,paintPink);
			canvas.drawBitmap(couponIcon,couponX + DisplayUtils.dp2px(6f), heightPos +yPos,null);
			TextPaint voucherPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color),DisplayUtils.sp2px(11f),false, Paint.Align.LEFT);

			long voucher = UserManager.fundInfo.getVoucher();
			// Voucher deduction is capped at the price: with price "30" and a voucher of 50 it
			// shows 30, with a voucher of 10 it shows 10. A non-numeric price makes parseInt
			// throw.
			long realUse = voucher>=Integer.parseInt(price)?Integer.parseInt(price):voucher;
			String voucherText2 = "代金券抵扣" + realUse + "书币";
			canvas.drawText(voucherText2,couponX + DisplayUtils.dp2px(26f),heightPos + yPos - voucherPaint.getFontMetrics().top + DisplayUtils.dp2px(1.5f),voucherPaint);




			// Pushes the amount-due row 22dp lower so it clears the voucher row; drawBuyBorder
			// applies the same 22dp shift to the auto-buy row.
			heightPos = DisplayUtils.dp2px(93f);
		}






		TextPaint priceLabelPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_color),DisplayUtils.sp2px(14f), true, Paint.Align.LEFT);
		float labelWidth = priceLabelPaint.measureText(ReadConstants.needPayText);
		canvas.drawText(ReadConstants.needPayText,margin,heightPos + yPos-priceLabelPaint.getFontMetrics().top,priceLabelPaint);

		TextPaint priceTextPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_money_color),DisplayUtils.sp2px(14f), true, Paint.Align.LEFT);
		// Amount due is price minus the whole voucher, clamped at zero: price 30 with voucher 10
		// gives 20, with voucher 50 gives -20 and then 0.
		int realPrice = Integer.parseInt(price) - (int)UserManager.fundInfo.getVoucher();
		realPrice = realPrice<0?0:realPrice;
		canvas.drawText(realPrice + ReadConstants.coinUnit,margin + labelWidth,heightPos + yPos-priceTextPaint.getFontMetrics().top,priceTextPaint);


	}

	/**
	 * Deliberate no-op for this page style.
	 */
	@Override
	public void drawBuyBorders(Canvas canvas, boolean isAutoFirst,
			boolean shouldCheck) {

	}

	/**
	 * Deliberate no-op for this page style.
	 */
	@Override
	public void drawPriceButton(Canvas canvas, String price, int currentGold,
			boolean isQuitChecked) {

	}

	/**
	 * Draws the same watch-ad button as drawChargeBorder, with shouldCheck fixed to false.
	 */
	@Override
	public void drawVipBorder(Canvas canvas, boolean shouldCheck) {
		drawChargeBorder(canvas, false);
	}

	@Override
	public void drawChargeBorder(Canvas canvas, boolean shouldCheck) {

		Paint paint = new Paint();
		paint.setAntiAlias(true); // 设置是否使用抗锯齿功能
		int screenWidth = getWidth();
		int marginLeft = (screenWidth - DisplayUtils.dp2px(275f)) / 2;
		// Places the watch-ad button 57dp below the top of the 42dp price button, leaving a 15dp
		// gap between them.
		int yPos = getContentBottom() + DisplayUtils.dp2px(144f) + DisplayUtils.dp2px(57f);
		int infoRadius = DisplayUtils.dp2px(42f);
		int drawHei = yPos + infoRadius;
		int shadowSize = DisplayUtils.dp2px(0.5f);
		loginRect = new RectF(marginLeft, yPos, marginLeft
				+ DisplayUtils.dp2px(275f), drawHei);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);// 实心矩形
		paint.setColor(BaseApplication
				.getInstance()
				.getResources()
				.getColor(
						ThemeManager
								.getThemeResource(R.color.mkz_color_247CFF)));
		canvas.drawRoundRect(loginRect, DisplayUtils.dp2px(23f),
				DisplayUtils.dp2px(23f), paint);

		TextPaint massagePaint = createTextPaint(ThemeManager.getThemeResource(R.color.novel_read_ad_text),DisplayUtils.sp2px(14f), false, Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = massagePaint.getFontMetrics();
		// Baseline offset that centers the glyph box on the rectangle: with top -40 and bottom 10
		// it is 25 - 10 = 15px below the rectangle's center.
		float centerY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
		centerY = centerY + loginRect.centerY();
		String massage = "";
		// With task info the label names how many chapters an advert unlocks; without it the
		// format call has no placeholder and leaves the text unchanged.
		if(NovelDataManager.getInstance().getTaskInfo() != null){
			massage = "看广告解锁后面%s个章节";
			String xianzhi = "" + NovelDataManager.getInstance().getTaskInfo().number;
			massage = String.format(massage, xianzhi);
		} else {
			massage = "看广告解锁章节";
			massage = String.format(massage, "");
		}
		canvas.drawText(massage, loginRect.centerX(), centerY, massagePaint);
	}

	@Override
	public void drawBuyBorder(Canvas canvas, boolean autoBuy) {
		// The on or off toggle image is decoded again on every call according to autoBuy.
		Bitmap autoBuyCheck = null;

		if (autoBuy) {
			autoBuyCheck = BitmapFactory.decodeResource(BaseApplication
					.getInstance().getResources(), ThemeManager
					.getThemeResource(R.drawable.xsh_ic_read_zdgm_on));
		} else {
			autoBuyCheck = BitmapFactory.decodeResource(BaseApplication
					.getInstance().getResources(), ThemeManager
					.getThemeResource(R.drawable.xsh_ic_read_zdgm_off));
		}
		Paint paint = new Paint();
		paint.setColor(0x00000000);
		int marginLeft = (getWidth() - DisplayUtils.dp2px(275f)) / 2;
		int yPos = getContentBottom() + DisplayUtils.dp2px(101f);
		// Matches the 22dp shift in drawPriceLabel so the toggle stays below the amount-due row
		// when a voucher is shown.
		if (hasVoucher()) {
			yPos = getContentBottom() + DisplayUtils.dp2px(123f);
		}
		int borderRadius = DisplayUtils.dp2px(0f);
		// The tap rectangle spans the full column width and the toggle image's height, so tapping
		// the label text also hits it, while the fill paint stays fully transparent.
		buyRect = new RectF(marginLeft + 0, yPos + 0, getWidth() - marginLeft
				+ 0, autoBuyCheck.getHeight() + yPos + 0);
		canvas.drawRoundRect(buyRect, borderRadius, borderRadius, paint);
		canvas.drawBitmap(autoBuyCheck, marginLeft, yPos, null);

		TextPaint readAutoTextPaint = createTextPaint(ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color),DisplayUtils.sp2px(12f), false, Paint.Align.LEFT);
		int autoBuyNextTextX = marginLeft + 0 + autoBuyCheck.getWidth()
				+ DisplayUtils.dp2px(6f);
		// Text top sits 1dp above the icon top; subtracting the negative ascent turns that top
		// into a baseline.
		int autoBuyNextTextY = yPos + 0 - DisplayUtils.dp2px(1f);
		canvas.drawText(ReadConstants.autoBuyNextText, autoBuyNextTextX,
				autoBuyNextTextY - readAutoTextPaint.getFontMetrics().ascent,
				readAutoTextPaint);

	}

	@Override
	public void drawPriceText(Canvas canvas, String price) {
		Paint paint = new Paint();
		paint.setAntiAlias(true); // 设置是否使用抗锯齿功能
		int screenWidth = getWidth();
		int marginLeft = (screenWidth - DisplayUtils.dp2px(275f)) / 2;
		// Price button sits 144dp below the content bottom and is 42dp tall with 23dp corner
		// radii.
		int yPos = getContentBottom() + DisplayUtils.dp2px(144f);
		int infoRadius = DisplayUtils.dp2px(42f);
		int drawHei = yPos + infoRadius;
		priceRect = new RectF(marginLeft, yPos, marginLeft
				+ DisplayUtils.dp2px(275f), drawHei);
		paint.setColor(BaseApplication
				.getInstance()
				.getResources()
				.getColor(
						ThemeManager
								.getThemeResource(R.color.read_dir_text_money_color)));
		paint.setStrokeWidth(DisplayUtils.dp2px(1f));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(BaseApplication
				.getInstance()
				.getResources()
				.getColor(
						ThemeManager
								.getThemeResource(R.color.read_viewad_bord_bg_color)));
		canvas.drawRoundRect(priceRect, DisplayUtils.dp2px(23f),
				DisplayUtils.dp2px(23f), paint);
		// Second pass with a fully transparent fill, so only the 1dp outline is visible.
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);// 实心矩形
		paint.setColor(0x00000000);
		canvas.drawRoundRect(priceRect, DisplayUtils.dp2px(23f),
				DisplayUtils.dp2px(23f), paint);

		TextPaint priceTextPaint = createTextPaint(ThemeManager.getThemeResource(R.color.mkz_color_247CFF),DisplayUtils.sp2px(15f),false, Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = priceTextPaint.getFontMetrics();
		float centerY = (fontMetrics.bottom - fontMetrics.top) / 2
				- fontMetrics.bottom;
		centerY = centerY + priceRect.centerY();
		canvas.drawText(price, priceRect.centerX(), centerY, priceTextPaint);
	}
}
