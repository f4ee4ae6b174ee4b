/*
 * Renders one recommended novel as a list row. The row layout is inflated into this view itself.
 * setData fills the cover, title, author and theme, intro, word count and up to three tags;
 * setLimitFreeVisible toggles a badge; setClick sends taps on the row to the novel's detail route.
 * Every constructor runs init, so the child views exist before any setter is called.
 */
package com.midafen.novel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.RecommendBean;
import com.solmetec.library.greendao_bean.NovelTagBean;
import com.solmetec.library.utils.CommonUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.List;

public class RecommendView extends LinearLayout {
    private SelectableRoundedImageView coverView;
    private ImageView limitFreeIcon;
    private TextView titleView;
    private TextView authorView;
    private TextView introView;
    private TextView wordsView;
    private TextView tagsView;
    /**
     * Inflating with attachToRoot true returns the root that was passed in, so this field holds
     * this view itself and setClick makes the whole row clickable.
     */
    public View rootView;
    private Context context;

    public RecommendView(Context context) {
        super(context);
        init(context);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_recommend, this, true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, and a height fitted to
        // the row's content.
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        coverView = (SelectableRoundedImageView) rootView.findViewById(R.id.novel_cover);
        limitFreeIcon = (ImageView) rootView.findViewById(R.id.novel_limit_free);
        titleView = (TextView) rootView.findViewById(R.id.novel_name);
        authorView = (TextView) rootView.findViewById(R.id.novel_author_type);
        introView = (TextView) rootView.findViewById(R.id.novel_intro);
        wordsView = (TextView) rootView.findViewById(R.id.novel_word);
        tagsView = (TextView) rootView.findViewById(R.id.novel_label);
    }

    public void setClick(final RecommendBean bean) {
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(String.format("xmtj://xsh/detail?novelId=%s", bean.getStory_id()));
            }
        });
    }

    public void setData(RecommendBean bean) {
        // The cover URL gets a size suffix from buildUrl, and the same loading drawable serves as
        // both the placeholder and the error image.
        ImageUtils.display(context, ImageUtils.buildUrl(bean.getCover(), "!cover-400-x"), coverView, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4);
        titleView.setText(bean.getTitle());
        authorView.setText(bean.getAuthor_title() + " . " + NovelLabelUtils.getThemeName(bean.getTheme_id()));
        introView.setText(bean.getIntro());
        // getWords must hold a plain decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException and the views below are never set.
        wordsView.setText(CommonUtils.formatCount(Integer.parseInt(bean.getWords())) + "字");
        // tags
        String labelsStr = "";
        // Only the first three tags are shown, each prefixed with " #", so tags A, B, C, D give "
        // #A #B #C". With no tags the label is set to the empty string, which clears any earlier
        // value.
        if (ListUtils.isNotEmpty(bean.getTags())) {
            List<NovelTagBean> labels = bean.getTags();
            if(labels.size()>3){
                labels = labels.subList(0,3);
            }
            for (NovelTagBean tagBean : labels) {
                labelsStr = labelsStr + " #" + tagBean.getTitle();
            }
        }
        tagsView.setText(labelsStr);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * GONE rather than INVISIBLE, so the badge takes no space when the novel is not limited-free.
     */
    public void setLimitFreeVisible(RecommendBean bean) {
        if (bean.isIs_limit_free()) {
            limitFreeIcon.setVisibility(VISIBLE);
        } else {
            limitFreeIcon.setVisibility(GONE);
        }
    }
}
