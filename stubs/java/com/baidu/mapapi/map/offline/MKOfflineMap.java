// Stand-in for the map SDK's offline map manager. It lists a few cities and "downloads" a started
// one without fetching anything: 25 percent every half second on the main looper, each step
// reported to the listener as TYPE_DOWNLOAD_UPDATE. The download states last as long as the
// process; destroy() suspends what is still downloading.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    /**
     * Only this update type is ever reported here, while the SDK also reports others, such as new
     * offline data.
     */
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final int STEP = 25;
    private static final long STEP_MILLIS = 500;

    /** id, name, size in bytes. */
    private static final Object[][] CITIES = {
            {131, "北京市", 95_420_416L},
            {289, "上海市", 70_254_592L},
            {58, "沈阳市", 31_457_280L},
            {167, "大连市", 27_262_976L},
            {292, "丹东市", 786_432L},
    };

    private static final Map<Integer, MKOLUpdateElement> STATES = new LinkedHashMap<Integer, MKOLUpdateElement>();

    private MKOfflineMapListener listener;
    private Handler handler;
    /** The pending step of each city this manager downloads. */
    private final Map<Integer, Step> steps = new HashMap<Integer, Step>();

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        return true;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        for (Object[] c : CITIES) {
            MKOLSearchRecord r = new MKOLSearchRecord();
            r.cityID = (Integer) c[0];
            r.cityName = (String) c[1];
            r.dataSize = (Long) c[2];
            list.add(r);
        }
        return list;
    }

    /** The city's download state, or null when it was never started. */
    public MKOLUpdateElement getUpdateInfo(int cityID) {
        synchronized (STATES) {
            return STATES.get(cityID);
        }
    }

    /** Starts or resumes the city's download (true while it downloads); false for an unknown or finished city. */
    public boolean start(final int cityID) {
        MKOLUpdateElement e;
        synchronized (STATES) {
            e = STATES.get(cityID);
            if (e == null) {
                for (MKOLSearchRecord r : getOfflineCityList()) {
                    if (r.cityID == cityID) {
                        e = new MKOLUpdateElement();
                        e.cityID = cityID;
                        STATES.put(cityID, e);
                    }
                }
            }
            if (e == null || e.status == MKOLUpdateElement.FINISHED || e.status == MKOLUpdateElement.DOWNLOADING) {
                return e != null && e.status == MKOLUpdateElement.DOWNLOADING;
            }
            e.status = MKOLUpdateElement.DOWNLOADING;
        }
        Step step = new Step(e);
        steps.put(cityID, step);
        handler.postDelayed(step, STEP_MILLIS);
        return true;
    }

    public boolean pause(int cityID) {
        synchronized (STATES) {
            MKOLUpdateElement e = STATES.get(cityID);
            if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) {
                return false;
            }
            e.status = MKOLUpdateElement.SUSPENDED;
        }
        Step step = steps.remove(cityID);
        if (step != null) {
            handler.removeCallbacks(step);
        }
        return true;
    }

    /** Suspends this manager's downloads and drops the listener. */
    public void destroy() {
        synchronized (STATES) {
            for (MKOLUpdateElement e : STATES.values()) {
                if (e.status == MKOLUpdateElement.DOWNLOADING) {
                    e.status = MKOLUpdateElement.SUSPENDED;
                }
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        steps.clear();
        listener = null;
    }

    private class Step implements Runnable {
        private final MKOLUpdateElement e;

        Step(MKOLUpdateElement e) {
            this.e = e;
        }

        @Override
        public void run() {
            synchronized (STATES) {
                if (e.status != MKOLUpdateElement.DOWNLOADING) {
                    return;
                }
                e.ratio = Math.min(100, e.ratio + STEP);
                if (e.ratio == 100) {
                    e.status = MKOLUpdateElement.FINISHED;
                }
            }
            if (listener != null) {
                listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, e.cityID);
            }
            if (e.status == MKOLUpdateElement.DOWNLOADING) {
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                steps.remove(e.cityID);
            }
        }
    }
}
