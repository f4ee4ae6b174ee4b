package com.midafen.novel.ui.search;

import android.content.Context;

import com.midafen.novel.bean.NovelListBean;
import com.umeng.novel.pro.ej;
import com.umeng.novel.pro.hh;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.StringUtils;

import java.util.List;

/**
 * Hot novels and search history are stored as JSON strings in default preferences. Each load
 * method must use the same key as its save method.
 */
public final class SearchCache {

	public static void saveHotNovels( Context context, List<NovelListBean> novelList ) {
		PreferenceUtils.getDefaultPreferences( context )
				.edit().putString( "search_hot_novel", new hh().a( novelList ) ).apply();
	}

	public static void saveSearchHistory( Context context, List<String> history ) {
		PreferenceUtils.getDefaultPreferences( context )
				.edit().putString( "search_novel_history", new hh().a( history ) ).apply();
	}

	public static List<NovelListBean> loadHotNovels( Context context ) {
		// Only the hot-novel text passes through normalize; the history text is parsed as stored.
		String json = StringUtils.normalize( PreferenceUtils.getDefaultPreferences( context )
				.getString( "search_hot_novel", "" ) );

		return new hh().a( json, new ej<List<NovelListBean>>( ) {

		}.b( ) );
	}

	public static List<String> loadSearchHistory( Context context ) {
		String json = PreferenceUtils.getDefaultPreferences( context )
				.getString( "search_novel_history", "" );

		return new hh().a( json, new ej<List<String>>( ) {

		}.b( ) );
	}

}
