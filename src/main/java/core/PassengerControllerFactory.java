/*
 * Creates a new PassengerController for the given context on every call; nothing is cached or
 * shared.
 */
package core;

import android.content.Context;

import controller.PassengerController;

/** Makes the passenger side's navigation controller. */
public class PassengerControllerFactory {
    public static PassengerController create(Context context) {
        return new PassengerController(context);
    }
}
