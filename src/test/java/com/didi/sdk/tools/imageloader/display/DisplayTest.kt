package com.didi.sdk.tools.imageloader.display

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.ImageLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/** The cache mode a caller gives decides where a displayed picture may come from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisplayTest {

    @After
    fun tearDown() {
        Glide.tearDown()
    }

    @Test
    fun noCacheLoadsThePictureAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val png = File(activity.cacheDir, "display.png")
        FileOutputStream(png).use { Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val sources = mutableListOf<DataSource>()
        Glide.with(activity).addDefaultRequestListener(object : RequestListener<Any> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                sources.add(dataSource)
                return false
            }
        })
        for (i in 1..2) {
            val view = ImageView(activity).apply { layout(0, 0, 5, 3) }
            Display.display(activity, view, png, cacheMode = ImageLoader.CacheMode.NONE)
            val until = System.currentTimeMillis() + 10000
            while (sources.size < i && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertEquals(listOf(DataSource.LOCAL, DataSource.LOCAL), sources)
    }
}
