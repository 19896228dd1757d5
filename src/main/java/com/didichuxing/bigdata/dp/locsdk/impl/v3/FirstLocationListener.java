/*
 * Callback that receives a DIDILocation through onLocation.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

interface FirstLocationListener {
    void onLocation(DIDILocation l);
}
