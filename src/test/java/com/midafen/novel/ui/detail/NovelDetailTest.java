package com.midafen.novel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.TestNovelApplication;
import com.midafen.novel.support.Wait;
import com.midafen.novel.ui.detail.activity.NovelDirectoryActivity;
import com.umeng.novel.pro.NovelUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelDetailTest {
    private Application app;

    @Before
    public void setUp() {
        TestNovelApplication.server().reset();
        app = RuntimeEnvironment.getApplication();
        NovelUserManager.getInstance().logout(app);
    }

    private static <T extends Activity> T open(Class<T> type, String url) {
        return Robolectric.buildActivity(type, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    @Test
    public void theDirectoryListsTheChaptersAndATapOpensTheReaderAtThatChapter() {
        NovelDirectoryActivity directory = open(NovelDirectoryActivity.class, "xmtj://xsh/directory?storyId=1001");
        RecyclerView list = directory.findViewById(R.id.mkz_novel_diretory_content);
        Wait.until(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals("全部章节(6)", ((TextView) directory.findViewById(R.id.mkz_novel_diretory_number)).getText().toString());

        TextView newest = list.getChildAt(0).findViewById(R.id.novel_chapter_title);
        assertEquals("第六章 风起", newest.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("xmtj://xsh/read?novelId=1001&chapterId=1001006",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
