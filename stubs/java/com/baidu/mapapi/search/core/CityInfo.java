/*
 * Stand-in for the Baidu Map SDK's suggested city (see search.poi.PoiSearch).
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
