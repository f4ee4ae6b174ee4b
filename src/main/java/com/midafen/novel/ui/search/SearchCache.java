/*
 * Saves and loads the hot-novel list and the search history as Gson JSON in the default
 * preferences, under two fixed keys. Saves use apply(), so the write to disk finishes in the
 * background.
 */
package com.midafen.novel.ui.search;

import android.content.Context;

import com.midafen.novel.bean.NovelListBean;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.solmetec.library.utils.PreferenceUtils;
import com.solmetec.library.utils.StringUtils;

import java.util.List;

public final class SearchCache {

	public static void saveHotNovels( Context context, List<NovelListBean> novelList ) {
		PreferenceUtils.getDefaultPreferences( context )
				.edit().putString( "search_hot_novel", new Gson().toJson( novelList ) ).apply();
	}

	public static void saveSearchHistory( Context context, List<String> history ) {
		PreferenceUtils.getDefaultPreferences( context )
				.edit().putString( "search_novel_history", new Gson().toJson( history ) ).apply();
	}

	public static List<NovelListBean> loadHotNovels( Context context ) {
		String json = StringUtils.normalize( PreferenceUtils.getDefaultPreferences( context )
				.getString( "search_hot_novel", "" ) );

		return new Gson().fromJson( json, new TypeToken<List<NovelListBean>>( ) {

		}.getType( ) );
	}

	/**
	 * The stored text is passed to Gson without normalizing, unlike loadHotNovels.
	 */
	public static List<String> loadSearchHistory( Context context ) {
		String json = PreferenceUtils.getDefaultPreferences( context )
				.getString( "search_novel_history", "" );

		return new Gson().fromJson( json, new TypeToken<List<String>>( ) {

		}.getType( ) );
	}

}
