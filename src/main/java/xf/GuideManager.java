/*
 * Process-wide singleton that connects PcmFeed listeners to the current provider. addListener
 * wraps the listener in a PCM reader, stores the reader under the listener, gives the listener the
 * provider and registers the reader. removeListener undoes this through the stored reader.
 */
package xf;

import audio.PcmFeed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared 16 kHz microphone feed: while a recorder gives one (setFeed), readers are handed its
 * PCM instead of opening the microphone themselves.
 */
public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private volatile PcmFeed.PcmProvider feed;
    private final Map<PcmFeed.Listener, PcmFeed.PcmListener> readers = new ConcurrentHashMap<>();

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /** The recorder's feed, or null when it stops. */
    public void setFeed(PcmFeed.PcmProvider provider) {
        feed = provider;
    }

    public boolean isFeedAvailable() {
        return feed != null;
    }

    public void addListener(PcmFeed.Listener listener) {
        // Read once into a local so a concurrent setFeed(null) cannot change it mid-call; with no
        // feed, the listener is neither registered nor stored.
        PcmFeed.PcmProvider provider = feed;
        if (provider == null) {
            return;
        }
        PcmFeed.PcmListener reader = listener::onPcm16kFeed;
        // Stored so removeListener can unregister this same lambda instance; a second method
        // reference would be a different object.
        readers.put(listener, reader);
        listener.setPcm16kProvider(provider);
        provider.addListener(reader);
    }

    public void removeListener(PcmFeed.Listener listener) {
        PcmFeed.PcmListener reader = readers.remove(listener);
        PcmFeed.PcmProvider provider = feed;
        if (reader != null && provider != null) {
            provider.removeListener(reader);
        }
    }
}
