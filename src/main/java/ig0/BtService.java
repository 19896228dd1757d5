/*
 * Callback interface the relay calls with lifecycle events, state changes and data tagged by
 * business type.
 */
package ig0;

import java.util.Map;

/** The Bluetooth side of the location relay. */
public interface BtService {
    void onStart();

    void onStop();

    void onStateChanged(int state);

    void onData(int businessType, Map<String, String> msg);
}
