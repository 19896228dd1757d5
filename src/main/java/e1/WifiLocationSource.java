package e1;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

/**
 * Source of network locations that are requested through a pluggable LocationProvider.
 */
public abstract class WifiLocationSource {


    /**
     * Error code passed to ResultCallback.onError when no Wi-Fi is available.
     */
    public static final int REQUEST_ERROR_NO_WIFI = 0;

    public abstract void setProvider(LocationProvider provider);

    public interface ResultCallback {

        void onLocations(long timestamp, List<NetLocation> results);

        void onError(int errorCode);
    }

    public interface LocationProvider {

        /**
         * Results arrive later through the callback, either as locations or as an error code.
         */
        void request(ResultCallback callback);

        void onLocation(long timestamp, Location location);
    }

    /** The engine's Wi-Fi state: takes the network fixes asked for, or the error. */
    public interface WifiState {
        void onNetLocations(long timestamp, List<NetLocation> locations);

        void onError(int errorCode);
    }

    /** The engine's Wi-Fi side: its state is ready, or it asks network fixes for a GPS fix. */
    public interface WifiListener {
        void onWifiStateReady(WifiState state);

        void onNetLocationRequest(long timestamp, Location location);
    }
}
