// Stand-in for the speech assistant SDK's server (com.weltetor.didispeech, not served): gives one assistant client per name, the map assistant made through the app's assistant.AssistantClientFactory.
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
}
