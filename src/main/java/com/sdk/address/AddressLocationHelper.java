/*
 * Shows the device's position on a map as two markers at one point, an avatar drawn over a heading
 * arrow, and keeps them current from two feeds. Location fixes from the DIDI location manager
 * reach updateLocation through the listener built in the constructor, and orientation events
 * rotate the arrow. Callers set a map with setMap, call startLocating to register both listeners,
 * and call destroy to unregister them and remove the markers.
 */
package com.sdk.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapMarker;
import com.didi.common.map.model.MapMarkerOptions;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import orientation.OrientationListener;
import orientation.OrientationManager;

public class AddressLocationHelper implements OrientationListener {
    public MapMarker avatarMarker;
    public MapMarker arrowMarker;
    public MapMarkerOptions avatarOptions;
    public MapMarkerOptions arrowOptions;
    public Map map;
    public Context context;
    public DIDILocation location;
    public DIDILocationListener locationListener;

    public AddressLocationHelper(Context context) {
        this.context = context;
        this.arrowOptions = new MapMarkerOptions();
        Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_one_address_location_arrow);
        this.arrowOptions.icon(BitmapDescriptorFactory.fromBitmap(arrowBitmap));
        this.arrowOptions.anchor(0.5F, 0.5F);
        this.arrowOptions.title("location");
        this.arrowOptions.zIndex(1);
        this.avatarOptions = new MapMarkerOptions();
        Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_one_address_location_avator);
        this.avatarOptions.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap));
        this.avatarOptions.anchor(0.5F, 0.5F);
        this.avatarOptions.title("location");
        // The avatar's zIndex of 2 against the arrow's 1 draws the avatar on top, since both are
        // centred on the same point by the 0.5 anchors.
        this.avatarOptions.zIndex(2);
        // Building the listener here means startLocating always has a non-null listener to
        // register.
        this.createLocationListener();
    }

    public void updateLocation(DIDILocation newLocation) {
        // The fix is stored even when null, so getLocation then returns null while the markers
        // stay at their last position.
        this.location = newLocation;
        if(newLocation == null) {
            return;
        } else {
            LatLng latLng = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
            if(this.avatarMarker != null) {
                if(!latLng.equals(this.avatarMarker.getPosition())) {
                    this.avatarOptions.position(latLng);
                    this.avatarMarker.setPosition(latLng);
                }
            } else if(this.map != null) {
                this.avatarOptions.position(latLng);
                this.avatarMarker = this.map.addMarker(this.avatarOptions);
            }

            if(this.arrowMarker != null) {
                if(!latLng.equals(this.arrowMarker.getPosition())) {
                    // Keeping the arrow options in step with the fix matters because
                    // onMapStatusChanged reapplies this stored position when it rotates the arrow.
                    this.arrowOptions.position(latLng);
                    this.arrowMarker.setPosition(latLng);
                }
            } else if(this.map != null) {
                this.arrowOptions.position(latLng);
                this.arrowMarker = this.map.addMarker(this.arrowOptions);
            }

        }
    }

    public DIDILocation getLocation() {
        return this.location;
    }

    public final void createLocationListener() {
        this.locationListener = new DIDILocationListener() {
            public void onStatusUpdate(String name, int status, String description) {
            }

            public void onLocationChanged(DIDILocation changedLocation) {
                AddressLocationHelper.this.updateLocation(changedLocation);
            }

            public void onLocationError(int errorCode, ErrInfo errInfo) {
            }
        };
    }

    public void startLocating() {
        DIDILocationManager manager = DIDILocationManager.getInstance(this.context);
        DIDILocationUpdateOption option = manager.getUpdateOption();
        option.setModuleKey("sug_destination");
        manager.requestUpdates(this.locationListener, option);
        OrientationManager.getInstance(this.context).addListener(this);
    }

    public void destroy() {
        this.unregisterListeners();
        // A marker is non-null only if a map was set when it was made; setMap removes the markers
        // from a map it replaces, so a marker here always belongs to this map field.
        this.removeMarkers();
        this.locationListener = null;
        this.map = null;
    }

    @Override
    public void onMapStatusChanged(float azimuth, float pitch, float roll) {
        // Only rotate the arrow when the heading differs by more than 5 degrees.
        if(this.arrowOptions != null && this.arrowMarker != null && Math.abs(azimuth - this.arrowMarker.getRotation()) > 5.0F) {
            // The rotation goes into the options first and is read back. For example, with the
            // arrow at 10 degrees, an azimuth of 14 changes nothing, while 16 rotates it to 16.
            this.arrowOptions.rotation(azimuth);
            this.arrowMarker.setRotation(this.arrowOptions.getRotation());
            this.arrowMarker.setPosition(this.arrowOptions.getPosition());
        }

    }

    public void setMap(Map map) {
        // Moving to a different map removes the markers from the old one, so the next fix
        // recreates them on the new map; passing the same map keeps them.
        if(this.map != null && this.map != map) {
            this.removeMarkers();
        }

        this.map = map;
    }

    /**
     * This dereferences this.map, so it has to run before the map field is cleared, which is why
     * destroy calls it first.
     */
    private void removeMarkers() {
        if(this.arrowMarker != null) {
            this.map.remove(this.arrowMarker);
            this.arrowMarker = null;
        }

        if(this.avatarMarker != null) {
            this.map.remove(this.avatarMarker);
            this.avatarMarker = null;
        }
    }

    public void unregisterListeners() {
        // The listener field has to still hold the instance that startLocating registered, so this
        // runs in destroy before that field is set to null.
        DIDILocationManager.getInstance(this.context).removeLocationListener(this.locationListener);
        OrientationManager.getInstance(this.context).removeListener(this);
    }
}
