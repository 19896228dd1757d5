/*
 * Implements the push manager interface by delegating each call to the PushClient singleton.
 * initPush turns connection params into a PushOption stored on the client, which getContext reads
 * back. startPush, stopPush, sendRequest and isConnected go straight to the client. Connection
 * listeners are wrapped in PushConnectionListenerAdapter, and a listener-to-adapter map lets
 * unregister give the client the same adapter object it received at registration.
 */
package com.didi.sdk.tpush.contrl;

import android.content.Context;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.concurrent.ConcurrentHashMap;

class TPushManagerImplV2 implements TPushManagerInterface {

    /**
     * The client only knows adapters, so without this map a caller's listener could not be matched
     * to the adapter to unregister.
     */
    public final ConcurrentHashMap<IConnectionRspListener,PushConnectionListenerAdapter> listenerAdapters = new ConcurrentHashMap<>();

    @Override
    public Context getContext() {
        PushOption option = PushClient.getClient().getOption();
        // Returns null when the client has no option set.
        return option != null ? option.getContext() : null;
    }

    @Override
    public void initPush(TPushConnParams params) {
        // params.pushAddress must be non-null, since its ip and port are read directly here.
        PushOption option = new PushOption.Builder()
            .context(params.context)
            .appId(params.appId)
            .phone(params.phone)
            .token(params.token)
            .role(params.role)
            .ip(params.pushAddress.getIp())
            .port(params.pushAddress.getPort())
            .lat(params.lat)
            .lng(params.lng)
            .XRegionKeyName(params.XRegionKeyName)
            .XRegionKeyValue(params.XRegionKeyValue)
            .build();
        PushClient.getClient().setOption(option);
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    @Override
    public void mockPublishMessage(int header, byte[] data, byte[] seqIdOut) {
        PushClient.getClient().mockPublishMessage(header, data, seqIdOut);
    }

    @Override
    public void registerConnListener(IConnectionRspListener listener) {
        PushConnectionListenerAdapter adapter = new PushConnectionListenerAdapter(listener);
        PushClient.getClient().registerConnectionListener(adapter);
        listenerAdapters.put(listener,adapter);
    }

    @Override
    public void sendRequest(int header, byte[] data, byte[] seqIdOut) {
        PushRequest request = new PushRequest.Builder()
            .msgType(header)
            .data(data)
            .seqIdOut(seqIdOut)
            .build();
        PushClient.getClient().sendRequest(request);
    }

    @Override
    public void startPush() {
        PushClient.getClient().startPush();
    }

    @Override
    public void stopPush() {
        PushClient.getClient().stopPush();
    }

    @Override
    public void unregisterConnListener(IConnectionRspListener listener) {
        // remove returns the adapter stored by registerConnListener, so the client is handed the
        // exact object it registered.
        PushConnectionListenerAdapter adapter = listenerAdapters.remove(listener);
        PushClient.getClient().unregisterConnectionListener(adapter);
    }

    @Override
    public void sendRequest(int header, byte[] data, byte[] seqIdOut, int priority) {
        // Same as the three-argument overload except that the request also carries the given
        // priority.
        PushRequest request = new PushRequest.Builder()
            .msgType(header)
            .data(data)
            .seqIdOut(seqIdOut)
            .priority(priority)
            .build();
        PushClient.getClient().sendRequest(request);
    }
}
