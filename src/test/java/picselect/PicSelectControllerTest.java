/*
 * Compresses a 400x300 red PNG through PicSelectController with a 50,000-byte limit and a 100 by
 * 100 bound, then checks the result file and the content URI passed to the callback. The result
 * arrives later, so the test idles the main looper in a loop until onCompressed fires or ten
 * seconds pass.
 */
package picselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicSelectControllerTest {

    @Test
    public void compressesThePickedPictureWithinTheLimits() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Uri[] compressed = new Uri[1];
        PicSelectController controller = new PicSelectController(activity, new PicSelectController.Callback() {
            @Override
            public void onCompressed(File file, Uri uri) {
                compressed[0] = uri;
            }

            @Override
            public void onFinished() {
            }
        });
        // 50_000 is the byte limit and 100, 100 are the width and height bounds, as the final
        // checks show.
        controller.setCompressParams(50_000, 100, 100);
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        controller.compressImage(activity, picked.getAbsolutePath());
        // Ten-second deadline; each round idles the main looper, where the callback can run, and
        // then sleeps 10 ms.
        long until = System.currentTimeMillis() + 10000;
        while (compressed[0] == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(controller.getResultFilePath());
        assertEquals("content", compressed[0].getScheme());
        // The URI comes from a FileProvider whose authority is the package name plus
        // .fileprovider.
        assertEquals(activity.getPackageName() + ".fileprovider", compressed[0].getAuthority());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(controller.getResultFilePath(), options);
        // A failed decode leaves outWidth at -1, so the > 0 check also proves the file is a
        // readable image; 400x300 scaled down must fit inside both 100 bounds.
        assertTrue(options.outWidth + "x" + options.outHeight, options.outWidth > 0 && options.outWidth <= 100 && options.outHeight <= 100);
        assertTrue(new File(controller.getResultFilePath()).length() <= 50_000);
    }
}
