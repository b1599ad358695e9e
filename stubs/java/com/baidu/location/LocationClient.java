// Stand-in for the Baidu location SDK (not served). There is no positioning here: the device's
// position is what the start or a test sets with setFix (cleared with clearFix). After start()
// the client reports, through the main looper, that position, or a failed fix (latitude and
// longitude Double.MIN_VALUE) when none is set; with a scan span of 1000 ms or more it reports
// again every span while it is started, as the SDK does. requestLocation() asks for one more
// report. A report that comes due after stop() is dropped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile double[] fix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Counts starts, so that the repeating report of an earlier start ends with it. */
    private int session;

    public LocationClient(Context context) {
    }

    /** Sets the device's position, reported by every client from its next report on. */
    public static void setFix(double latitude, double longitude) {
        fix = new double[] {latitude, longitude};
    }

    /** Leaves the device without a position: reports become failed fixes. */
    public static void clearFix() {
        fix = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        session++;
        post(session, true);
    }

    public void stop() {
        started = false;
    }

    /** Asks for a report now; returns 0 when the request is taken, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        post(session, false);
        return 0;
    }

    private void post(final int forSession, final boolean repeat) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || forSession != session) {
                    return;
                }
                report();
                if (repeat && option.scanSpan >= 1000 && started && forSession == session) {
                    handler.postDelayed(this, option.scanSpan);
                }
            }
        });
    }

    private void report() {
        double[] position = fix;
        BDLocation location = position == null
                ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f)
                : new BDLocation(position[0], position[1], 0f);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
