/*
 * Opens the trip-end page for an order and scene, and closes it, saying whether the driver must
 * set off.
 */
package ug;

import android.content.Context;

/** Opens and closes the trip-end page of an order. */
public interface ServingNotifier {

    void openTripEnd(Context context, int scene, String orderId, String travelId);

    void notifyFinishTripEnd(boolean needStartOff);
}
