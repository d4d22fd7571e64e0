/*
 * Stand-in for the Baidu Map SDK's point of interest (see search.poi.PoiSearch).
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
	public String address;
	public String phoneNum;
}
