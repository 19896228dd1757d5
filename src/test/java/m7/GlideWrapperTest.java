/*
 * Exercises GlideWrapper and the generated GlideApp under Robolectric. Images are loaded from an
 * in-memory bitmap, a drawable resource and a PNG file into ImageViews, and a TargetBuilder is
 * checked to lose its targets on clear. Results reach the view through the main looper, so each
 * load test idles that looper in a polling loop until the view holds a BitmapDrawable.
 */
package m7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z90.GlideApp;
import z90.GlideRequests;

@RunWith(RobolectricTestRunner.class)
public class GlideWrapperTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so tearing it down after each test gives the next
        // test a fresh one.
        Glide.tearDown();
    }

    @Test
    public void loadsABitmapIntoTheImageViewThroughTheRegisteredProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(context);
        // The view gets a real 6×4 size because Glide waits for its target's size before loading,
        // and an unlaid view would never start the request.
        view.layout(0, 0, 6, 4);

        GlideWrapper.with(context).load(bitmap).into(view);

        // Waits up to 10 s, idling the main looper every 10 ms so that posted results get
        // delivered.
        long until = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);
        // The drawable must wrap the very same Bitmap object that was passed to load.
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void glideAppHandsOutTheAppsRequestManager() {
        // GlideApp.with must hand out the app's own GlideRequests type rather than a plain request
        // manager.
        assertTrue(GlideApp.with(RuntimeEnvironment.getApplication()) instanceof GlideRequests);
    }

    /**
     * The same wait as in the first test; it checks only for a BitmapDrawable, not for a
     * particular bitmap.
     */
    private static void awaitBitmap(ImageView view) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void decodesAPngDrawableAndAPngFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView fromDrawable = new ImageView(context);
        fromDrawable.layout(0, 0, 8, 8);
        // A drawable resource from the app's R class, loaded into an 8×8 view.
        GlideWrapper.with(context).load(com.peltelin.driver.R.drawable.swarm).into(fromDrawable);
        awaitBitmap(fromDrawable);

        File png = new File(context.getCacheDir(), "glide.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 5×3 PNG is written to the cache dir so that the file route goes through an
            // actual decode.
            Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView fromFile = new ImageView(context);
        fromFile.layout(0, 0, 5, 3);
        // This load uses GlideApp instead of GlideWrapper, so both entry points get a decode.
        GlideApp.with(context).load(png).into(fromFile);
        awaitBitmap(fromFile);
    }

    @Test
    public void clearDropsTheTargetsInsteadOfAddingARequest() {
        Context context = RuntimeEnvironment.getApplication();
        TargetBuilder<Drawable> builder = GlideWrapper.with(context).load(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        builder.into(new ImageView(context));
        // One into call leaves exactly one target on the underlying request builder.
        assertEquals(1, builder.getRequestBuilder().getTargets().size());
        // clear drops that target instead of adding a request, so the count goes from 1 to 0.
        builder.clear();
        assertEquals(0, builder.getRequestBuilder().getTargets().size());
    }
}
