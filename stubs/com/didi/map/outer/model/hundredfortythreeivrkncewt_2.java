// Stand-in for the navigation map SDK's marker picture (com.didi.map.outer.model, an outside map renderer; made-up name): a bitmap descriptor of the picture it is made from.
package com.didi.map.outer.model;

public class hundredfortythreeivrkncewt_2 extends BitmapDescriptor {
    public hundredfortythreeivrkncewt_2(Object source) {
        this.source = source;
    }
}
