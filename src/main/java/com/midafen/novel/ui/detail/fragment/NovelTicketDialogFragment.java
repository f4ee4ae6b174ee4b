/*
 * Shows a dialog where the user spends tickets on a novel. Once the view exists, it fills in the
 * novel's cover, title and ticket total, shows the user's ticket count from NovelUserManager, and
 * lays out six vote choices in a three-column grid. Tapping an affordable choice calls
 * requestVote, which sends the vote, closes the dialog and shows the server message. On success,
 * requestVote also refreshes the user's funds and reports the count to the DetailCallback found at
 * attach time. One ticket count read from NovelUserManager decides both which choices look enabled
 * and which taps send a request.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.DetailCallback;
import com.umeng.novel.pro.NovelUserManager;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NovelTicketDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tv_month_ticket, tv_buy, btn_vote;
    private TicketAdapter ticketAdapter;
    private NovelIntroBean novelIntro;
    /**
     * Set in onAttach and cleared in onDetach, so a vote result arriving after detach skips the
     * callback.
     */
    private DetailCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // getArguments() is null unless the fragment was built with arguments, as newInstance
        // does; without them this line throws.
        novelIntro = (NovelIntroBean) bundle.getSerializable("novel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_vote_novel, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.vote_recycler);
        tv_month_ticket = view.findViewById(R.id.tv_month_ticket);
        tv_buy = view.findViewById(R.id.tv_buy);
        tv_buy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_buy.getPaint().setAntiAlias(true);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ticket purchase page through the URL router.
                UrlRouter.openUrl("xmtj://xsh/buyTicket");
            }
        });
        btn_vote = view.findViewById(R.id.btn_vote);
        // btn_vote is wired to this fragment's onClick, which reacts only to the tv_buy id.
        btn_vote.setOnClickListener(this);
        // The novel header is bound first. The ticket count and the vote choices both read the
        // user's fund info from NovelUserManager.
        bindNovelInfo(view,novelIntro);
        updateTicketCount();
        showVoteList();
    }

    @Override
    public void onClick(View v) {
        // Only a view with the tv_buy id reacts here; clicks from views with any other id do
        // nothing.
        if (v.getId() == R.id.tv_buy) {
            UrlRouter.openUrl("xmtj://xsh/buyTicket");
        }
    }
    private void requestVote(final int count) {
        // The context is captured before the request, so the callbacks can still show a toast
        // after the dialog has been dismissed.
        final Context context = getContext();
        final Dialog dialog = DialogToastUtils.createLoadingDialog(context, getString(R.string.mkz_requesting), true, null);
        // Sends the chosen ticket count for the novel's story id. The request is composed with
        // bindLifecycle() and its results arrive on the main thread.
        NovelApiClient.getInstance().voteNovel(UserManager.token, UserManager.tempUserId, novelIntro.getStory_id(),count)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissAllowingStateLoss();
                        DialogToastUtils.dismissDialog(dialog);
                        DialogToastUtils.showToast(context, R.string.mkz_request_failure, false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // The dialog closes and the server message is shown whether the vote
                        // succeeded or not.
                        dismissAllowingStateLoss();
                        DialogToastUtils.dismissDialog(dialog);
                        DialogToastUtils.showToast(context, result.getMessage(), false);
                        if (result.isSuccess()) {
                            // After a success, the user's funds are fetched again and the listener
                            // receives the number of tickets voted.
                            NovelUserManager.getInstance().fetchUserFund();
                            if (listener != null) {
                                listener.onItemSelected(count);
                            }
                        }
                    }
                });
    }

    private void updateTicketCount() {
        // getRecom_ticket() supplies the count shown in the header; showVoteList reads the same
        // value for the adapter.
        long ticketCount = NovelUserManager.getInstance().getUserFundInfo().getRecom_ticket();
        String msg = getString(R.string.mkz_novel_detail_month_ticket, ticketCount);
        tv_month_ticket.setText(msg);

    }

    private void showVoteList() {
        List<String> list = new ArrayList<>();
        list.add("1张");
        list.add("2张");
        list.add("3张");
        list.add("4张");
        list.add("5张");
        list.add("全部");
        Context context = getContext();
        // The adapter gets a snapshot of the ticket count, which is not read again while the
        // dialog stays open.
        ticketAdapter = new TicketAdapter(context, list, NovelUserManager.getInstance().getUserFundInfo().getRecom_ticket());
        recyclerView.setAdapter(ticketAdapter);
        // Three columns lay the six choices out in two rows.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    private static class TicketViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout backgroundView;
        TextView typeView;
        public TicketViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            backgroundView = itemView.findViewById(R.id.view_bg);
            typeView = itemView.findViewById(R.id.type);
        }

    }

    private class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {
        private Context context;
        private List<String> items;
        /**
         * Snapshot of the user's ticket count, used both to pick each row's colors and to decide
         * whether a tap sends a vote.
         */
        private long ticketCount;

        public TicketAdapter(Context context, List<String> items, long ticketCount) {
            this.context = context;
            this.items = items;
            this.ticketCount = ticketCount;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            // With zero tickets, every choice is drawn greyed out.
            if (ticketCount != 0) {
                // Items 0..4 stand for 1..5 tickets, the last item for all tickets
                long point;
                if (position < 5) {
                    point = position + 1;
                } else {
                    point = ticketCount;
                }

                // With 3 tickets, positions 0 to 2 (1 to 3 tickets) are highlighted and positions
                // 3 and 4 (4 and 5 tickets) are greyed. Position 5 is always highlighted, because
                // it stands for the full count.
                if (position == 5 || point <= ticketCount) {
                    holder.backgroundView.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_247cff);
                    holder.typeView.setTextColor(getResources().getColor(R.color.mkz_color_222222));
                    holder.textView.setTextColor(getResources().getColor(R.color.mkz_color_222222));
                } else {
                    holder.backgroundView.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_e2e6ec);
                    holder.typeView.setTextColor(getResources().getColor(R.color.mkz_color_a1a6ac));
                    holder.textView.setTextColor(getResources().getColor(R.color.mkz_color_a1a6ac));
                }


            } else {
                holder.typeView.setTextColor(getResources().getColor(R.color.mkz_color_a1a6ac));
                holder.textView.setTextColor(getResources().getColor(R.color.mkz_color_a1a6ac));
                holder.backgroundView.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_e2e6ec);
            }

            // The listener keeps the bound position and repeats the count rule used for the
            // colors. With 3 tickets, position 4 asks for 5 and is ignored, while position 5 votes
            // 3.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long count;
                    if (position < 5) {
                        count = position + 1;
                    } else {
                        count = ticketCount;
                    }

                    // A tap on a greyed choice, or any tap with zero tickets, sends nothing; the
                    // long count is narrowed to int for the request.
                    if (ticketCount != 0 && count <= ticketCount) {
                        requestVote((int) count);
                    }
                }
            });
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_novel_vote_item, parent, false);
            return new TicketViewHolder(view);
        }
    }

    private void bindNovelInfo(View rootView, NovelIntroBean novelIntroBean) {
        ImageView novelImgView = rootView.findViewById(R.id.comic_img);
        // buildUrl appends the '!cover-200-x' suffix to the cover URL, and a single loading
        // drawable serves as both placeholder and error image.
        String coverUrl = ImageUtils.buildUrl(novelIntroBean.getCover(), "!cover-200-x");
        ImageUtils.display(getContext(), coverUrl, novelImgView, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
        TextView comicNameView = rootView.findViewById(R.id.comic_name);
        comicNameView.setText(novelIntroBean.getTitle());
        TextView comicTicketView = rootView.findViewById(R.id.comic_ticket);
        // The empty-string prefix turns the ticket total into text before the unit string is
        // appended.
        comicTicketView.setText("" + novelIntroBean.getTicketNum() + getText(R.string.mkz_sheet));

    }

    /**
     * Packs layout hints (bottom gravity, wrap-content height, match-parent width), the source
     * page and the novel into the arguments. onCreate depends on the 'novel' key set here.
     */
    public static NovelTicketDialogFragment newInstance(NovelIntroBean novelIntro, String fromPage) {
        NovelTicketDialogFragment fragment = new NovelTicketDialogFragment();
        Bundle args = new Bundle();

        args.putInt("gravity", Gravity.BOTTOM);
        args.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        args.putInt("width", WindowManager.LayoutParams.MATCH_PARENT);
        args.putString("source", fromPage);
        args.putSerializable("novel", novelIntro);

        fragment.setArguments(args);
        return fragment;
    }

}
