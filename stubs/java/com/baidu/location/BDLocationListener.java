// Stand-in for the Baidu location SDK (not served): the listener a LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
