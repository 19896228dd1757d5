/*
 * Singleton that shows a short toast with the given text in the given context.
 */
package n50;

import android.content.Context;
import android.widget.Toast;

/** Short notes of the upgrade SDK to the user. */
public class Toaster {
    private static final Toaster INSTANCE = new Toaster();

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
