// Stand-in for the Baidu map SDK (not served): a point of interest on the map. The app only names
// the type (in OnMapClickListener), so it carries nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
