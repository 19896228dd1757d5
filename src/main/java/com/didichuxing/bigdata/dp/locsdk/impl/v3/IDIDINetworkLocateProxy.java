/*
 * Declares the contract of a network locating proxy: it can be switched on and off, is fed GPS,
 * network and updated fixes, and answers a locating request for a DIDINLPRequester, taking an
 * ErrInfo alongside.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

/** Network locating: asks the server with the scans, taking the newest GPS fix along. */
public interface IDIDINetworkLocateProxy {
    void setEnabled(boolean enabled);

    void onGpsLocation(DIDILocation location);

    void onNetworkLocation(DIDILocation location);

    void onLocationUpdate(DIDILocation location);

    LocData requestLocation(DIDINLPRequester requester, ErrInfo errInfo);
}
