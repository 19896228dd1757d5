/*
 * Static state and helpers for the navigation. It keeps mutable public globals for the phone,
 * travel id, destination id, network type and package name. loadDrawable wraps loadBitmap, which
 * decodes an asset and returns null on null input, a missing asset or a failed decode. writeLog
 * appends a line to a file in the app's files directory, but only while RECORD_LOG is true.
 */
package n3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/** The navigation's globals (driver phone, travel id, destination id, network, package) and its asset and log helpers. */
public class NaviUtils {
    public static long DidiDestinationId;
    public static String strNetType = "";
    public static String strPackageName = "";
    public static boolean RECORD_LOG;
    public static String DidiPhoneNumber;
    public static String DidiTraverId;

    /** The drawable of the asset file, or null when it cannot be read. */
    public static Drawable loadDrawable(Context context, String name) {
        // Asks for no density scaling, and a null bitmap passes straight through as a null
        // drawable.
        Bitmap bitmap = loadBitmap(context, name, false);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The asset file decoded, or null when it is missing; scaled for the screen's density when asked. */
    public static Bitmap loadBitmap(Context context, String name, boolean scaled) {
        if (context == null || name == null) {
            return null;
        }
        // try-with-resources closes the asset stream on every path, including a failed decode.
        try (InputStream in = context.getAssets().open(name)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = scaled;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Adds the line to the log file of that name (in the app's files) while logs are recorded. */
    public static void writeLog(String file, String text) {
        // RECORD_LOG starts false, so nothing is written until some code sets it.
        if (!RECORD_LOG) {
            return;
        }
        File dir = com.peltelin.driver.app.HHDriverApplication.getInstance().getFilesDir();
        // The true argument opens the file in append mode, so the lines pile up across calls.
        try (FileWriter writer = new FileWriter(new File(dir, file), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            // A write failure is only logged as a warning; the caller never hears of it.
            android.util.Log.w("NaviUtils", e);
        }
    }
}
