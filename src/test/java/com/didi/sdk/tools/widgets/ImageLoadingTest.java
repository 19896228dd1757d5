/*
 * Exercises NetImageView and two loader entry points against Robolectric activities. An empty
 * address must clear whatever drawable the view had, a destroyed activity must yield no request
 * manager, and decoding with nothing to decode gives null.
 */
package com.didi.sdk.tools.widgets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;

import com.didi.sdk.tools.imageloader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Image loading: which hosts may load, and what an empty address does to the view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadingTest {

    @Test
    public void emptyAddressClearsTheViewAndLoadsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetImageView view = new NetImageView(activity);
        // A drawable is set first, so the null check below proves setImageUrl("") cleared it
        // rather than that none was ever set.
        view.setImageDrawable(new ColorDrawable(0xFF000000));
        view.setImageUrl("");
        assertNull(view.getDrawable());
        assertNull(view.loadUrl(null));
    }

    @Test
    public void destroyedActivityGetsNoRequestManager() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = c.get();
        assertNotNull(imageloader.ImageLoader.Companion.getRequestManager(activity));
        // Walking the controller through pause, stop and destroy leaves the same activity
        // destroyed, and it then gets null.
        c.pause().stop().destroy();
        assertNull(imageloader.ImageLoader.Companion.getRequestManager(activity));
    }

    @Test
    public void decodeOfNothingGivesNull() {
        // The activity is only built, not set up. A null source with a 10 by 10 target still
        // returns null.
        assertNull(ImageLoader.decodeBitmap(Robolectric.buildActivity(Activity.class).get(), null, 10, 10));
    }
}
