/*
 * Builds a vertical root holding a toolbar header, a one-pixel divider and, as the third child,
 * the page layout, and makes the toolbar the support action bar. onCreate applies the theme from
 * reportRecordLook before super.onCreate, installs the root, then sets the back icon and toolbar
 * color. The title setters write into the R.id.title view of the default toolbar content and do
 * nothing when getCustomToolbarLayout returns a layout.
 */
package com.solmetec.library.base.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.R;

public abstract class BaseToolBarActivity extends BaseRxActivity {

    protected Toolbar toolbar;
    protected LinearLayout rootContainer;
    private View divider;

    @Override
    public void setTitle(CharSequence title) {
        //使用默认样式时需要个性设置
        if (toolbar != null&&getCustomToolbarLayout()==0) {
            // Only the default toolbar content is assumed to hold R.id.title, hence the
            // getCustomToolbarLayout check.
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.setText(title);
        }
    }

    public void setTitleSize(int sp) {
        if (toolbar != null&&getCustomToolbarLayout()==0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    @Override
    public void setTitle(int res) {
        setTitle(getResources().getString(res));
    }

    @Override
    public void setContentView(int res) {
        // Children 0 and 1 are the header and divider, so an earlier page layout at index 2 is
        // replaced rather than stacked.
        if (rootContainer != null&&rootContainer.getChildCount() > 2) {
            rootContainer.removeViewAt(2);
        }
        View.inflate(this, res, rootContainer);
    }

    private View createLayout() {
        rootContainer = new LinearLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.setLayoutParams(params);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        View header = View.inflate(this, R.layout.mkz_layout_base_toolbar, null);
        toolbar = header.findViewById(R.id.toolbar);
        // A blank title keeps the toolbar's own title text empty, leaving the R.id.title view to
        // show titles.
        toolbar.setTitle(" ");
        int custom = getCustomToolbarLayout();
        // A custom layout replaces the default content inside the toolbar, which also turns off
        // the title setters.
        if (custom != 0 && toolbar != null) {
            View.inflate(this, custom, toolbar);
        } else {
            View.inflate(this, R.layout.mkz_layout_toolbar_content_default, toolbar);
        }
        rootContainer.addView(header);
        divider = new View(this);
        // Full width and one pixel tall.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(R.color.mkz_color_f0f0f0);
        rootContainer.addView(divider);
        return rootContainer;
    }

    /**
     * Acts only once the support action bar is set in onCreate; resId 0 picks the default return
     * drawable.
     */
    public void showBackIcon(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            if (resId != 0) {
                toolbar.setNavigationIcon(resId);
            } else {
                toolbar.setNavigationIcon(R.drawable.xsh_ic_nav_return);
            }
        }
    }

    public void initBackIcon(){
        showBackIcon(0);
    }

    public void setDividerColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setDividerVisibility(int visibility) {
        // The divider exists only after onCreate has run createLayout.
        divider.setVisibility(visibility);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window and views are
        // created; a value of 0 or less keeps the current theme.
        if (reportRecordLook() > 0) {
            setTheme(reportRecordLook());
        }
        super.onCreate(savedInstanceState);
        // Resolves to the inherited setContentView(View), not the int overload above, making
        // rootContainer the window content.
        setContentView(createLayout());
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            initBackIcon();
        }
        getToolbar().setBackgroundColor(
                getResources().getColor(R.color.mkz_theme_color));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button enabled by showBackIcon behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Subclasses return another style to change the theme, or 0 to skip setTheme.
     */
    protected int reportRecordLook() {
        return R.style.MkzToolBarStyle;
    }


    /**
     * A non-zero layout id is inflated inside the toolbar in place of the default content.
     */
    protected int getCustomToolbarLayout() {
        return 0;
    }

    public void setRootBackgroundColor(int ColorId) {
        rootContainer.setBackgroundColor(getResources().getColor(ColorId));
    }

    public void setTitleBold(boolean fakeBoldText) {
        if (toolbar != null&&getCustomToolbarLayout()==0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.getPaint().setFakeBoldText(fakeBoldText);
        }
    }

    @Override
    public void setTitleColor(int colorId) {
        if (toolbar != null&&getCustomToolbarLayout()==0) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.title);
            titleView.setTextColor(getResources().getColor(colorId));
        }
    }

    public void setDividerVisible(boolean isVisible){
        if (isVisible){
            divider.setVisibility(View.VISIBLE);
        }else {
            divider.setVisibility(View.GONE);
        }
    }
}
