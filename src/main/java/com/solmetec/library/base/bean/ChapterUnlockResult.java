package com.solmetec.library.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a claimed reward task: the chapters it unlocked.
 */
public class ChapterUnlockResult extends BaseResult {
    private List<String> chapter_ids = new ArrayList<>();

    public List<String> getChapter_ids() {
        return chapter_ids;
    }
}
