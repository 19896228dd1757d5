/*
 * init must run before preferences is read, or callers get null. Calling it again reopens the same
 * private preferences file, which is shared through one static field.
 */
package s50;

import android.content.Context;
import android.content.SharedPreferences;

import b60.Storage;

/** Carrot's default store: the "carrot" preferences of the app, opened by init. */
public class DefaultStorage implements Storage {

    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("carrot", Context.MODE_PRIVATE);
    }
}
