/*
 * Declares the pin's operations: adding and removing listeners, enabling, placing it with an
 * optional address request, fitting the view to given elements, stopping, and reading its bubble.
 */
package pin;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import mapelement.IMapElement;

/** A pin on the map that marks a chosen place and tells its listeners the address under it. */
public interface PinPresenter {
    void addPinListener(DestinationPinListener listener);

    void removePinListener(DestinationPinListener listener);

    void setPinEnabled(boolean enabled);

    /**
     * bearing is a boxed Float, so null may be passed.
     */
    void setDestinationLocation(LatLng latLng, String source, Padding padding, boolean requestAddress, boolean immediate, Float bearing);

    void doGuideBestView(Padding padding, LatLng bubbleLatLng, List<IMapElement> elements);

    boolean isAvailable();

    void stop();

    boolean isLatLngValid(LatLng latLng);

    void setAbsorbAddress(RpcPoi rpcPoi, String from);

    void setSugRecPoi(RpcPoi poi);

    void setPinOperation(String op);

    /**
     * Takes a raw Class and a mode string to choose the bubble.
     */
    BaseBubble getBubble(Class clazz, String mode);
}
