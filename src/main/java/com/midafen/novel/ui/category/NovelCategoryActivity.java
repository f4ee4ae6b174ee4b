/*
 * Reads the audience, theme and status from the link, builds the option lists, and hosts a list
 * fragment that shows the novels. Each tap on the filter control opens a new popup set to the
 * current choices. Each choice the popup reports is stored, and all four choices go to the
 * fragment together.
 */
package com.midafen.novel.ui.category;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midafen.novel.NovelLabelUtils;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean.FliterDataBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The category screen (xmtj://xsh/category?gender=&theme=|finish=): the novels of one audience
 * (gender 1 male, else female) with the theme or the status that the link gives as JSON of a
 * {@link NovelLabelBean.Label} or a {@link FliterDataBean}. Its filter control opens
 * {@link CategoryFilterPopup}, whose choices narrow the list.
 */
public class NovelCategoryActivity extends BaseRxActivity implements CategoryFilterPopup.FilterListener {
    /**
     * Starts empty; onCreate puts the "all" label first and then the audience's own labels, so
     * index 0 means all themes.
     */
    private final List<NovelLabelBean.Label> themes = new ArrayList<>();
    private final List<FliterDataBean> statuses = Arrays.asList(NovelLabelUtils.statusAll,
            NovelLabelUtils.statusSerial, NovelLabelUtils.statusEnd);
    private final List<FliterDataBean> wordCounts = Arrays.asList(NovelLabelUtils.wordCountAll,
            NovelLabelUtils.wordCountUnder30, NovelLabelUtils.wordCount30To50, NovelLabelUtils.wordCount50To100,
            NovelLabelUtils.wordCountOver100);
    private final List<FliterDataBean> orders = Arrays.asList(NovelLabelUtils.sortClick,
            NovelLabelUtils.sortCollect, NovelLabelUtils.sortTicket, NovelLabelUtils.sortSale);
    /**
     * The current choices. Null means none is chosen, which the popup shows as the first entry of
     * its list.
     */
    private NovelLabelBean.Label theme;
    private FliterDataBean status;
    private FliterDataBean wordCount;
    private FliterDataBean order;
    /**
     * Remembers whether the popup was expanded, so the next popup opens the same way.
     */
    private boolean expanded;
    private NovelCategoryListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_category);
        // Any gender other than 1 picks the female labels, including the default 2 when the link
        // has none.
        int gender = UrlRouter.getQueryValue(getIntent(), "gender", 2);
        // Gson gives null for an empty or absent parameter, so theme and status are null unless
        // the link carries them.
        theme = new Gson().fromJson(UrlRouter.getQueryValue(getIntent(), "theme", ""), NovelLabelBean.Label.class);
        status = new Gson().fromJson(UrlRouter.getQueryValue(getIntent(), "finish", ""), FliterDataBean.class);
        themes.add(NovelLabelUtils.allLabel);
        themes.addAll(gender == 1 ? NovelLabelUtils.maleLabels : NovelLabelUtils.femaleLabels);
        ((TextView) findViewById(R.id.tv_title)).setText(theme != null ? theme.getTitle() : status != null ? status.getTitle() : "");
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.btn_action).setOnClickListener(v -> new CategoryFilterPopup(this,
                themes, themeIndex(), statuses, index(statuses, status), wordCounts, index(wordCounts, wordCount),
                orders, index(orders, order), expanded, this).show());
        listFragment = NovelCategoryListFragment.newInstance(gender, null, theme, status, null);
        getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, listFragment).commit();
    }

    @Override
    public void onFilterSelected(RecyclerView.Adapter adapter, int type, int index, NovelLabelBean.Label theme, FliterDataBean fliterDataBean) {
        // Type 0 is the theme, 1 the status and 2 the word count; any other type is taken as the
        // order.
        if (type == 0) {
            this.theme = theme;
        } else if (type == 1) {
            status = fliterDataBean;
        } else if (type == 2) {
            wordCount = fliterDataBean;
        } else {
            order = fliterDataBean;
        }
        // All four choices are sent on every change, so changing one keeps the others.
        listFragment.updateFilter(order, this.theme, status, wordCount);
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        expanded = isExpand;
    }

    /** The chosen theme's place in the list (by id); the first ("all") when none is chosen. */
    private int themeIndex() {
        // The theme comes from JSON or from the popup, so it is matched by id rather than by
        // object. With themes all, 12 and 15, a theme of id 15 gives 2, and an unknown id gives 0.
        for (int i = 0; theme != null && i < themes.size(); i++) {
            if (themes.get(i).getId() == theme.getId()) {
                return i;
            }
        }
        return 0;
    }

    /** The chosen filter's place in its list (by value); the first when none is chosen. */
    private static int index(List<FliterDataBean> list, FliterDataBean chosen) {
        // Matched by value for the same reason. A link status whose value no entry has shows as
        // the first entry.
        for (int i = 0; chosen != null && i < list.size(); i++) {
            if (list.get(i).getValue() == chosen.getValue()) {
                return i;
            }
        }
        return 0;
    }
}
