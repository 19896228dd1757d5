/*
 * A pair of callbacks through which GPSFLPUnifier hands fixes and errors to SDK parts such as
 * LocCenter, each with a long code.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/** A listener of the unified GPS/FLP fixes inside the SDK. */
public interface LocationUpdateInternalListener {
    void onLocationChanged(DIDILocation location, long code);

    void onLocationError(ErrInfo errInfo, long code);
}
