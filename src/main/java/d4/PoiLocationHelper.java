/*
 * Shares one location subscription among many update listeners and relays POI results to POI
 * listeners, through the process-wide instance from getInstance. The first addLocationListener
 * subscribes locationListener to the location manager and arms a 31-second timeout. Every fix
 * re-arms that timeout, and if no fix arrives in time, timeoutRunnable reports the last stored
 * error. Removing the last update listener, or calling stopLocationUpdates, unsubscribes and
 * cancels the timeout. POI results come from a lazily created fetcher, and notifySuccess and
 * notifyError post them to the main thread.
 */
package d4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.loc.business.locatepoi.PoiFetcher;
import com.didi.loc.business.locatepoi.PoiInfo;
import com.didi.loc.business.locatepoi.PoiListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiLocationHelper {

    public static final double MOVE_THRESHOLD_METERS = 30;
    public final String tag = "LocationHelper";
    public List<LocationUpdateListener> updateListeners = new ArrayList<>();
    public List<PoiListener> poiListeners = new ArrayList<>();
    public Context appContext;
    public static volatile boolean enabled = true;
    public Handler mainHandler;
    /**
     * 31 * 1000 = 31000 ms: the time without a fix after which timeoutRunnable runs.
     */
    public static final long TIMEOUT_MS = 31 * 1000;
    /**
     * Runs once each time it is armed and does not re-post itself, so after a timeout it runs
     * again only once a new fix has re-armed it.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the stored error number, or 1000 when that number is 0, which is the case for
            // the ErrInfo(0) the constructor seeds while no error has come in.
            int code = lastError.getErrNo() == 0 ? 1000 : lastError.getErrNo();
            for (LocationUpdateListener listener : updateListeners) {
                listener.onError(code, lastError);
            }
        }
    };

    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_ZERO = 0;
    public ErrInfo lastError;

    public PoiLocationHelper(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // Seeds an error with number 0 so the timeout has something to read before any error
        // callback.
        lastError = new ErrInfo(0);
    }

    public static PoiLocationHelper instance = null;

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static PoiLocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PoiLocationHelper.class) {
                if (instance == null) {
                    instance = new PoiLocationHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * Drops every update listener without notifying them, and unsubscribes even when the list was
     * already empty.
     */
    public synchronized void stopLocationUpdates() {
        updateListeners.clear();
        DIDILocationManager.getInstance(appContext)
                .removeLocationUpdateListener(locationListener);
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    public PoiFetcher poiHelper;

    public void onPoiCallback(PoiInfo info) {

    }

    public DIDILocationListener locationListener = new DIDILocationListener() {

        @Override
        public void onLocationChanged(DIDILocation location) {
            // Restarting the timer on each fix moves the deadline to 31 s after the latest fix, so
            // the timeout fires only after a full window with no location.
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            for (LocationUpdateListener listener : updateListeners) {
                listener.onLocation(location);
            }
        }

        @Override
        public void onLocationError(int errCode, ErrInfo errInfo) {

            // Errors are only stored here, not sent on; they reach update listeners only if the
            // timeout fires before the next fix.
            lastError = errInfo;
        }

        @Override
        public void onStatusUpdate(String provider, int status, String errorInfo) {
            for (LocationUpdateListener listener : updateListeners) {
                listener.onStatusUpdate(provider, status, errorInfo);
            }
        }
    };

    /**
     * A listener that is already present is ignored with no replay. A new one is first given the
     * cached stations info, or the fetcher's last error code when nothing is cached and that code
     * is nonzero. This call happens on the caller's thread before the listener is added.
     */
    public synchronized void addPoiListener(PoiListener poiListener) {
        if (poiListeners.contains(poiListener)) {
            return;
        }
        ReverseStationsInfo info = getCachedStationsInfo();
        if (info != null) {
            poiListener.onSuccess(info);
        } else {
            int code = getPoiHelper().getLastErrorCode();
            if (code != 0) {
                poiListener.onFailure(code);
            }
        }
        poiListeners.add(poiListener);
    }

    /**
     * Maps a provider and cost mode to a level: for example, "wifi" with 32 gives LEVEL_TWO and
     * "gps" with 768 gives LEVEL_ONE. Any other pair, including an unknown provider, gives
     * LEVEL_NONE, and a null provider throws from the String switch.
     */
    public static int mapProviderToLevel(String provider, int costMode) {
        switch (provider) {
            case "gps":
                switch (costMode) {
                    case 256:
                        return LEVEL_ZERO;
                    case 1024:
                        return LEVEL_TWO;
                    case 768:
                    case 0:
                        return LEVEL_ONE;
                    default:
                        break;
                }
                return LEVEL_NONE;

            case "wifi":
                switch (costMode) {
                    case 16:
                        return LEVEL_ZERO;
                    case 32:
                        return LEVEL_TWO;
                    case 0:
                        return LEVEL_ONE;
                    default:
                        break;
                }
                return LEVEL_NONE;
            case "cell":
                switch (costMode) {
                    case 2:
                        return LEVEL_TWO;
                    case 0:
                        return LEVEL_ONE;
                    case 1:
                        return LEVEL_ZERO;
                    default:
                        break;
                }
                return LEVEL_NONE;
            default:
                break;
        }
        return LEVEL_NONE;
    }

    public interface LocationUpdateListener {
        void onRegistered();

        void onLocation(DIDILocation location);

        void onError(int errorCode, ErrInfo errInfo);

        void onStatusUpdate(String provider, int status, String desc);
    }


    /**
     * A null listener is ignored, and an unregistered one is ignored with a warning. Removing the
     * last listener unsubscribes from the location manager and cancels the timeout.
     */
    public synchronized void removeLocationListener(LocationUpdateListener listener) {
        if (listener == null) {
            return;
        }
        if (!updateListeners.contains(listener)) {
            PoiLog.warn("listener: " + listener.hashCode() + " not register");
            return;
        }
        updateListeners.remove(listener);
        if (updateListeners.size() == 0) {
            DIDILocationManager.getInstance(appContext)
                    .removeLocationUpdateListener(locationListener);
            mainHandler.removeCallbacks(timeoutRunnable);
        }

    }

    public DIDILocation getLastLocation() {
        return DIDILocationManager.getInstance(appContext).getLastLocation();
    }

    /**
     * Delivery is posted to the main looper, so listeners get the result on the main thread after
     * this call returns.
     */
    public final void notifySuccess(final ReverseStationsInfo info) {

        PoiLog.info("success: " + info);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (poiListeners != null) {
                    for (PoiListener listener : snapshotPoiListeners()) {
                        listener.onSuccess(info);
                    }
                }
            }
        });
    }

    public final void notifyError(final int code) {

        PoiLog.info("err: " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (updateListeners != null) {
                    for (PoiListener listener : snapshotPoiListeners()) {
                        listener.onFailure(code);
                    }
                }
            }
        });
    }

    /** A copy taken under the lock that add and remove hold, so a loop over it can't be disturbed. */
    private synchronized List<PoiListener> snapshotPoiListeners() {
        return new ArrayList<>(poiListeners);
    }

    public synchronized void removePoiListener(PoiListener poiListener) {
        if (poiListeners.contains(poiListener)) {
            poiListeners.remove(poiListener);
        }
    }

    public ReverseStationsInfo getCachedStationsInfo() {
        return getPoiHelper().getStationsInfo();
    }

    /**
     * Creates the fetcher on first use, with double-checked locking on the class.
     */
    public final PoiFetcher getPoiHelper() {
        if (poiHelper == null) {
            synchronized (PoiLocationHelper.class) {
                if (poiHelper == null) {
                    poiHelper = new PoiFetcher(appContext);
                }
            }
        }
        return poiHelper;
    }


    /**
     * True only when the distance between the fixes is strictly above MOVE_THRESHOLD_METERS: 30.5
     * m gives true, and exactly 30 m gives false.
     */
    public boolean isMovedFar(DIDILocation oldLoc, DIDILocation newLoc) {
        double distance = DIDILocation.distanceBetween(oldLoc, newLoc);

        if (distance > MOVE_THRESHOLD_METERS) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 for null and 0 for a duplicate (which is logged) or for any listener after the
     * first. For the first listener it returns the result of requestLocationUpdates. onRegistered
     * runs synchronously while the lock is held.
     */
    public synchronized int addLocationListener(LocationUpdateListener listener) {
        if (listener == null) {
            return -1;
        }

        if (updateListeners.contains(listener)) {
            PoiLog.warn("listener: " + listener.hashCode() + "  has register");
            return 0;
        }
        updateListeners.add(listener);
        listener.onRegistered();
        if (updateListeners.size() == 1) {
            //首次注册
            int ret = 0;
            DIDILocationManager manager = DIDILocationManager.getInstance(appContext);
            // The subscription uses the manager's update option, set to low-frequency intervals
            // under the module key "home_page".
            DIDILocationUpdateOption option = manager.getUpdateOption();
            option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
            option.setModuleKey("home_page");
            ret = manager.requestLocationUpdates(locationListener, option);
            mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            return ret;
        } else {
            return 0;
        }
    }

}
