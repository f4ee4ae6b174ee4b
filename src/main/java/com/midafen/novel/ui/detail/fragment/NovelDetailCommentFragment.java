/*
 * Shows the comment section of a work's detail screen. A host pushes in the status, object id,
 * comment list and statistics through public setters, and the fragment rebuilds one row per
 * comment inside a container. onCreateView must run before those setters, because it builds the
 * sold-out and empty placeholders, stacks them in the root FrameLayout and finds the comment
 * layout that the show helpers and setStatus toggle. A status of "1" opens the comment area; any
 * other value ends in the sold-out placeholder. Every click goes through UrlRouter, and users
 * without a token are sent to the login route first.
 */
package com.midafen.novel.ui.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.DetailCallback;
import com.google.gson.Gson;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DateUtils;
import com.solmetec.library.utils.DialogToastUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.library.views.face.FaceTextView;

import java.util.List;

public class NovelDetailCommentFragment extends BaseRxFragment {

    FrameLayout commentRootLayout;
    /**
     * These three views are the mutually exclusive states of the section: sold-out, empty, and the
     * comment list layout. The first two are built in code rather than taken from the layout file.
     */
    View soldOutView;
    View emptyView;
    View commentLayout;
    private TextView commentNumberText;
    private TextView commentAddText;
    private LinearLayout commentContainer;

    private DetailCallback.DetailEventListener commentListener;
    /**
     * This is the last list passed to setCommentList. setStatus and onLikeChanged reuse it, and
     * the like listeners change its beans in place.
     */
    private List<CommentBean> comments;
    private Button moreButton;
    /**
     * It starts empty, and the show helpers treat that like any value other than "1", so the
     * sold-out branch is taken until setStatus supplies "1".
     */
    private String status = "";
    /**
     * Each comment route reads this when clicked. Until setObjectId runs it is null, and
     * String.format then writes the text null into the URL.
     */
    private String objectId;

    /**
     * The view is inflated with no parent so onCreateView can add it to the root FrameLayout. It
     * fills the generic empty-layout ids with the no-comment image and prompt texts.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_novel_common_empty, null);
        ImageView contentImage = emptyView.findViewById(R.id.content_empty_img);
        TextView contentTitle = emptyView.findViewById(R.id.content_empty_title);
        TextView contentDescription = emptyView.findViewById(R.id.content_empty_des);
        contentImage.setImageResource(R.drawable.mkz_pic_xs_default_commentnull);
        contentTitle.setText(R.string.mkz_load_data_comment_list_empty);
        contentDescription.setText(R.string.mkz_please_comment);
        return emptyView;
    }
    /**
     * This uses the same view ids as the empty layout but sets the sold-out image and texts.
     */
    private View createSoldOutView() {
        View soldOutView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_novel_sold_out, null);
        ImageView contentImage = soldOutView.findViewById(R.id.content_empty_img);
        TextView contentTitle = soldOutView.findViewById(R.id.content_empty_title);
        TextView contentDescription = soldOutView.findViewById(R.id.content_empty_des);
        contentImage.setImageResource(R.drawable.pic_detail_xsxj);
        contentTitle.setText(R.string.mkz_novel_slod_out);
        contentDescription.setText(R.string.mkz_novel_slod_out_des);
        return soldOutView;
    }

    /**
     * With status "1" this hides the empty placeholder and shows the list. The more button appears
     * only for three or more comments: 2 comments hide it, 3 show it. It needs comments to be
     * non-null. It leaves soldOutView untouched in that branch, and setStatus hides it.
     */
    private void showCommentsView() {
        if(StringUtils.isNotEmpty(status) && status.equals("1")){
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            if(comments.size()<3){
                moreButton.setVisibility(View.GONE);
            }else{
                moreButton.setVisibility(View.VISIBLE);
            }
        }else{
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With status "1" the comment layout stays visible along with the empty placeholder, so the
     * header and add button remain usable. The more button is hidden because there is nothing
     * further to list.
     */
    private void showEmptyState() {
        if(StringUtils.isNotEmpty(status) && status.equals("1")){
            emptyView.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }else{
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * This stores the status and redraws. For "1", it hides sold-out first, then picks the empty
     * or list state from the stored comments. For any other value, it runs the same choice and
     * then forces sold-out visible and the other two hidden, so the final state is sold-out
     * whatever the comments are.
     */
    public void setStatus(String status) {
        this.status = status;
        if(StringUtils.isNotEmpty(this.status) && this.status.equals("1")){
            soldOutView.setVisibility(View.GONE);
            if (ListUtils.isEmpty(comments)) {
                showEmptyState();
            }else{
                showCommentsView();
            }
        }else{
            if (ListUtils.isEmpty(comments)) {
                showEmptyState();
            }else{
                showCommentsView();
            }
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked first, then the target fragment. If neither implements the
        // listener, commentListener stays null.
        if (getActivity() instanceof DetailCallback.DetailEventListener) {
            commentListener = (DetailCallback.DetailEventListener) getActivity();
        } else if (getTargetFragment() instanceof DetailCallback.DetailEventListener) {
            commentListener = (DetailCallback.DetailEventListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_comment, container, false);
        commentRootLayout = rootView.findViewById(R.id.novel_detail_comment_root);

        // FrameLayout draws later children on top, so adding the placeholders after the inflated
        // children stacks them above the comment layout.
        soldOutView = createSoldOutView();
        emptyView = createEmptyView();
        commentLayout = rootView.findViewById(R.id.ll_comment);

        commentRootLayout.addView(soldOutView);
        commentRootLayout.addView(emptyView);

        TextView commentText = rootView.findViewById(R.id.novel_detail_comment);
        commentNumberText = rootView.findViewById(R.id.novel_detail_comment_number);
        commentAddText = rootView.findViewById(R.id.novel_detail_catalog_dir_scan);
        commentContainer = rootView.findViewById(R.id.novel_detail_comment_content);
        moreButton = rootView.findViewById(R.id.bt_more);
        // The more button opens the full comment list for objectId. The id is read at click time,
        // so a setObjectId call after onCreateView still applies.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format("xmtj://xsh/comment/list?type=%s&objectId=%s", "401", objectId);
                UrlRouter.openUrl(url);
            }
        });
        commentAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a comment needs a login token; with an empty token the login route opens
                // instead.
                if (StringUtils.isEmpty(UserManager.token)) {
                    UrlRouter.openUrl("xmtj://xsh/login");
                } else {
                    String url = String.format("xmtj://xsh/comment/add?type=%s&objectId=%s", "401", objectId);
                    UrlRouter.openUrl(url);
                }
            }
        });
        return rootView;
    }

    /**
     * This inflates one row without attaching it, fills it, and appends it to commentContainer at
     * the end. All of the row's listeners capture the same CommentBean, so a like tap changes that
     * object and the next rebuild shows the change.
     */
    private void addCommentItem(final CommentBean commentBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comment_list, commentContainer, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (StringUtils.isEmpty(UserManager.token)) {
                    UrlRouter.openUrl("xmtj://xsh/login");
                } else {
                    // The whole bean is serialised to JSON with Gson and passed as the
                    // extra_comment parameter, so the reply screen receives the full comment
                    // rather than only its id.
                    Gson writer = new Gson();
                    String url = String.format("xmtj://xsh/comment/reply?type=%s&objectId=%s&extra_comment=%s",
                            "401", objectId, writer.toJson(commentBean));
                    UrlRouter.openUrl(url);
                }
            }
        });

        PendantView avatar = view.findViewById(R.id.iv_avatar);
        ImageView verified = view.findViewById(R.id.user_v);
        TextView name = view.findViewById(R.id.tv_name);
        ImageView icon = view.findViewById(R.id.iv_pic);
        TextView content = (FaceTextView) view.findViewById(R.id.tv_context);
        TextView time = view.findViewById(R.id.tv_date);
        TextView like = view.findViewById(R.id.tv_like_num);
        TextView reply = view.findViewById(R.id.tv_reply_num);
        ImageView mReplyImage = view.findViewById(R.id.comment_image);
        TextView gif =  view.findViewById(R.id.comment_txt);
        ImageView imageToBig =  view.findViewById(R.id.image_to_big);
        FrameLayout imageLayout =  view.findViewById(R.id.comment_image_fl);
        // The enlarge hint starts hidden and is shown only when a tall image has its height capped
        // below.
        imageToBig.setVisibility(View.GONE);
        if (TextUtils.isEmpty(commentBean.getImage())) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            int[] wh = ImageUtils.getImageSize(commentBean.getImage());
            // A zero width or height from getImageSize skips resizing, and the image keeps the
            // size given by the layout.
            if (wh[0] != 0 && wh[1] != 0) {
                // The width is fixed at 200dp and the height follows the aspect ratio, capped at
                // 250dp. At density 3, 200dp is 600px; an 800x1200 image gives 1200/800*600 =
                // 900px, which is over 750px, so the hint shows and the height becomes 750.
                float width = DisplayUtils.dp2px(getContext(), 200);
                float height = (float) wh[1] / wh[0] * width;
                if (height > DisplayUtils.dp2px(getContext(), 250)) {
                    imageToBig.setVisibility(View.VISIBLE);
                } else {
                    imageToBig.setVisibility(View.GONE);
                }
                if (height > DisplayUtils.dp2px(getContext(), 250)) {
                    height = DisplayUtils.dp2px(getContext(), 250);
                }
                ViewGroup.LayoutParams lp = mReplyImage.getLayoutParams();
                lp.width = (int) width;
                lp.height = (int) height;
                mReplyImage.setLayoutParams(lp);
            }
            // The GIF label is chosen only by the ".gif" suffix of the image reference.
            if (commentBean.getImage().endsWith(".gif")) {
                gif.setVisibility(View.VISIBLE);
            } else {
                gif.setVisibility(View.GONE);
            }
            // The same drawable is used as both the loading placeholder and the error image.
            ImageUtils.display(getContext(), ImageUtils.buildUrl(commentBean.getImage(), "!cover-600-x"), mReplyImage, R.drawable.default_comment_bg, R.drawable.default_comment_bg);
        }

        mReplyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format("xmtj://xsh/viewPic?url=%s", commentBean.getImage());
                UrlRouter.openUrl(url);
            }
        });

        if (commentBean.getUid().equals(UserManager.getToken())) {
            commentBean.setAvatar_pendant(UserManager.phone);
        }
        avatar.setAvatarWithPendant(commentBean.getAvatar_pendant(), commentBean.getAvatar(), 38, 30);
        name.setText(commentBean.getNickname());
        // Only one badge is shown. The first true flag wins in the order official, author,
        // isBlackGoldVip, isPtGoldVip.
        if (commentBean.isOfficial()) {
            icon.setImageResource(R.drawable.mkz_comment_list_official);
            icon.setVisibility(View.VISIBLE);
        } else if (commentBean.isAuthor()) {
            icon.setImageResource(R.drawable.mkz_comment_list_author);
            icon.setVisibility(View.VISIBLE);
        } else if (commentBean.isBlackGoldVip()) {
            icon.setImageResource(R.drawable.mkz_ic_me_vip_hj);
            icon.setVisibility(View.VISIBLE);
        } else if (commentBean.isPtGoldVip()) {
            icon.setImageResource(R.drawable.mkz_ic_me_vip_bj);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // The verified mark prefers the identify flag over the official flag. An official
        // commenter who is also identified therefore shows the author mark.
        if (commentBean.isIdentify()) {
            verified.setImageResource(R.drawable.mkz_ic_author_v);
            verified.setVisibility(View.VISIBLE);
        } else if (commentBean.isOfficial()) {
            verified.setImageResource(R.drawable.mkz_ic_official_headimg);
            verified.setVisibility(View.VISIBLE);
        } else {
            verified.setVisibility(View.GONE);
        }

        // Face tags are replaced before Html.fromHtml. FaceImageGetter then loads the inline
        // images through Glide into the same TextView.
        FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(getContext()), content);
        content.setText(Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(commentBean.getContent()), imageGetter, null));
        time.setText(DateUtils.formatDate(commentBean.getCreateTime()));

        // A count of zero or less shows blank text rather than 0; the reply count below follows
        // the same rule.
        like.setText(commentBean.getLikeCount() > 0 ? commentBean.getLikeCount() + "" : "");
        if (commentBean.isMyLike()) {
            like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_like_on, 0, 0, 0);
            like.setTextColor(Color.parseColor("#2ccccc"));
        } else {
            like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_like_off, 0, 0, 0);
            like.setTextColor(Color.parseColor("#999999"));
        }
        // A tap flips the bean's like state and count in place and notifies commentListener; the
        // row is not redrawn here. Unliking never goes below zero, so a count of 0 stays 0.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserManager.token)) {
                    UrlRouter.openUrl("xmtj://xsh/login");
                } else if (commentBean.isMyLike()) {
                    commentListener.trackEvent(objectId, commentBean.getCommentId());
                    commentBean.setLikeStatus(false);
                    commentBean.setLikeCount(commentBean.getLikeCount() - 1 >= 0 ? commentBean.getLikeCount() - 1 : 0);
                } else {
                    commentListener.onTrackEnd(objectId, commentBean.getCommentId());
                    commentBean.setLikeStatus(true);
                    commentBean.setLikeCount(commentBean.getLikeCount() + 1);
                }
            }
        });

        reply.setText(commentBean.getReplyCount() > 0 ? commentBean.getReplyCount() + "" : "");
        reply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_replay, 0, 0, 0);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserManager.token)) {
                    UrlRouter.openUrl("xmtj://xsh/login");
                } else {
                    Gson writer = new Gson();
                    String url = String.format("xmtj://xsh/comment/reply?type=%s&objectId=%s&extra_comment=%s",
                            "401", objectId, writer.toJson(commentBean));
                    UrlRouter.openUrl(url);
                }
            }
        });

        commentContainer.addView(view);
    }

    /**
     * Old rows are cleared before the new list is stored, so repeated calls do not duplicate rows.
     * The clear is skipped while the container does not exist yet.
     */
    public void setCommentList(List<CommentBean> comments) {
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        this.comments = comments;
        if (ListUtils.isEmpty(comments)) {
            showEmptyState();
        } else {
            showCommentsView();
            for (CommentBean commentBean : comments) {
                addCommentItem(commentBean);
            }
        }
    }

    /**
     * After a toast, the list is rebuilt from the stored beans so that the like state and count
     * changed by the row listener become visible.
     */
    public void onLikeChanged(boolean isLike) {
        if (isLike) {
            DialogToastUtils.showToast(getContext(), getText(R.string.mkz_novel_comment_addlike), false);
        } else {
            DialogToastUtils.showToast(getContext(), getText(R.string.mkz_novel_comment_cancellike), false);
        }
        setCommentList(comments);
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void updateCommentCount(NovelStatisticsBean identity) {
        // The total comes from the statistics bean and is inserted into the string resource's
        // format argument.
        commentNumberText.setText(String.format(getString(R.string.mkz_novel_comment_total), identity.getComment_count() + ""));

    }
}
