/*
 * Drives the reader's page list. Each NovelPage becomes a pay, sold-out, cover or normal page,
 * chosen in getItemType, created in createItemViewHolder and filled in bindItem; subclasses handle
 * normal and cover pages. The pay, sold-out and cover holders receive this adapter, and onClick
 * serves as their View.OnClickListener. It reads the chapter, book or id from the view's tag and
 * checks login and balance through UserManager and NovelDataManager. It then forwards the result
 * to the ReadActionListener. The adapter-wide flags autoBuy and footerVisible trigger a full
 * rebind when they change, so every bound page shows the new state.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.ReadConstants;
import com.midafen.novel.ui.read.page.ReadTheme;
import com.solmetec.library.base.AppConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;

import java.util.List;

public abstract class NovelPageAdapter extends BaseMultiTypeAdapter<NovelPage, BaseViewHolder>
        implements View.OnClickListener {
    /**
     * Receives every action resolved in onClick; each dispatch checks it for null, so clicks
     * before setListener do nothing except the ad-ticket toast, which shows regardless.
     */
    private ReadActionListener listener;

    /**
     * Font size and theme are read from ReadConfigManager once, when the adapter is constructed;
     * bindPayItem and bindSoldOutItem use these stored values rather than re-reading the config.
     */
    int fontSize = ReadConfigManager.getInstance().getTextSize();
    ReadTheme readTheme = ReadConfigManager.getInstance().getTheme();
    /**
     * Must be set before any pay page is bound or a purchase or ticket button is clicked, because
     * those paths call novelBean.getStory_id().
     */
    NovelBean novelBean;

    /**
     * Shared by all pay pages: toggled by the auto-buy checkbox, drawn as that checkbox's selected
     * state, and passed with each purchase request from need_login.
     */
    boolean autoBuy = false;
    
    /**
     * When false, bindFooter hides the footer's root view but keeps its spacer visible.
     */
    protected boolean footerVisible;
    protected Context context;
    /**
     * createItemViewHolder inflates the pay, sold-out and cover layouts with this, so it must be
     * non-null before the first such holder is created.
     */
    protected LayoutInflater inflater;
    AdProvider adProvider;

    public NovelPageAdapter(List<NovelPage> f, Context context) {
        super(f);
        this.context = context;
    }

    /**
     * Dispatches by view id. Buttons that need a signed-in user first test UserManager.token; when
     * it is empty the listener gets onTip with a code string ("7" to "10", one per button) instead
     * of the action. The casts assume the tag types set during binding: chapter buttons hold a
     * NovelChapter, cover_add2Book a NovelBean and cover_more a String id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (listener != null) {
                NovelChapter chapterBean = (NovelChapter) v.getTag();
                listener.onChapterBuy(chapterBean);
            }
        } else if (id == R.id.read_view_ad_ticket_btn) {
            if (TextUtils.isEmpty(UserManager.token)) {
                if (listener != null) {
                    listener.onTip("9");
                }
            } else {
                // The toast is only a notice; the chapter is still forwarded to onChapterSelected
                // below even when the ad task is done.
                if (NovelDataManager.getInstance().isAdTaskDone()) {
                    DialogToastUtils.showCustomToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mkz_today_read_ad_count_is_used_up), false);
                }
                if (listener != null) {
                    NovelChapter chapterBean = (NovelChapter) v.getTag();
                    listener.onChapterSelected(chapterBean);
                }
            }
        } else if (id == R.id.auto_buy_check) {
            if (listener != null) {
                // The flag changes only when a listener exists; the full rebind redraws every
                // bound auto-buy checkbox with the new state.
                autoBuy = !autoBuy;
                listener.onLoadingChanged(autoBuy);
                notifyDataSetChanged();
            }
        } else if (id == R.id.use_read_ticket_btn) {
            if (TextUtils.isEmpty(UserManager.token)) {
                if (listener != null) {
                    listener.onTip("8");
                }
            } else {
                if (listener != null) {
                    NovelChapter chapterBean = (NovelChapter) v.getTag();
                    // NovelDataManager's count for this book picks the call: above zero goes to
                    // onChapterFinished, zero or below to onChapterNext.
                    int gold_count = NovelDataManager.getInstance().getChapterCount(novelBean.getStory_id());
                    if (gold_count > 0) {
                        listener.onChapterFinished(chapterBean);
                    } else {
                        listener.onChapterNext(chapterBean);
                    }
                }
            }
        } else if (id == R.id.need_login_buy_vip) {
            if (TextUtils.isEmpty(UserManager.token)) {
                if (listener != null) {
                    listener.onTip("7");
                }
            } else {
                // With a token but loggedIn false the listener is dismissed; for logged-in users
                // bindPayItem makes this view unclickable, so this branch does nothing for them.
                if (!UserManager.loggedIn) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        } else if (id == R.id.need_login) {
            if (TextUtils.isEmpty(UserManager.token)) {
                if (listener != null) {
                    listener.onTip("10");
                }
            } else {
                NovelChapter chapterBean = (NovelChapter) v.getTag();
                NovelIntroBean novelIntroBean = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
                // The book's intro must be present in NovelDataManager, since it is dereferenced.
                // Price type 3 compares UserManager.timestamp with the whole-book price and sends
                // onChapterDownloaded; other types compare with the chapter price and send
                // onChapterLoaded. A smaller value sends onReset. Example: timestamp 50 against
                // chapter price 30 gives onChapterLoaded; 20 gives onReset.
                if (novelIntroBean.getPrice_type()==3) {
                    if (UserManager.timestamp >= novelIntroBean.getPrice()) {
                        if (listener != null) {
                            listener.onChapterDownloaded(chapterBean,novelIntroBean.getPrice(),novelBean.getStory_id(), autoBuy);
                        }
                    } else {
                        if (listener != null) {
                            listener.onReset();
                        }
                    }
                }else{
                    if (UserManager.timestamp >= chapterBean.getPrice()) {
                        if (listener != null) {
                            listener.onChapterLoaded(chapterBean, novelBean.getStory_id(), autoBuy);
                        }
                    } else {
                        if (listener != null) {
                            listener.onReset();
                        }
                    }
                }

            }
        } else if (id == R.id.slodout_tothter) {
            if (listener != null) {
                listener.onClear();
            }
        } else if (id == R.id.chapter_slod_out_feedback) {
            if (listener != null) {
                NovelChapter chapterBean = (NovelChapter) v.getTag();
                listener.onChapterPrevious(chapterBean);
            }
        } else if (id == R.id.cover_add2Book) {
            if (listener != null) {
                // This local shadows the novelBean field; the book comes from the tag, not from
                // the adapter.
                NovelBean novelBean = (NovelBean) v.getTag();
                listener.onUrlLoaded(novelBean.getStory_id());
            }
        } else if (id == R.id.cover_more) {
            if (listener != null) {
                String storyId = (String) v.getTag();
                listener.showMessage(storyId);
            }
        }
    }

    /**
     * View type 101 yields a FooterViewHolder only when footerView is set; otherwise it falls
     * through to the base class like any other type.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 101: 尾部View
        if (viewType == 101) {
            if (footerView != null) {
                return new FooterViewHolder(footerView);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    public void setListener(ReadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Any type other than 4, 3 and 6 goes to bindNormalItem, which also receives the position.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, NovelPage page, int position, int type) {
        // 4: 付费页, 3: 下架页, 6: 封面页
        if (type == 4) {
            bindPayItem(holder, page);
        } else if (type == 3) {
            bindSoldOutItem(holder, page);
        } else if (type == 6) {
            bindCoverItem(holder, page);
        } else {
            bindNormalItem(holder, page, position);
        }
    }

    /**
     * createItemViewHolder falls back to this for every type other than 4, 3 and 6.
     */
    protected abstract BaseViewHolder createNormalViewHolder(ViewGroup parent);

    protected abstract void bindNormalItem(BaseViewHolder holder, NovelPage page, int position);

    protected abstract void bindCoverItem(BaseViewHolder holder, NovelPage page);

    /**
     * Stores the view through setFooterView, which onCreateViewHolder uses for type 101, then
     * rebinds all items.
     */
    public void addHeaderView(View view) {
        setFooterView(view);
        notifyDataSetChanged();
    }

    /**
     * 显示尾部View
     */
    public void showFooter() {
        // Notifies only on the false-to-true change, so repeated calls do not rebind the list.
        if (!footerVisible) {
            footerVisible = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Flags are checked in a fixed order. A page marked both for buying and as sold out renders as
     * a pay page (4), and the cover flag counts only when neither is set. Unflagged pages use the
     * base class's type.
     */
    @Override
    public int getItemType(int position) {
        NovelPage page = getItem(position);
        if (page.isShowBuy()){
            return 4;
        }
        if (page.isChapterSlodOut()){
            return 3;
        }
        if (page.isCover()){
            return 6;
        }
        return super.getItemType(position);
    }

    /**
     * Pay, sold-out and cover holders receive this adapter so their buttons route to onClick;
     * every other type is delegated to createNormalViewHolder.
     */
    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            return new PayViewHolder(inflater.inflate(R.layout.mkz_novel_read_pay_item, parent, false), this);
        }
        if (viewType == 3) {
            return new SoldOutViewHolder(inflater.inflate(R.layout.mkz_novel_read_chapter_slod_out_layout, parent, false), this);
        }
        if (viewType == 6) {
            return new CoverViewHolder(inflater.inflate(R.layout.mkz_novel_read_cover_item, parent, false), this);
        }
        return createNormalViewHolder(parent);
    }

    /**
     * Replaces the single page at position with the given pages in place. At position 2, a list of
     * three pages fills 2 to 4 and shifts later pages down by two. An empty list just removes the
     * page. A full rebind follows.
     */
    public void replacePages(int position, List<NovelPage> p) {
        dataList.remove(position);
        dataList.addAll(position, p);
        notifyDataSetChanged();
    }

    /**
     * Only a FooterViewHolder is handled; footerSpace stays visible in both states and
     * footerVisible decides whether root is VISIBLE or GONE.
     */
    @Override
    protected void bindFooter(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (footerVisible) {
                footerViewHolder.footerSpace.setVisibility(View.VISIBLE);
                footerViewHolder.root.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.footerSpace.setVisibility(View.VISIBLE);
                footerViewHolder.root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skips the first getTitleLines() lines and joins the rest with no separator; titleLines 1
     * with lines ["T", "a", "b"] gives "ab". If titleLines is not below the line count the result
     * is empty.
     */
    public String buildPageText(NovelPage page) {
        StringBuilder builder = new StringBuilder();
        for (int i = page.getTitleLines(); i < page.getLines().size(); i++) {
            builder.append(page.getLines().get(i));
        }
        return builder.toString();
    }

    /**
     * Fills a pay page with the title and preview text in the reader's font and theme, and the
     * price after vouchers. Button labels follow UserManager.timestamp, and the buttons are tagged
     * with the chapter for onClick. It dereferences novelBean, UserManager.fundInfo and the book's
     * intro from NovelDataManager, so all must be non-null.
     */
    private void bindPayItem(BaseViewHolder holder, NovelPage page) {
        if (holder instanceof PayViewHolder) {
            PayViewHolder payViewHolder = (PayViewHolder) holder;
            payViewHolder.chapterTitle.setText(page.getTitle());
            // The title size is the fontSizesWide entry at the index where the current fontSize
            // sits in fontSizes, so the two arrays must be parallel.
            int index = ReadConstants.indexOfValue(fontSize, ReadConstants.fontSizes);
            int fontsize = ReadConstants.fontSizesWide[index];
            payViewHolder.chapterTitle.setTextSize(fontsize);
            payViewHolder.chapterTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getFontColor()));
            payViewHolder.payRoot.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getBgColor()));
            // Item height is the screen width less two fixed dp amounts converted to pixels, the
            // same formula SoldOutViewHolder.bindPage uses.
            holder.itemView.getLayoutParams().height = AppConfig.screenWidth - DisplayUtils.dp2px(44.0F) - DisplayUtils.dp2px(36.0F);
            payViewHolder.chapterAbort.setText(buildPageText(page));
            payViewHolder.chapterAbort.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getFontColor()));
            payViewHolder.chapterAbort.setTextSize(this.fontSize);
            // Adds fontSize as extra line spacing on top of a 1.2 multiplier.
            payViewHolder.chapterAbort.setLineSpacing(this.fontSize, 1.2F);
            payViewHolder.novelReadPayTips.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.mkz_color_dir_author_name)));
            long chapterPrice = 0;
            NovelChapter  chapter = page.getCurrentChapter();
            NovelIntroBean novelIntroBean = NovelDataManager.getInstance().getIntro(novelBean.getStory_id());
            long hasVoucher = UserManager.fundInfo.getVoucher();
            // The applied voucher is capped at the page price: with 50 in vouchers and a price of
            // 30, 30 is deducted; with 10 in vouchers, all 10 are.
            long voucher = hasVoucher;
            if (hasVoucher > 0) {
                if (hasVoucher >= page.getPrice()) {
                    voucher = page.getPrice();
                }
                payViewHolder.chapterPriceLayout.setVisibility(View.VISIBLE);
                payViewHolder.chapterPrice.setText("价格：" + page.getPrice() + "书币");
                payViewHolder.chapterPrice.setText("代金券抵扣" + voucher + "书币");
            } else {
                payViewHolder.chapterPriceLayout.setVisibility(View.GONE);
            }

            // Amount due is page price minus applied voucher, e.g. 30 - 10 = 20. For price type 3
            // it becomes the whole-book price from the intro, and a negative result is shown as 0.
            chapterPrice = page.getPrice() - voucher;
            if (novelIntroBean.getPrice_type() == 3) {
                chapterPrice = novelIntroBean.getPrice();
            }
            if (chapterPrice < 0) {
                chapterPrice = 0;
            }
            String price;
            String font;
            if (ThemeManager.getTheme() == ThemeManager.ThemeMode.NIGHT) {
                font = "#8D451E";
            } else {
                font = "#FF7830";
            }

            // Html.fromHtml turns the font tag into a colored span around the amount; the color
            // depends on night mode.
            price = "需支付：<font color=" + "'" + font + "'" + ">" + String.valueOf(chapterPrice) + "书币" + "</font>";
            payViewHolder.price.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_color)));
            payViewHolder.price.setText(Html.fromHtml(price));
            // Both ticket buttons and needLogin carry the chapter so onClick can read it back from
            // the tag.
            payViewHolder.readViewAdTicketBtn.setTag(chapter);
            payViewHolder.useReadTicketBtn.setTag(chapter);
            payViewHolder.readViewAdTicketBtn.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.mkz_novel_bg_btn_read_ticket));
            payViewHolder.useReadTicketBtn.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.mkz_novel_bg_btn_read_ticket));

            payViewHolder.useReadTicketBtn.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_order_color)));
            payViewHolder.readViewAdTicketBtn.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.novel_read_ad_text)));

            // With task info available the ad button states how many chapters it unlocks;
            // otherwise it shows a generic label.
            if (NovelDataManager.getInstance().getTaskInfo() != null) {
                payViewHolder.readViewAdTicketBtn.setText(String.format("看广告解锁后面%s个章节", NovelDataManager.getInstance().getTaskInfo().number + ""));
            } else {
                payViewHolder.readViewAdTicketBtn.setText(String.format("看广告解锁章节", ""));
            }
            payViewHolder.needLogin.setTag(chapter);
            payViewHolder.needLogin.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.mkz_color_247CFF)));
            payViewHolder.needLogin.setBackgroundResource(ThemeManager.getThemeResource(R.drawable.mkz_novel_bg_btn_buy));
            payViewHolder.needLoginBuyVip.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_money_color)));

            payViewHolder.needLoginBuyVip.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_open_vip_getdiscount));
            if (chapter.isVip()) {
                payViewHolder.needLoginBuyVip.setText(BaseApplication.getInstance().getString(R.string.mkz_read_story_free_by_charge_vip));
            }
            payViewHolder.needLoginBuyVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            payViewHolder.needLoginBuyVip.getPaint().setAntiAlias(true);//抗锯齿
            payViewHolder.needLoginBuyVip.setClickable(true);

            if (NovelDataManager.getInstance().isSupportAd(novelBean.getStory_id())) {
                payViewHolder.novelReadSpace.setVisibility(View.VISIBLE);
                payViewHolder.novelReadViewAd.setVisibility(View.VISIBLE);
            } else {
                payViewHolder.novelReadSpace.setVisibility(View.GONE);
                payViewHolder.novelReadViewAd.setVisibility(View.GONE);
            }
            //先隐藏adview
            payViewHolder.novelReadSpace.setVisibility(View.GONE);
            payViewHolder.useReadTicketBtn.setVisibility(View.GONE);

            payViewHolder.autoBuyCheck.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getThemeResource(R.drawable.mkz_novel_ic_read_check_seletor), 0, 0, 0);
            // Shows the adapter-wide autoBuy flag that onClick toggles.
            payViewHolder.autoBuyCheck.setSelected(autoBuy);
            payViewHolder.autoBuyCheck.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color)));
            payViewHolder.goldAndTicket.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_self_silver_color_xsh)));
            // Without a token the balance reads zero and needLogin's label is not set here; the
            // labels and prices below apply only when a token exists.
            if (TextUtils.isEmpty(UserManager.token)) {
                payViewHolder.goldAndTicket.setText("余额：0书币");
            } else {
                NovelDataManager.getInstance().getChapterCount(novelBean.getStory_id());
                String goldcount = String.valueOf(UserManager.timestamp) + BaseApplication.getInstance().getString(R.string.mkz_money);
                payViewHolder.goldAndTicket.setText("余额：" + goldcount);
                // needLogin shows mkz_pay_now when UserManager.timestamp covers the page price,
                // otherwise the top-up prompt; e.g. 50 against 30 shows mkz_pay_now.
                if (UserManager.timestamp >= page.getPrice()){
                    payViewHolder.needLogin.setText(BaseApplication.getInstance().getString(R.string.mkz_pay_now));
                }else{
                    payViewHolder.needLogin.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge));
                }
                if (UserManager.loggedIn) {
                    // For logged-in users the VIP line shows vipDiscount times ten and the saved
                    // amount, and it becomes unclickable. With vipDiscount 0.5 and price 25 it
                    // shows 5 and 12, because the int cast truncates 12.5.
                    String hasVip = String.format(BaseApplication.getInstance().getString(R.string.mkz_novel_has_discounts), "" + (int) (UserManager.vipDiscount * 10));
                    int salePrice = (int) (page.getPrice() * (1 - UserManager.vipDiscount));

                    String oldDiscount = hasVip + salePrice + BaseApplication.getInstance().getString(R.string.mkz_money);
                    payViewHolder.needLoginBuyVip.setText(oldDiscount);
                    payViewHolder.needLoginBuyVip.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

                    payViewHolder.needLoginBuyVip.setClickable(false);
                    payViewHolder.needLoginBuyVip.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.read_dir_text_self_silver_color));

                    int vipPrice;
                    if (UserManager.hasVipDiscount()) {
                        // Rounds up: price 25 with vipDiscount 0.5 gives 13. Without a discount
                        // the full page price is used. It only decides whether mkz_pay_now
                        // replaces the label; a lower balance keeps the label set above.
                        vipPrice = (int) Math.ceil(page.getPrice() * UserManager.vipDiscount);
                    } else {
                        vipPrice = (int) page.getPrice();
                    }

                    // The displayed amount is recomputed from page price minus voucher, clamped at
                    // zero, and redrawn with a larger font.
                    chapterPrice = page.getPrice() - voucher;
                    if (chapterPrice < 0) {
                        chapterPrice = 0;
                    }
                    if (ThemeManager.getTheme() == ThemeManager.ThemeMode.NIGHT) {
                        font = "#A23E27";
                    } else {
                        font = "#FF613C";
                    }

                    price = "需支付：<font color=" + "'" + font + "'" + "><big><big>" + String.valueOf(chapterPrice) + "</big></big></font> 书币";
                    payViewHolder.price.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getThemeResource(R.color.read_dir_text_color)));
                    payViewHolder.price.setText(Html.fromHtml(price));

                    if (UserManager.timestamp >= vipPrice) {
                        payViewHolder.needLogin.setText(BaseApplication.getInstance().getString(R.string.mkz_pay_now));
                    }
                }

                // Price type 3 sells the whole book: the ad button and auto-buy checkbox are
                // hidden and needLogin is labelled from the balance against the intro's price,
                // replacing any label set above.
                if (novelIntroBean.getPrice_type()==3){
                    payViewHolder.readViewAdTicketBtn.setVisibility(View.GONE);
                    payViewHolder.autoBuyCheck.setVisibility(View.GONE);
                    if (UserManager.timestamp >= novelIntroBean.getPrice()){
                        payViewHolder.needLogin.setText(BaseApplication.getInstance().getString(R.string.mkz_pay_all_story));
                    }else{
                        payViewHolder.needLogin.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_gold_less_tocharge));
                    }
                }
            }
        }
    }

    /**
     * The holder binds itself; only the background comes from the adapter's stored readTheme.
     */
    protected void bindSoldOutItem(BaseViewHolder holder, NovelPage page) {
        if (holder instanceof SoldOutViewHolder) {
            SoldOutViewHolder soldOutViewHolder = (SoldOutViewHolder) holder;
            soldOutViewHolder.bindPage(page);
            soldOutViewHolder.rootView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), readTheme.getBgColor()));
        }
    }
}
