/*
 * Decides which adverts may be shown and copies those into a destination list. filterAdverts
 * passes each source advert to isAvailable. isAvailable rejects first on network type or advert
 * type, then combines a uid whitelist or blacklist, a time window in epoch seconds and the login
 * state; all three must hold.
 */
package com.solmetec.library.utils;

import android.util.Log;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.Arrays;
import java.util.List;

public class AdvertFilter {

	public static AdvertFilter instance;

	public static AdvertFilter getInstance() {
		if (instance == null) {
			instance = new AdvertFilter();
		}
		return instance;
	}

	/**
	 * Bounds are exclusive epoch seconds: with start 100 and end 200, now 150 passes and now 200
	 * fails.
	 */
	public boolean isInTimeRange(String rangeStart, String rangeEnd) {
		long currentTimeLong = System.currentTimeMillis() / 1000;
		return (currentTimeLong > Long.parseLong(rangeStart) && currentTimeLong < Long.parseLong(rangeEnd));
	}

	public boolean isAvailable(ReadAdvert advert, String adType) {

		boolean netWorkIsMobileType = NetworkUtils.isMobileNetwork(BaseApplication.getInstance());

		if ("2".equals(advert.getType()) && !netWorkIsMobileType) {
			return false;
		}

		if (!adType.equals(advert.getType()))
			return false;

		boolean flag1 = true;//uid 黑白名单可显示
		boolean flag2 = true;//时间段可显示
		boolean flag3 = true;//vip 条件可显示
		advert.getCitycode().split(",");

		//是否在uid中
		List<String> uids = Arrays.asList(advert.getUid().split(","));

		//hasUid  true 白名单   false 黑名单
		boolean hasUid = Boolean.parseBoolean(uids.get(0));
		// The first uid entry is the mode: "true,5,9" admits only tokens 5 and 9, and "false,5"
		// excludes token 5; an empty uid keeps flag1 true.
		if (!"".equals(advert.getUid())) {
			//白名单
			if (hasUid) {
				if (uids.contains(UserManager.token)) {
					flag1 = true;
				} else {
					flag1 = false;
				}
			} else {//黑名单
				if (!uids.contains(UserManager.token)) {
					flag1 = true;
				} else {
					flag1 = false;
				}
			}
		}

		//时间段，uid 条件满足时才判断
		if (flag1 && !isInTimeRange(advert.getStart_time(), advert.getEnd_time())) {
			flag2 = false;
		}

		//vip 判断
		if (UserManager.loggedIn) {//用户登陆了
			if ("0".equals(advert.getVip())) {
				flag3 = true;
			} else {
				flag3 = false;
			}
		}else {
			//用户没有登陆，直接显示出来
			flag3 = true;
		}
		return flag1 && flag2 && flag3;
	}

	/**
	 * Passes the advert's own type, so the type check in isAvailable always passes on this path.
	 */
	private <T extends ReadAdvert> void addIfAvailable(T srcAd, List<T> dstAds) {
		if (isAvailable(srcAd, srcAd.getType())) {
			dstAds.add(srcAd);
		}
	}

	public <T extends ReadAdvert> void filterAdverts(List<T> srcAds, List<T> dstAds) {
		for (int i = 0; i < srcAds.size(); i++) {
			Log.i("mkzadUtils","i == "+i);
			addIfAvailable(srcAds.get(i), dstAds);
		}
	}
}
