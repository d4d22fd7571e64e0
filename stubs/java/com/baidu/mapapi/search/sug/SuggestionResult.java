/*
 * Stand-in for the Baidu Map SDK's suggestion result (see SuggestionSearch).
 */
package com.baidu.mapapi.search.sug;

public class SuggestionResult {
}
