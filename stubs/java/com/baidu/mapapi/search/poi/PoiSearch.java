/*
 * Stand-in for the Baidu Map SDK's POI search, an outside server: a nearby search asks the stub
 * server (baidu_poi_nearby, on FlowConsts.SERVICE) for the points that match the keyword within the
 * radius, and hands the answer to the listener on the main thread (null when the server cannot be
 * reached).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;

import norrira.com.cn.hopsca.net.FlowConsts;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		new Thread() {
			@Override
			public void run() {
				PoiResult result = null;
				try {
					URL url = new URL(FlowConsts.SERVICE_IP + "/baidu_poi_nearby.flow?keyword=" + URLEncoder.encode(option.keyword, "UTF-8") + "&lat="
							+ option.location.latitude + "&lng=" + option.location.longitude + "&radius=" + option.radius);
					Reader in = new InputStreamReader(url.openStream(), "UTF-8");
					result = new Gson().fromJson(in, PoiResult.class);
					in.close();
					result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
				} catch (Exception e) {
					result = null;
				}
				final PoiResult answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetPoiResult(answer);
						}
					}
				});
			}
		}.start();
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
