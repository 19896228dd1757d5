/*
 * Pairs a LatLng with its coordinate type held as a string; both fields stay publicly writable.
 */
package tr;

import com.didi.common.map.model.LatLng;

/**
 * 带了地图类型的坐标
 */
public class TypedLatLng {
        public LatLng latLng;
        public String coordinateType;

        public TypedLatLng(LatLng latLng, String coordinateType) {
            this.latLng = latLng;
            this.coordinateType = coordinateType;
        }
}
