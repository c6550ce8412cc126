/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the share URL search result com.baidu.mapapi.search.MKShareUrlResult, a parameter type only.
 * No map service exists here.
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
