/*
 * Stand-in for the Baidu Map SDK's keyword suggestion search, an outside server. The app creates
 * one and sets its listener but asks it nothing, so it answers nothing.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
	}

	public void destroy() {
	}
}
