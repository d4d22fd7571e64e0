/*
 * Stand-in for the Baidu Map SDK's POI search result (see PoiSearch): the points found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private List<PoiInfo> info = new ArrayList<PoiInfo>();

	public List<PoiInfo> getAllPoi() {
		return info;
	}

	/** 只在关键字本市没有、别的城市有时才有；附近检索不给 */
	public List<CityInfo> getSuggestCityList() {
		return new ArrayList<CityInfo>();
	}
}
