/*
 * Stand-in for the Baidu Map SDK's POI detail result (see PoiSearch; no detail search is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	private String name, address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
