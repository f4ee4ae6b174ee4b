/*
 * Accumulates per-user daily reading seconds in shared preferences, using a CountDownTimer that
 * ticks every two seconds for up to a day. Records are kept as a Gson-serialized list with one
 * entry per user token, under one of two keys chosen by isNovel. Each save reloads the list,
 * updates the user's entry and writes it back. While reported is unset, timing stops after a
 * minute with no setLastActiveTime call, and the next such call restarts it.
 */
package com.umeng.novel.pro;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midafen.novel.bean.TaskTimeInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.UserManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class ReadTimeManager {
    CountDownTimer timer;
    /**
     * Reused on every tick as the amount to add; saveTaskInfo may append this same object to the
     * list.
     */
    TaskTimeInfo currentTaskInfo = new TaskTimeInfo();
    ArrayList<TaskTimeInfo> taskInfoList = new ArrayList<>();
    private boolean isNovel;//是否是小说得阅读时间管理
    private long lastActiveTime;//上次活跃时间
    private boolean isTiming = false;//是不是正在计时
    private boolean paused;//暂停状态
    private boolean reported;
    /**
     * Seconds counted since construction; each tick adds 2, and nothing shown resets it.
     */
    private int elapsedSeconds;
    private int dailyLimit = 900;
    private String logTag = "lost_boy";

    private String taskTimeKey = "task_time";
    private String novelTaskTimeKey = "novel_task_time";

    private int reportThreshold = 5;//多少s后判定为有效

    public ReadTimeManager(boolean isNovel) {
        this.isNovel = isNovel;
        // One-day countdown with a 2000 ms interval, so onTick fires about every two seconds while
        // timing.
        timer = new CountDownTimer(24 * 60 * 60 * 1000, 2000) {
            @Override
            public void onFinish() {
                LogUtils.log(logTag, "倒计时1天");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log(logTag, "ontick");
                elapsedSeconds += 2;
                // Ticks count only once elapsedSeconds exceeds reportThreshold: the first two
                // ticks reach 2 and 4 and are skipped, the third reaches 6, and from then on each
                // tick adds 2 seconds to today's record.
                if (elapsedSeconds > reportThreshold) {
                    LogUtils.log(logTag, "5秒开始计时");
                    currentTaskInfo.uid = UserManager.token;
                    currentTaskInfo.time = 2;
                    currentTaskInfo.date = getToday();
                    saveTaskInfo(currentTaskInfo, false);
                }
                // A minute without activity stops the timer while reported is false;
                // setLastActiveTime then restarts it.
                if (System.currentTimeMillis() - lastActiveTime >= 60 * 1000) {
                    if (!reported)
                        stopTiming();
                }
            }
        };
    }

    public void stopTiming() {
        LogUtils.log(logTag, "停止计时");
        if (timer != null) {
            // paused tells setLastActiveTime to restart the timer on the next activity.
            paused = true;
            isTiming = false;
            timer.cancel();
        }
    }

    public long getReadTime() {
        loadTaskInfos();
        long result = 0;
        for (int i = 0; i < taskInfoList.size(); i++) {
            // Returns today's seconds for the current token, or 0 when the user has no entry or
            // the entry is from another day.
            if (UserManager.token.equals(taskInfoList.get(i).uid)) {
                if (getToday().equals(taskInfoList.get(i).date)) {
                    result = taskInfoList.get(i).time;
                    break;
                }
            }
        }
        LogUtils.log(logTag, "获取到当前阅读时间" + result);
        return result;
    }

    public void resetAfterPostSuccess() {
        TaskTimeInfo newInfo = new TaskTimeInfo();
        newInfo.uid = UserManager.token;
        newInfo.time = 0;
        newInfo.date = getToday();
        // isInit forces the entry's time to 0 even when its date is already today.
        saveTaskInfo(newInfo, true);
        LogUtils.log(logTag, "setInitTimeAfterPostSuccess");
    }

    public void loadTaskInfos() {
        taskInfoList.clear();
        String s = PreferenceUtils.getString(isNovel ? novelTaskTimeKey : taskTimeKey, "");
        // A missing or empty value leaves the list empty; otherwise the stored JSON replaces the
        // list contents.
        if (!TextUtils.isEmpty(s)) {
            Type type = new TypeToken<LinkedList<TaskTimeInfo>>() {
            }.getType();
            taskInfoList.addAll(new Gson().fromJson(s, type));
        }
    }

    public void startTiming() {
        // Does nothing without a logged-in token or while already timing, so repeated calls don't
        // restart the count.
        if (timer == null || TextUtils.isEmpty(UserManager.token) || isTiming)
            return;
        try {
            timer.cancel();
        } catch (Exception e) {

        }
        timer.start();
        isTiming = true;
        // paused is cleared before setLastActiveTime so that call records the time instead of
        // calling back into startTiming.
        paused = false;
        setLastActiveTime(System.currentTimeMillis());
    }

    public void saveTaskInfo(TaskTimeInfo model, boolean isInit) {
        loadTaskInfos();
        boolean containsKey = false;
        for (int i = 0; i < taskInfoList.size(); i++) {
            // Only the first entry with the same uid is updated.
            if (model.uid.equals(taskInfoList.get(i).uid)) {
                containsKey = true;
                if (model.date.equals(taskInfoList.get(i).date) && !isInit) {
                    // Same-day time grows only while below dailyLimit * 12 = 10800 seconds; the
                    // check comes before adding, so 10799 plus a 2-second tick stores 10801, after
                    // which it stops growing.
                    if (taskInfoList.get(i).time < dailyLimit * 12) {
                        taskInfoList.get(i).time += model.time;
                    }
                } else {
                    // A new day or a reset overwrites both date and time.
                    taskInfoList.get(i).date = model.date;
                    taskInfoList.get(i).time = model.time;
                }
                break;
            }
        }
        if (!containsKey) {
            taskInfoList.add(model);
        }
        String modifyStr = new Gson().toJson(taskInfoList);
        LogUtils.log(logTag, "用户数据 = " + modifyStr);
        PreferenceUtils.putString(isNovel ? novelTaskTimeKey : taskTimeKey, modifyStr);
    }

    public String getToday() {
        Calendar c = Calendar.getInstance();
        // Formats the current local date as yyyy-MM-dd, which must match stored dates exactly for
        // the same-day checks.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }

    public void setLastActiveTime(long timeMillis) {
        if (paused) {
            startTiming();
        } else {
            this.lastActiveTime = timeMillis;
        }
    }
}
