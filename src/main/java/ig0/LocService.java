/*
 * Single callback receiving messages together with their business type.
 */
package ig0;

import java.util.Map;

/** The location side of the location relay: receives what the Bluetooth side sends. */
public interface LocService {
    void onData(int businessType, Map<String, String> msg);
}
