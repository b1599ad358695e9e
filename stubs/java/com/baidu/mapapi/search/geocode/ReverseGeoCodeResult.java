// Stand-in for the Baidu map SDK (not served): the answer to a reverse geocode. The app reads
// nothing from it, so it carries nothing.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    ReverseGeoCodeResult() {
    }
}
