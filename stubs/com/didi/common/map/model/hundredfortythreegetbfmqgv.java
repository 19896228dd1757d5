// Stand-in for the map SDK's marker options (com.didi.common.map.model, an outside map renderer), under the made-up names
// its callers use.
package com.didi.common.map.model;

public class hundredfortythreegetbfmqgv extends MarkerOptions {
    /** The extra settings: whether the marker lies flat on the map. */
    public final Extra extra = new Extra();

    public class Extra {
        public boolean hundredfortythreecnzwzkz() {
            return flat;
        }
    }

    public hundredfortythreegetbfmqgv hundredfortythreezexamo(LatLng latLng) {
        position = latLng;
        return this;
    }

    public LatLng hundredfortythreeudmqkjqrv() {
        return position;
    }

    public hundredfortythreegetbfmqgv hundredfortythreepqpodomrw(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public BitmapDescriptor hundredfortythreegetbfmqgv() {
        return icon;
    }

    public hundredfortythreegetbfmqgv hundredfortythreetboepzvv(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public float hundredfortythreefubjs() {
        return anchorU;
    }

    public float hundredfortythreeskhjiyb() {
        return anchorV;
    }

    /** The title. */
    public hundredfortythreegetbfmqgv c(String title) {
        this.title = title;
        return this;
    }

    public hundredfortythreegetbfmqgv hundredfortythreexxmila(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int hundredfortythreejpnzd() {
        return zIndex;
    }

    public hundredfortythreegetbfmqgv hundredfortythreenhurcfhz(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public float hundredfortythreexvoliir() {
        return rotation;
    }

    public Extra hundredfortythreenqphc() {
        return extra;
    }
}
