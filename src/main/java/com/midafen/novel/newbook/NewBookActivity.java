/*
 * Screen that lists novels in a collapsing-header layout with swipeable pages. The channelId query
 * value picks the mode. "0" builds two tabs backed by NovelChannelFragment instances created with
 * "1" and "0". Any other value builds one page created with "2", hides the tab strip and swaps the
 * header art and title. An app-bar offset listener switches the toolbar background and title
 * visibility between the fully expanded and fully collapsed states.
 */
package com.midafen.novel.newbook;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.home.NovelChannelFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.novel.pro.BaseFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.UrlRouter;
import com.solmetec.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NewBookActivity extends BaseRxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        super.onCreate(savedInstanceState);
        // A missing channelId falls back to "0", which selects the two-tab layout.
        String channelId = UrlRouter.getQueryValue(getIntent(), "channelId", "0");
        setContentView(R.layout.xsh_activity_layout_newbook);
        findViewById(R.id.newbook_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartTabLayout tabGradient = (SmartTabLayout) findViewById(R.id.smart_tab_layot);
        ViewPager vpGradient = (ViewPager) findViewById(R.id.newbook_vp);
        // Only the exact string "0" selects the two-tab branch. Values such as "1" or "abc" all
        // take the single-page branch.
        final boolean isFemaleChannel = "0".equals(channelId);
        final String[] titles;
        // titles and fragments are final because the anonymous tab provider and adapter capture
        // them. Their orders must match, since the tab at position n shows titles[n] over
        // fragments[n].
        final List<Fragment> fragments = new ArrayList<>();
        if (isFemaleChannel) {
            titles = new String[]{"女生必看", "男生必看"};
            // Position 0 gets the instance built with "1" and position 1 the one built with "0",
            // in step with the titles order.
            NovelChannelFragment femaleFragment = NovelChannelFragment.newInstance("1");
            fragments.add(femaleFragment);
            NovelChannelFragment maleFragment = NovelChannelFragment.newInstance("0");
            fragments.add(maleFragment);
        } else {
            titles = new String[]{"限免小说"};
            vpGradient.setBackgroundResource(R.drawable.xsh_shape_bg_new_book);
            NovelChannelFragment freeFragment = NovelChannelFragment.newInstance("2");
            fragments.add(freeFragment);
        }
        tabGradient.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // attachToRoot must stay false. With true, inflate would return the container
                // rather than the new tab view.
                View view = LayoutInflater.from(NewBookActivity.this).inflate(R.layout.mkz_layout_novel_bookstore_tab, container, false);
                TextView tv = (TextView) view.findViewById(R.id.tab_tv);
                tv.setText(titles[position]);
                return view;
            }
        });
        // The adapter serves the prebuilt list, so getItem returns the same instances every time
        // and never creates new ones.
        vpGradient.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // The adapter must be set before this call, because the tab layout builds its tabs from
        // the pager's adapter here.
        tabGradient.setViewPager(vpGradient);
        vpGradient.setCurrentItem(0);

        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collaps_layut);
        AppBarLayout appbar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        View ll_top = findViewById(R.id.newbook_ll_top);
        ImageView iv_top = (ImageView) findViewById(R.id.newbook_iv_top);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView tv_title = (TextView) findViewById(R.id.newbook_tv_title);
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the header is fully expanded, so the toolbar turns
                // transparent and the title is hidden.
                if (verticalOffset == 0) {
                    toolbar.setBackgroundResource(R.drawable.mkz_bg_transparent);
                    tv_title.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (isFemaleChannel) {
                        toolbar.setBackgroundResource(R.drawable.xsh_bg_xscx_img_s);
                    } else {
                        toolbar.setBackgroundResource(R.drawable.xsh_bg_xsxm_img_s);
                    }
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        });
        // The single-page mode needs no tab strip. It also gets its own header background, top
        // image and title text, and its toolbar starts on the collapsed background.
        if (!isFemaleChannel) {
            tabGradient.setVisibility(View.GONE);
            ll_top.setBackgroundResource(R.drawable.xsh_bg_xsxm_img);
            iv_top.setImageResource(R.drawable.xsh_pic_xsxm_top);
            tv_title.setText("限免小说");
            toolbar.setBackgroundResource(R.drawable.xsh_bg_xsxm_img_s);
        }
    }
}
