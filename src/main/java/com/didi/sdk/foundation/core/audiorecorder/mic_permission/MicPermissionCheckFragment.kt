/*
 * Checks the app-wide RECORD_AUDIO grant. When it is missing, adds a view-less fragment to the
 * activity, and that fragment makes the system request as soon as it is created. The system's
 * answer comes back to the same fragment, which tells its callback and then removes itself. So
 * each request adds one fragment and later drops it, while a grant already held skips the fragment
 * entirely.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

/** A view-less fragment on the page that asks the system for RECORD_AUDIO and tells the callback the answer. */
internal class MicPermissionCheckFragment : Fragment() {
    private var callback: MicPermissionCheckCallback? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment.requestPermissions routes the answer to this fragment's
        // onRequestPermissionsResult, not the activity's, which is why the request lives here.
        @Suppress("DEPRECATION")
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // The system gives an empty array when the request is interrupted. firstOrNull then yields
        // null, which is not GRANTED, so it counts as denied.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) callback?.onPermissionGranted() else callback?.onPermissionDenied()
        // The fragment removes itself once it has answered. commitAllowingStateLoss lets the
        // removal go through even after the page has saved its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val REQUEST_CODE = 0x4d1c

        fun hasPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        /** Granted already: the callback hears it at once; otherwise the request fragment asks. */
        fun requestPermission(scene: Int, page: FragmentActivity, callback: MicPermissionCheckCallback, floatCard: () -> BizPermissionFloatCardView?) {
            if (hasPermission(page)) {
                callback.onPermissionGranted()
                return
            }
            floatCard()
            attachRequestFragment(scene, page, callback, AudioRecordBizHolder.logger())
        }

        fun attachRequestFragment(scene: Int, page: FragmentActivity, callback: MicPermissionCheckCallback, logger: AudioRecordBizHolder.Logger) {
            logger.info("MicPermissionCheckFragment -> request, scene = $scene")
            val fragment = MicPermissionCheckFragment().also { it.callback = callback }
            // The tag holds the scene, so scene 3 gives "mic_permission_3". Adding the fragment
            // with no container keeps it view-less.
            page.supportFragmentManager.beginTransaction().add(fragment, "mic_permission_$scene").commitAllowingStateLoss()
        }
    }
}
