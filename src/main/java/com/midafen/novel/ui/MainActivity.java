package com.midafen.novel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.novel.bookshelf.NovelBookshelfFragment;
import com.solmetec.novel.bookstore.BookStoreFragment;
import com.solmetec.novel.mine.MineFragment;

/**
 * The main screen (xmtj://xsh/home): bookstore, bookshelf and mine tabs over a bottom bar. The
 * tabs' fragments are shown and hidden, not paged. A link query parameter is opened on top, except
 * xmtj://xsh/choose, which shows the bookstore tab.
 * Tapping the bookstore tab while it shows brings the bookstore back to its first page.
 */
public class MainActivity extends BaseRxActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.home_ll_1, R.id.home_ll_2, R.id.home_ll_3};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_novel_layout_main);
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            fragments[i] = manager.findFragmentByTag(tag(i));
            if (fragments[i] instanceof NovelBookshelfFragment) {
                setEditListener((NovelBookshelfFragment) fragments[i]);
            }
        }
        selectTab(0);
        openLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // home reached again while this screen runs (e.g. the reader's "go to the bookstore")
        selectTab(0);
        openLink(intent);
    }

    private void openLink(Intent intent) {
        String link = UrlRouter.getQueryValue(intent, "link", "");
        if ("xmtj://xsh/choose".equals(link)) {
            // "choose books" (the empty history's button): no screen answers it; books are chosen in the bookstore
            selectTab(0);
        } else if (link != null && link.length() > 0) {
            UrlRouter.openUrl(link);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                if (i == 0 && currentTab == 0) {
                    ((BookStoreFragment) fragments[0]).scrollToFirstPage(0);
                }
                selectTab(i);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index && fragments[i] == null) {
                fragments[i] = createTab(i);
                transaction.add(R.id.content_fragment, fragments[i], tag(i));
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The fragment of each tab.
     */
    private Fragment createTab(int index) {
        if (index == 0) {
            return BookStoreFragment.newInstance();
        }
        if (index == 2) {
            return new MineFragment();
        }
        NovelBookshelfFragment bookshelf = NovelBookshelfFragment.newInstance();
        setEditListener(bookshelf);
        return bookshelf;
    }

    /**
     * Hides the bottom bar while the bookshelf is being edited.
     */
    private void setEditListener(NovelBookshelfFragment bookshelf) {
        bookshelf.setEditListener(new NovelBookshelfFragment.EditModeListener() {
            @Override
            public void onEditStart(int selectCount) {
                findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            }

            @Override
            public void onSelectionCleared() {
                // the bottom bar stays hidden until editing ends
            }

            @Override
            public void onEditEnd() {
                findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            }
        });
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }
}
