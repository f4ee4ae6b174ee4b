/*
 * A singleton store of emoticons that turns "[#id]" tags in text into HTML img tags.
 * loadLocalFaces reads faces and groups from the face1.json asset, keeps the groups whose is_show
 * is "1", and builds groupedFaces. It then requests the remote list, which on success replaces the
 * groups and the remote faces and regroups them on the main thread. Lookups go through
 * getAllFaces, which prefers a non-empty remote list over the local one. The public groups and
 * groupedFaces lists are rebuilt in place by each load.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.support.annotation.Keep;

import rx.functions.Action1;
import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.novel.pro.NovelApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FaceUtils {

    //本地表情
    private ArrayList<FaceBean> localFaces = new ArrayList<>();

    //远程表情
    private ArrayList<FaceBean> remoteFaces = new ArrayList<>();

    //表情分组
    public ArrayList<Group> groups = new ArrayList<>();

    //分组后的表情
    public ArrayList<Map<String, ArrayList<FaceBean>>> groupedFaces = new ArrayList<>();

    /**
     * Matches a tag such as "[#12]": "[#", one or more digits, then "]".
     */
    private final Pattern facePattern = Pattern.compile("\\[#\\d+\\]");

        /**
         * Builds one single-entry map per visible group. The key is the group id as a string, and
         * the value holds the faces whose group_id equals it, in groups order. Faces of hidden
         * groups appear nowhere, and each face needs a non-null group_id here.
         */
        private void groupFaces() {
            groupedFaces.clear();
        ArrayList<FaceBean> faceBeans = getAllFaces();
         for (int i = 0; i < groups.size(); i++) {
            int groupId = i;

            Map<String, ArrayList<FaceBean>> aFace = new HashMap<>();

            ArrayList<FaceBean> subFaces = new ArrayList<>();
            for (FaceBean bean : faceBeans) {
                if (bean.group_id.equals(groups.get(groupId).id)) {
                    subFaces.add(bean);
                }
            }

            aFace.put(groups.get(groupId).id + "", subFaces);
            groupedFaces.add(aFace);
        }
        LogUtils.log("");
    }

    private ArrayList<FaceBean> getAllFaces() {
        if (remoteFaces != null && remoteFaces.size() > 0) {
            //先检查服务端表情
            return remoteFaces;
        }
        if (localFaces == null || localFaces.size() == 0) {
            loadLocalFaces();
        }
        return localFaces;
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the JVM creates the
         * instance lazily and only once.
         */
        static final FaceUtils instance = new FaceUtils();
    }

    public static FaceUtils getInstance() {
        return InstanceHolder.instance;
    }

    public void loadLocalFaces() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(BaseApplication.getInstance().getAssets().open("face1.json"), "utf-8"));
            Gson mGson = new Gson();
            FaceResult result = mGson.fromJson(reader, FaceResult.class);
            if (result != null) {
                localFaces = result.getList();
                groups.clear();
                // The parsed JSON must have a non-null group array, or this loop throws.
                for (int i = 0; i < result.getGroup().size(); i++) {
                    //只显示1状态的分组
                    if ("1".equals(result.getGroup().get(i).is_show)) {
                        groups.add(result.getGroup().get(i));
                    }
                }
                groupFaces();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The remote request is started whether or not the asset was read, and every call starts a
        // new one.
        loadRemoteFaces(BaseApplication.getInstance());
    }


    public ArrayList<Map<String, ArrayList<FaceBean>>> getGroupedFaces() {
        return groupedFaces;
    }

    /**
     * Linear search by face id. When no face matches, the input text comes back unchanged, and
     * replaceFaceTags relies on that to detect a miss. For example, "12" becomes that face's url,
     * and "999" stays "999".
     */
    public String getFaceUrl(String text) {
        String tempStr = text;
        ArrayList<FaceBean> faceBeans = getAllFaces();
        for (int i = 0; i < faceBeans.size(); i++) {
            if (text.equals(faceBeans.get(i).id)) {
                tempStr = faceBeans.get(i).url;
                break;
            }
        }
        return tempStr;

    }

    private void loadRemoteFaces(Context context) {
        // The request runs on io and the result is delivered on the main thread. Errors are
        // dropped, so the local faces stay in use.
        NovelApiClient.getInstance().getFaceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FaceResult>() {
            @Override
            public void call(FaceResult response) {
                // A null or empty remote list makes getAllFaces keep falling back to the local
                // faces.
                remoteFaces = response.getList();
                groups.clear();
                for (int i = 0; i < response.getGroup().size(); i++) {
                    //只显示1状态的分组
                    if ("1".equals(response.getGroup().get(i).is_show)) {
                        groups.add(response.getGroup().get(i));
                    }
                }
                groupFaces();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public String replaceFaceTags(String msg) {
            String sourceWord;
            String realKey;
            String url;
            String origin = msg;
            Matcher matcher = facePattern.matcher(origin);
            while (matcher.find()) {
                sourceWord = matcher.group();
                //去掉[# 和最后一个]
                realKey = sourceWord.replace("[#", "").replace("]", "");
                            LogUtils.log("realKey = " + realKey);
                url = getFaceUrl(realKey);
                            LogUtils.log("url = " + url);
                //表情内容未变化，说明没有找到对应的表情
                if (!realKey.equals(url)) {
                    // String.replace swaps every occurrence of this tag at once. The matcher still
                    // scans the unmodified input, so a repeated tag found again replaces nothing
                    // more. For example, "a[#1]b[#1]" has both tags turned into img tags at the
                    // first match.
                    origin = origin.replace(sourceWord, "<img src=\"" + url + "\">"); //直接替换为html语句
                }
            }
            LogUtils.log("origin = " + origin);
            return origin;
    }


    @Keep
    public static class FaceResult {
        private ArrayList<Group> group;
        private ArrayList<FaceBean> list;

        public ArrayList<Group> getGroup() {
            return group;
        }

        public ArrayList<FaceBean> getList() {
            return list;
        }
    }

    @Keep
    public static class Group {
        public String id;
        public String title;
        public String cover;
        public String is_show;
        public Group() {
        }
    }
    @Keep
    public static class FaceBean {
        public String id;
        public String title;
        public String url;
        public String group_id;
        public FaceBean() {
        }
    }
}
