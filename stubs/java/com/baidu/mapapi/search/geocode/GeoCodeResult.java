// Stand-in for the Baidu map SDK (not served): the answer to a forward geocode. The app only names
// the type (it never asks for a forward geocode), so it carries nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
