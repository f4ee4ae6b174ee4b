package com.midafen.novel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches MainActivity on Robolectric, the Android host here, and
 * prints what each tab of the first screen shows, once the bookstore's first page has its novels
 * from the local server. Of a pager only the page on screen is printed, with the pager's page count.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.novel_home_rv)).getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] tabs = {R.id.home_ll_1, R.id.home_ll_2, R.id.home_ll_3};
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder out = new StringBuilder();
            print(activity.getWindow().getDecorView(), out);
            System.out.println("=== " + activity.getClass().getSimpleName() + ", tab " + (activity.getCurrentTab() + 1) + " selected ===");
            System.out.print(out);
        }
    }

    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isSelected() ? "[*] " : "    ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("    [").append(((ViewPager) view).getAdapter().getCount()).append(" pages]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    print(child, out);
                }
            }
        }
    }
}
