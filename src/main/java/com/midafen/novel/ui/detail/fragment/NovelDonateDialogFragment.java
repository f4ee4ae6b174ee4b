/*
 * Shows a dialog where the user picks a gift for a novel and sends it, with prices checked against
 * the balance read from UserManager. Once the view exists, it shows the balance and loads the gift
 * list from NovelApiClient. A failed or empty response falls back to a built-in list of eight
 * gifts. showGifts installs a four-column grid whose adapter starts with the first gift selected,
 * and each selection change re-runs updateDonateButton, which switches the button between opening
 * the charge page and sending the gift. Sending closes the dialog, and a success is reported to
 * the DetailCallback found at attach time.
 */
package com.midafen.novel.ui.detail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.ui.detail.DetailCallback;
import rx.functions.Action1;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NovelDonateDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_buy, tv_balance, btn_donate;
    private RecyclerView recyclerView;
    /**
     * Created anew by each showGifts call and stays null until the first list is shown;
     * requestDonate checks for that before sending.
     */
    private GiftAdapter stbGiftAdapter;
    /**
     * Set in onAttach from the parent or target fragment; stays null when neither implements
     * DetailCallback, so the success path checks it before use.
     */
    private DetailCallback listener;
    private NovelIntroBean novelIntro;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both fragments implement the callback, the parent fragment wins over the target
        // fragment.
        if (getParentFragment() instanceof DetailCallback) {
            listener = (DetailCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DetailCallback) {
            listener = (DetailCallback) getTargetFragment();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, getArguments() returns null and this line throws, so the dialog has
        // to be built through newInstance.
        novelIntro = (NovelIntroBean) bundle.getSerializable("novel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_donate_novel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.vote_recycler);
        tv_buy = view.findViewById(R.id.tv_buy);
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is turned
        // back on after the underline is set.
        tv_buy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_buy.getPaint().setAntiAlias(true);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charge page through the app's URL router.
                UrlRouter.openUrl("xmtj://xsh/chargeMoney");
            }
        });
        tv_balance = view.findViewById(R.id.tv_balance);
        btn_donate = view.findViewById(R.id.btn_donate);
        // updateDonateButton replaces this listener as soon as a gift list is shown; until then,
        // taps go to this fragment's onClick.
        btn_donate.setOnClickListener(this);
        // The balance text is filled in before the gifts load, so it shows even if the request
        // never returns.
        updateBalance();
        loadGifts();
    }

    @Override
    public void onClick(View v) {

    }

    private void updateBalance() {
        // Both this text and the price check in updateDonateButton take the balance from
        // UserManager.timestamp.
        long balance = UserManager.timestamp;
        String msg = getString(R.string.mkz_novel_detail_money_balance, balance);
        tv_balance.setText(msg);
    }

    private void loadGifts() {
        // The request is composed with the base fragment's bindLifecycle(). It is fetched on the
        // io scheduler and delivered on the main thread, where the views are touched.
        NovelApiClient.getInstance().getGiftList(1, 10).compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure still fills the grid, using the built-in gifts.
                        showGifts(createDefaultGifts());
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult result) {
                        // A null result and an empty list both fall back to the defaults, so every
                        // response ends with a filled grid.
                        if (result == null || !ListUtils.isNotEmpty(result.getList())) {
                            showGifts(createDefaultGifts());
                        } else {
                            showGifts(result.getList());
                        }
                    }
                });


    }

    // Built-in gift list, seven fields per gift: id, title, price, cover, thumb, intro, remark
    private static List<MkzGift> createDefaultGifts() {
         String str[] = {"9", "爱心猫粮", "1", "http://static.example/image/20171201/5a210a1e2f1cc-100x100.jpg", "http://static.example/image/20180806/5b67bcd590cb1-100x100.png", "", "","10", "南瓜喵", "10", "http://static.example/image/20171204/5a24c3b13ae09-100x100.jpg", "http://static.example/image/20180806/5b67bcc231388-100x100.png", "", "","11", "喵喵玩具", "50", "http://static.example/image/20171204/5a24c42c6f170-100x100.jpg", "http://static.example/image/20180806/5b67bc8942639-100x100.png", "", "","12", "喵喵毛线", "88","http://static.example/image/20171204/5a24c46b9d267-100x100.jpg", "http://static.example/image/20180806/5b67bc76beb4f-100x100.png", "", "", "13", "喵喵项圈", "100", "http://static.example/image/20171204/5a24c4ab8eb59-100x100.jpg", "http://static.example/image/20180806/5b67bc6535896-100x100.png", "", "", "14", "喵喵手纸", "200", "http://static.example/image/20171204/5a24c4cd354c2-100x100.jpg", "http://static.example/image/20180806/5b67bc54584ce-100x100.png", "", "", "15", "喵喵跑车", "520", "http://static.example/image/20171204/5a24c50323919-100x100.jpg", "http://static.example/image/20180806/5b67bc3a6bf6e-100x100.png", "", "", "16", "喵喵别墅", "1314", "http://static.example/image/20171204/5a24c52db5823-100x100.jpg", "http://static.example/image/20180806/5b67bc19a06a4-100x100.png", "", ""};
        List<MkzGift> gifts = new ArrayList<MkzGift>(8);
        for (int i = 0; i < 8; i++) {
            MkzGift gift = new MkzGift();
            // Eight gifts of seven strings each make 56 entries, and gift i starts at index i * 7;
            // for example, i = 3 reads indices 21 to 27. The loop count, the stride and the array
            // must change together.
            int tmp = i * 7;
            // Each post-increment moves tmp to the next field, so the order of the setters must
            // match the field order in the array.
            gift.setId(str[tmp++]);
            gift.setTitle(str[tmp++]);
            gift.setPrice(str[tmp++]);
            gift.setCover(str[tmp++]);
            gift.setThumb(str[tmp++]);
            gift.setIntro(str[tmp++]);
            gift.setRemark(str[tmp++]);
            gifts.add(gift);
        }
        return gifts;
    }

    private void showGifts(List<MkzGift> gifts) {
        // A null or empty list changes nothing and leaves any earlier adapter in place.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        Context context = getContext();
        // Selection starts at index 0, so the first gift is picked by default and
        // updateDonateButton below has a gift to price.
        stbGiftAdapter = new GiftAdapter(context, gifts, 0);
        recyclerView.setAdapter(stbGiftAdapter);
        // A vertical grid of four columns; declaring it as LinearLayoutManager works because
        // GridLayoutManager extends that class.
        LinearLayoutManager linearStbLayoutManager = new GridLayoutManager(context, 4);
        linearStbLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearStbLayoutManager);
        // This call has to come after the adapter is created, because it reads the selected gift
        // from stbGiftAdapter.
        updateDonateButton();
    }

    /**
     * Compares the selected gift's price with the balance and rewires the button on every call.
     * For example, with a balance of 60, a price of 50 shows the reward label and sends, while a
     * price of 88 shows the charge label and opens the charge page. A price equal to the balance
     * counts as affordable.
     */
    private void updateDonateButton() {
        MkzGift gift = stbGiftAdapter.getSelectedGift();
        int price = gift.getPrice();
        long balance = UserManager.timestamp;
        if (balance < price) {
            btn_donate.setText(getText(R.string.mkz_read_balance_less_to_charge2));
            // Each call installs a new listener, replacing both the fragment listener set in
            // onViewCreated and any listener from an earlier call.
            btn_donate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openUrl("xmtj://xsh/chargeMoney");
                }
            });
        } else {
            btn_donate.setText(getText(R.string.mkz_novel_reward));
            btn_donate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDonate();

                }
            });
        }
    }

    private void requestDonate() {
        GiftAdapter adapter = stbGiftAdapter;
        // Returns without sending when no adapter exists yet.
        if (adapter == null) {
            return;
        }
        final MkzGift gift = adapter.getSelectedGift();
        // A loading dialog covers the request, and each of the two callbacks dismisses it.
        final Dialog dialog = DialogToastUtils.createLoadingDialog(getContext(), getString(R.string.mkz_requesting), true, null);
        // Sends the selected gift's id and price for the novel's story id, together with the
        // user's token and temporary user id.
        NovelApiClient.getInstance().sendGift(UserManager.token, UserManager.tempUserId, novelIntro.getStory_id(), gift.getId(), 1, gift.getPrice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The dialog fragment closes whether or not the server accepts the gift.
                        // Only a success reaches the listener; a rejection shows the server's
                        // message.
                        dismissAllowingStateLoss();
                        dialog.dismiss();
                        if (baseResult.isSuccess()) {
                            if (listener != null) {
                                listener.onGiftSent(gift);
                            }
                        } else {
                            DialogToastUtils.showToast(getContext(), baseResult.getMessage(), false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error closes both dialogs and shows the generic failure text instead
                        // of a server message.
                        dismissAllowingStateLoss();
                        dialog.dismiss();
                        DialogToastUtils.showToast(getContext(), R.string.mkz_request_failure, false);
                    }
                });
    }


    /**
     * Holds the gifts and the index of the selected one. A tap moves the selection and refreshes
     * every row with a payload, so only the highlight is redrawn.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {
        private Context context;
        private List<MkzGift> gifts;
        private int selectedIndex;
        private int imgSize;

        public GiftAdapter(Context context, List<MkzGift> gifts, int selectedIndex) {
            this.context = context;
            this.gifts = gifts;
            this.selectedIndex = selectedIndex;
            imgSize = DisplayUtils.dp2px(context, 60.0F);
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_novel_donate_item, parent, false);
            return new GiftViewHolder(view);
        }

        /**
         * selectedIndex must be a valid position in gifts; it starts at 0 and changes only through
         * item taps.
         */
        public MkzGift getSelectedGift() {
            return gifts.get(selectedIndex);
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind, which the super call forwards to the
            // two-argument onBindViewHolder; the change payload only toggles the highlight.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                if (position == selectedIndex) {
                    holder.selectedBg.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_2ccccc);
                } else {
                    // Color 0 is fully transparent, which clears the highlight.
                    holder.selectedBg.setBackgroundColor(0);
                }
            }
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position) {
            MkzGift gift = gifts.get(position);
            holder.textViw.setText(gift.getTitle());
            // buildUrl appends the '!avatar-100' suffix to the thumb URL, and the same circle
            // drawable serves as both placeholder and error image.
            ImageUtils.display(context, ImageUtils.buildUrl(gift.getThumb(), "!avatar-100"), holder.imageView, R.drawable.default_donate_circle_bg, R.drawable.default_donate_circle_bg);
            holder.priceViw.setText(gift.getPrice() + getString(R.string.mkz_gold));
            if (position == selectedIndex) {
                holder.selectedBg.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_2ccccc);
            } else {
                holder.selectedBg.setBackgroundColor(0);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition() at tap time instead of the bound position, so the
                    // index follows the row if it has moved.
                    selectedIndex = holder.getAdapterPosition();
                    // Refreshing every row with the payload redraws both the old and the new
                    // selection without reloading images. The button is then re-evaluated for the
                    // new price.
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    updateDonateButton();
                }
            });
        }
    }

    /**
     * Caches the row views: the image, the title, the price and the layout whose background marks
     * the selection.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViw, priceViw;
        LinearLayout selectedBg;

        public GiftViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textViw = itemView.findViewById(R.id.text);
            priceViw = itemView.findViewById(R.id.tv_price);
            selectedBg = itemView.findViewById(R.id.selected);
        }

    }

    /**
     * Packs layout hints (bottom gravity, wrap-content height, match-parent width), the source
     * page and the novel into the arguments. onCreate reads the novel back from the 'novel' key.
     */
    public static NovelDonateDialogFragment newInstance(NovelIntroBean novelIntro, String fromPage) {
        NovelDonateDialogFragment fragment = new NovelDonateDialogFragment();
        Bundle args = new Bundle();

        args.putInt("gravity", Gravity.BOTTOM);
        args.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        args.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        args.putString("source", fromPage);
        args.putSerializable("novel", novelIntro);

        fragment.setArguments(args);
        return fragment;
    }
}
