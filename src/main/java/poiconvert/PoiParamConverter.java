/*
 * Stateless static converters. Each copies a few fields from the map service's parameter objects
 * into a fresh POI SDK object, and fields not copied keep their defaults.
 */
package poiconvert;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

import poiparams.AddressPageParams;
import poiparams.ReverseGeoLocation;

/** Turns the map service's parameters into the POI SDK's. */
public final class PoiParamConverter {
    private PoiParamConverter() {
    }

    /**
     * The location must hold a coordinate; a null one fails on the first read.
     */
    public static ReverseGeoParam toReverseGeoParam(ReverseGeoLocation location) {
        ReverseGeoParam p = new ReverseGeoParam();
        p.lat = location.getLatLng().latitude;
        p.lng = location.getLatLng().longitude;
        return p;
    }

    /**
     * Copies only the address type, city id and query.
     */
    public static PoiSelectParam<Object, RpcCity> toSolmeLioParam(AddressPageParams param) {
        PoiSelectParam<Object, RpcCity> p = new PoiSelectParam<>();
        p.addressType = param.addressType;
        p.city_id = param.cityId;
        p.query = param.query;
        return p;
    }
}
