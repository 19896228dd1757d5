// Stand-in for the speech assistant SDK's server (com.weltetor.didispeech, not served): gives one assistant client per name.
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.factory.AssistantClient;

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
            client = new AssistantClient(name);
            clients.put(name, client);
        }
        return client;
    }
}
