// Stand-in for the location SDK's location client. The device position comes from Java system
// properties stub.location.* (defaults: the Dalian position that ConfigDao defaults to). Once
// started, and on each requestLocation, it reports one fix to the registered listeners on the
// main thread, after the call returns.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile boolean started;

    /**
     * The context is ignored; the real client starts its location service through it.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix will be reported, 1 when the client is not started. */
    public int requestLocation() {
        // Only 0 and 1 occur here; the real client also returns 2 when no listener is registered
        // and 6 when requests come too close together.
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(currentFix());
                }
            }
        });
    }

    /**
     * The fix from the settings: stub.location.lat, .lon, .locType (161 = network fix; another
     * code plays a failed fix), .country, .province, .city, .cityCode, .district, .street, .address.
     */
    static BDLocation currentFix() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "38.919658")));
        fix.setLongitude(Double.parseDouble(System.getProperty("stub.location.lon", "121.621331")));
        fix.setLocType(Integer.parseInt(System.getProperty("stub.location.locType",
                String.valueOf(BDLocation.TypeNetWorkLocation))));
        fix.setAddress(System.getProperty("stub.location.country", "中国"),
                System.getProperty("stub.location.province", "辽宁"),
                System.getProperty("stub.location.city", "大连市"),
                System.getProperty("stub.location.cityCode", "167"),
                System.getProperty("stub.location.district", "中山区"),
                System.getProperty("stub.location.street", "中山路"),
                System.getProperty("stub.location.address", "辽宁省大连市中山区中山路"));
        return fix;
    }

    /**
     * Converts between coordinate types: "bd09ll2gcj" (bd09 to gcj02) and "gcj2bd09ll" (the
     * reverse), with the public bd09/gcj02 formula. Any other type gives an unchanged copy.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation from, String type) {
        BDLocation to = new BDLocation(from);
        double xPi = Math.PI * 3000.0 / 180.0;
        if ("bd09ll2gcj".equals(type)) {
            double x = from.getLongitude() - 0.0065;
            double y = from.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            to.setLongitude(z * Math.cos(theta));
            to.setLatitude(z * Math.sin(theta));
        } else if ("gcj2bd09ll".equals(type)) {
            double x = from.getLongitude();
            double y = from.getLatitude();
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
            to.setLongitude(z * Math.cos(theta) + 0.0065);
            to.setLatitude(z * Math.sin(theta) + 0.006);
        }
        return to;
    }
}
