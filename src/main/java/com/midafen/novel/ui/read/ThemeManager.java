/*
 * Holds the app-wide day or night mode in static state and calls every registered listener when
 * the mode actually changes. getThemeResource maps a day resource id to the resource of the same
 * type whose name has "_night" appended. In day mode it returns the id unchanged; in night mode it
 * caches looked-up ids per resource type. If no night variant exists, it falls back to the day id.
 */
package com.midafen.novel.ui.read;

import android.content.res.Resources;

import com.solmetec.library.base.BaseApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ThemeManager {

    public interface ThemeListener {
        /**
         * 主题改变
         */
        void onThemeChanged();
    }


    private static ThemeMode currentTheme = ThemeMode.DAY;
    /**
     * Listeners stay strongly referenced until unregistered; register ignores duplicates.
     */
    private static List<ThemeListener> listeners = new LinkedList<>();
    private static HashMap<String, HashMap<String, Integer>> nightResourceCache = new HashMap<>();

    public static void setTheme(ThemeMode theme) {
        // Setting the mode already in use does nothing and notifies no one.
        if (currentTheme != theme) {
            currentTheme = theme;
            if (listeners.size() > 0) {
                // The list is iterated directly, so a listener must not register or unregister
                // from inside onThemeChanged.
                for (ThemeListener listener : listeners) {
                    listener.onThemeChanged();
                }
            }
        }
    }


    public static void registerListener(ThemeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(ThemeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static ThemeMode getTheme() {
        return currentTheme;
    }

    /**
     * 获取当前主题下的资源
     *
     * @param resId 日间模式下的res id
     */
    public static int getThemeResource(int resId) {
        int currentNightResId = resId;
        if (getTheme() == ThemeManager.ThemeMode.DAY){
            return currentNightResId;
        } else {
            // Example: a colour named bg gives name "bg" and type "color", so the lookup is for
            // "bg_night" in the color type.
            String name = BaseApplication.getInstance().getResources().getResourceEntryName(resId);
            String type = BaseApplication.getInstance().getResources().getResourceTypeName(resId);
            HashMap<String, Integer> nightResources = nightResourceCache.get(type);
            if (nightResources == null) {
                nightResources = new HashMap<>();
            }
            Integer val = nightResources.get(name + "_night");
            // A cached 0 records a failed lookup but is not treated as a hit, so getIdentifier
            // runs again on every such call.
            if (val != null && val != 0) {
                return val;
            } else {
                try {
                    // getIdentifier returns 0 rather than throwing when no such resource exists,
                    // and that 0 leads to the day id being returned below.
                    currentNightResId = BaseApplication.getInstance().getResources().getIdentifier(name + "_night", type, BaseApplication.getInstance().getPackageName());
                    nightResources.put(name + "_night", currentNightResId);
                    // Storing the map back is needed when it was created just above for a type
                    // that had no cache entry.
                    nightResourceCache.put(type, nightResources);
                } catch (Resources.NotFoundException error) {
                    error.printStackTrace();
                    return resId;
                }
                if (currentNightResId != 0) {
                    return currentNightResId;
                } else {
                    return resId;
                }
            }
        }
    }

    public enum ThemeMode {
        DAY, NIGHT
    }
}
