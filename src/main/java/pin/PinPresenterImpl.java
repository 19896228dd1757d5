/*
 * Keeps one pin marker on the request's map and reports the pin's address to registered listeners.
 * Both setDestinationLocation and setAbsorbAddress go through placePin, which removes any earlier
 * marker before adding the new one and moving the camera. A moved pin gets its address only from
 * the suggestion stored by setSugRecPoi, so that call must come first for the lookup to succeed.
 * The enabled flag and the marker together decide isAvailable.
 */
package pin;

import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.Logger;
import tr.DestinationRequest;
import mapelement.IMapElement;

/**
 * The pin on the request's map: a marker where the chosen place is, the camera on it. A place the
 * pin is absorbed to is its address; a pin moved to a point gets as address the suggested place
 * lying there, or fails to get one.
 */
public class PinPresenterImpl implements PinPresenter {
    private static final String TAG = "PinPresenterImpl";

    private final DestinationRequest request;
    /**
     * Copy-on-write, so a listener that adds or removes listeners while being notified does not
     * break the loops below; each loop sees the list as it was when the loop began.
     */
    private final List<DestinationPinListener> listeners = new CopyOnWriteArrayList<>();
    private boolean enabled;
    /**
     * Handle returned by map.addMarker and passed back to map.remove; null whenever no pin is on
     * the map.
     */
    private Object marker;
    private LatLng pinLatLng;
    /**
     * Set by setSugRecPoi and read only when setDestinationLocation resolves an address.
     */
    private RpcPoi sugRecPoi;
    /**
     * Set by setPinOperation and used only in the absorb log line.
     */
    private String operation;

    public PinPresenterImpl(DestinationRequest request) {
        this.request = request;
        this.enabled = request.enabled;
    }

    @Override
    public void addPinListener(DestinationPinListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePinListener(DestinationPinListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPinEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setDestinationLocation(LatLng latLng, String source, Padding padding, boolean requestAddress, boolean immediate, Float bearing) {
        // An invalid point is ignored entirely: no pin, no camera move and no listener call.
        if (!isLatLngValid(latLng)) {
            return;
        }
        placePin(latLng, immediate, null);
        if (!requestAddress) {
            return;
        }
        // Every listener hears loading before any listener hears the result, because the result
        // loop starts only after this loop ends.
        for (DestinationPinListener l : listeners) {
            l.onDestinationLoading(latLng, source);
        }
        RpcPoi poi = sugRecPoi;
        // Coordinates are compared exactly. A suggestion at 39.9, 116.4 resolves a pin at 39.9,
        // 116.4 but not one at 39.9000001, 116.4. A null suggestion, or one without valid base
        // info, always reports a failure.
        boolean found = poi != null && poi.isBaseInfoValid()
                && poi.base_info.lat == latLng.latitude && poi.base_info.lng == latLng.longitude;
        for (DestinationPinListener l : listeners) {
            if (found) {
                l.onDestinationAddressChanged(new CommonAddressResult(poi, null));
            } else {
                l.onFetchAddressFailed(latLng, source);
            }
        }
    }

    @Override
    public void doGuideBestView(Padding padding, LatLng bubbleLatLng, List<IMapElement> elements) {
        // The bubble's point wins over the pin's; with neither set, the camera stays still. The
        // move animates over 300 ms.
        LatLng center = bubbleLatLng != null ? bubbleLatLng : pinLatLng;
        if (center != null) {
            request.map.animateCamera(CameraUpdateFactory.newLatLng(center), 300, null);
        }
    }

    /** The pin stands on the map and may be dragged. */
    @Override
    public boolean isAvailable() {
        return enabled && marker != null;
    }

    @Override
    public void stop() {
        // A second call finds marker null and does nothing.
        if (marker != null) {
            request.map.remove(marker);
            marker = null;
        }
    }

    @Override
    public boolean isLatLngValid(LatLng latLng) {
        // Bounds are inclusive, so 90, 180 passes while 90.1, 0 fails; exactly 0, 0 is rejected
        // too, and so is a null point.
        return latLng != null && Math.abs(latLng.latitude) <= 90 && Math.abs(latLng.longitude) <= 180
                && !(latLng.latitude == 0 && latLng.longitude == 0);
    }

    @Override
    public void setAbsorbAddress(RpcPoi rpcPoi, String from) {
        // A null place, or one without valid base info, is ignored and the pin stays where it was.
        if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
            return;
        }
        Logger.d(TAG, "absorb " + rpcPoi.base_info.displayname + " from " + from + " op " + operation);
        // An absorbed place moves the camera at once, with no animation, and the marker takes the
        // place's display name as its title.
        placePin(new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), true, rpcPoi.base_info.displayname);
        for (DestinationPinListener l : listeners) {
            l.onDestinationAddressChanged(new CommonAddressResult(rpcPoi, null));
        }
    }

    @Override
    public void setSugRecPoi(RpcPoi poi) {
        sugRecPoi = poi;
    }

    @Override
    public void setPinOperation(String op) {
        operation = op;
    }

    /** This pin shows no bubble over it. */
    @Override
    public BaseBubble getBubble(Class clazz, String mode) {
        return null;
    }

    private void placePin(LatLng latLng, boolean immediate, String title) {
        // Removing the old marker first keeps at most one pin on the map.
        stop();
        pinLatLng = latLng;
        MarkerOptions options = new MarkerOptions();
        options.position = latLng;
        options.title = title;
        marker = request.map.addMarker("search_pin", options);
        // When immediate is true the camera jumps; otherwise it animates over 300 ms, the same
        // length doGuideBestView uses.
        if (immediate) {
            request.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            request.map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300, null);
        }
    }
}
