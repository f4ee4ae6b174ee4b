package com.solmetec.library.base.bean.ad;

import android.support.annotation.Keep;

/**
 * The "watch an advert to unlock chapters" task of the user: how many chapters one advert
 * unlocks and the task status ("2" = done).
 */
@Keep
public class AdTaskInfo {
    public int number;
    public String status;
}
