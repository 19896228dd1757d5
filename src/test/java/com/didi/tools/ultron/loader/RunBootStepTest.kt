package com.didi.tools.ultron.loader

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.download.Downloader
import ey.BootInfo
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunBootStepTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun tearDown() = server.shutdown()

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            entries.forEach { (name, bytes) ->
                z.putNextEntry(ZipEntry(name))
                z.write(bytes)
                z.closeEntry()
            }
        }
        return out.toByteArray()
    }

    @Test
    fun bootStepFetchesTheDeviceAbiLibraryThroughItsUniqueWork() {
        val context = RuntimeEnvironment.getApplication()
        val lib = byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 2, 3)
        val body = zip(
            "lib/not-this-abi/libdemo.so" to byteArrayOf(9, 9),
            "lib/${Build.SUPPORTED_ABIS[0]}/libother.so" to byteArrayOf(8),
            "lib/${Build.SUPPORTED_ABIS[0]}/libdemo.so" to lib
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.method == "HEAD") MockResponse() else MockResponse().setBody(Buffer().write(body))
        }
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        val dir = File(context.filesDir, "ultron")
        val url = server.url("/demo.zip").toString()

        runBlocking { runBootStep(BootInfo(context, workManager, mapOf("demo" to url), dir, url)) }

        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        val file = SoInstaller.libraryFile("demo")
        val until = System.currentTimeMillis() + 10000
        while (!file.exists() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertArrayEquals(lib, file.readBytes())
        val info = workManager.getWorkInfosForUniqueWork("ultron-demo").get()
        assertEquals(1, info.size)
    }

    @Test
    fun downloadInstallsTheLibraryOfThePrimaryAbiThoughTheZipListsA32BitOneFirst() {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a", "armeabi-v7a"))
        val lib64 = byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 2)
        server.enqueue(MockResponse().setBody(Buffer().write(zip(
            "lib/armeabi-v7a/libx.so" to byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1),
            "lib/arm64-v8a/libx.so" to lib64
        ))))
        val target = File(RuntimeEnvironment.getApplication().filesDir, "ultron/libx.so")

        val result = Downloader.download(Downloader.Task("x", server.url("/x.zip").toString(), target))

        assertEquals(target, result.getOrThrow())
        assertArrayEquals(lib64, target.readBytes())
    }
}
