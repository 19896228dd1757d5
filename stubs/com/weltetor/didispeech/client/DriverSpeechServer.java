// Stand-in for the speech assistant SDK's server (com.weltetor.didispeech, not served): gives one assistant client per name, the map assistant made through the app's assistant.AssistantClientFactory; answers account requests with a key made from the access key.
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.factory.AssistantClient;
import com.weltetor.didispeech.proxy.AssistantClientType;

import assistant.AssistantClientFactory;

import java.util.HashMap;
import java.util.Map;

public class DriverSpeechServer {
    private static DriverSpeechServer instance;
    private final Map<String, AssistantClient> clients = new HashMap<>();

    public static synchronized DriverSpeechServer getInstance(Context context) {
        if (instance == null) {
            instance = new DriverSpeechServer();
        }
        return instance;
    }

    public synchronized AssistantClient createClient(String name) {
        AssistantClient client = clients.get(name);
        if (client == null) {
            try {
                client = new AssistantClientFactory().createByType(AssistantClientType.MAP);
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(e);
            }
            clients.put(name, client);
        }
        return client;
    }

    /** The account answer: no key without an access key, else a key made from the product and access key. */
    public String requestAccount(String requestType, String productId, String accKey) {
        if (accKey == null || accKey.isEmpty()) {
            return null;
        }
        return java.util.UUID.nameUUIDFromBytes((productId + ":" + accKey).getBytes()).toString();
    }
}
