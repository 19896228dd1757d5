/*
 * Checks Android runtime permissions and requests them through a fragment with no UI, attached to
 * a FragmentActivity. The companion functions find or add that fragment by tag. They either have
 * it show the system dialog now, or queue the request to be checked later. Dialog requests are
 * kept by request code until onRequestPermissionsResult reports to the caller's callback. Queued
 * requests are resolved in onStart, but only after PermissionManager has passed this fragment
 * foreground-state value 2. Permission checks use the application context when no context is
 * given.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppState.Listener
import com.didi.sdk.business.api.GlobalContext
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.PermissionApi.PermissionCallback
import com.didi.sdk.business.api.PermissionApi.PermissionRequest
import com.didi.sdk.business.api.PermissionManager

/**
 * Android权限检查实现
 */
class SystemPermissionChecker {

    /**
     * Holds pending requests and their callbacks in SparseArrays keyed by request code, and is
     * registered with PermissionManager as an AppState listener for its whole life.
     */
    class CheckFragment : Fragment(), Listener {

        companion object {
            private const val TAG = "CheckFragment"
            private const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"

            /**
             * commitNowAllowingStateLoss attaches the new fragment right away, so the next call
             * finds it by tag and reuses the same instance and its pending requests. The unchecked
             * cast assumes nothing else uses this tag.
             */
            fun getOrCreate(activity: FragmentActivity): CheckFragment {
                val fragmentManager = activity.supportFragmentManager
                val fragment =
                    fragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                        ?: CheckFragment().apply {
                            fragmentManager.beginTransaction()
                                .add(this, PERMISSION_FRAGMENT_TAG)
                                .commitNowAllowingStateLoss()
                        }

                return fragment as CheckFragment
            }
        }

        // 通过系统对话框请求的权限
        private val permissions = SparseArray<PermissionRequest>()
        /**
         * Callbacks are nullable. A null callback still keeps its slot, so the result is consumed
         * without anyone being notified.
         */
        private val callbacks = SparseArray<PermissionCallback?>()

        // 未弹出对话框的请求，待应用启动后检查
        private val permissionsToCheckOnStart = SparseArray<PermissionRequest>()
        /**
         * Entries here never show a dialog. They are only checked against the current grant state
         * in onStart.
         */
        private val callbacksToCheckOnStart = SparseArray<PermissionCallback?>()

        // 应用启动后, 前后台状态发生变化的标识
        private var _foregroundStateChangedFlag = false

        /**
         * SparseArray.append acts like put when the key is not larger than existing keys, so
         * reusing a request code replaces the earlier request and callback.
         */
        private fun storeRequest(
            permission: PermissionRequest,
            callback: PermissionCallback?
        ) {
            permissions.append(permission.requestCode, permission)
            callbacks.append(permission.requestCode, callback)
        }

        // 检查摄像头能否访问
        private fun checkCameraAvailability(permission: PermissionRequest, callback: PermissionCallback?) {
            var camera: Camera? = null
            try {
                camera = Camera.open()
                camera.parameters = camera.parameters
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                runCatching { camera?.release() }
            }
        }

        /**
         * Only records the request. Nothing happens until onStart runs with the foreground flag
         * set, and a later grant for the same code in onRequestPermissionsResult removes it.
         */
        fun queueForStart(
            permission: PermissionRequest,
            callback: PermissionCallback?
        ) {
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        // 真正请求权限
        private fun dispatchRequest(
            permission: PermissionRequest,
            callback: PermissionCallback?,
            checkOnPageStart: Boolean = false
        ) {
            storeRequest(permission, callback)
            // The fragment form of requestPermissions routes the result back to this fragment's
            // onRequestPermissionsResult with the same request code.
            requestPermissions(permission.permissions, permission.requestCode)
        }


        @JvmOverloads
        fun requestPermissionWithCameraCheck(permission: PermissionRequest, callback: PermissionCallback?) {
            if (permission.permissions.size == 1 && permission.permissions.contains(Manifest.permission.CAMERA)) {
                dispatchRequest(permission, callback)
            } else {
                dispatchRequest(permission, callback)
            }
        }

        /**
         * Registering here and unregistering in onDestroy ties the listener to the fragment's
         * lifetime.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            PermissionManager.getInstance().register(this)
        }

        override fun onDestroy() {
            PermissionManager.getInstance().unregister(this)
            Logger2.getInstance().info(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permis: Array<out String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)

            // Only the first permission name is read, and only to detect an empty result.
            val permission: String? = permis.getOrNull(0)

            // The first non-granted entry wins, otherwise the first entry is used. For example,
            // [GRANTED, DENIED] gives DENIED and [GRANTED, GRANTED] gives GRANTED. An empty array
            // gives null.
            val result: Int? = grantResults.firstOrNull { it != PackageManager.PERMISSION_GRANTED }
                ?: grantResults.getOrNull(0)

            // 保证 result 不能为空
            if (permission == null || result == null) {
                // An early return skips the removals below, so the stored request and callback
                // stay in place.
                return
            }

            // A multi-permission request counts as granted only when every entry is granted.
            permissions[requestCode]?.let { request ->
                if (requestCode == request.requestCode) {
                    val callback = callbacks[requestCode]
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        callback?.onGranted(request)

                        // A grant also drops any start-check entry queued under the same code, so
                        // that callback is not called again in onStart.
                        permissionsToCheckOnStart.remove(requestCode)
                        callbacksToCheckOnStart.remove(requestCode)
                    } else {
                        PermissionTracker.trackDenied(request)
                        callback?.onDenied(request)
                    }
                }
            }

            // The request is removed whether it was granted, denied or absent, so each stored
            // request is answered at most once.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        override fun onStart() {
            super.onStart()
            // Without a foreground-state change since the last check, queued requests stay pending
            // for a later onStart.
            if (!_foregroundStateChangedFlag) {
                return
            }

            _foregroundStateChangedFlag = false

            // Each queued request is checked against the activity's current permissions. The queue
            // is then cleared, so every callback fires once.
            for (i in 0 until permissionsToCheckOnStart.size()) {
                val requestKey = permissionsToCheckOnStart.keyAt(i)
                val request = permissionsToCheckOnStart.valueAt(i)

                if (hasPermissions(requireActivity(), request.permissions)) {
                    callbacksToCheckOnStart.get(requestKey)?.onGranted(request)
                } else {
                    callbacksToCheckOnStart.get(requestKey)?.onDenied(request)
                }
            }

            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }

        override fun onForegroundStateChanged(state: Int) {
            // Only the value 2 sets the flag; other states leave it unchanged.
            if (state == 2) {
                _foregroundStateChangedFlag = true
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun hasPermissions(context: Context? = null, permissions: Array<String>): Boolean {
            // all() returns true for an empty array, so no permissions counts as granted.
            return permissions.all {
                hasPermission(context, it)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun hasPermission(context: Context? = null, permission: String): Boolean {
            // A null context falls back to the application context from GlobalContext. Because of
            // @JvmOverloads, Java callers also get a one-argument overload.
            return (context ?: GlobalContext.getInstance().appContext).checkSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

        fun requestPermission(
            activity: FragmentActivity,
            permission: PermissionRequest,
            callback: PermissionCallback?
        ) {
            // No dialog is shown. The outcome comes later, from the fragment's onStart.
            CheckFragment.getOrCreate(activity).queueForStart(permission, callback)
        }

        @Throws(Exception::class)
        fun requestPermissionChecked(
            activity: FragmentActivity,
            permission: PermissionRequest,
            callback: PermissionCallback?
        ) {
            // Shows the system dialog through the shared fragment. The callback fires from
            // onRequestPermissionsResult.
            CheckFragment.getOrCreate(activity).requestPermissionWithCameraCheck(permission, callback)
        }

        fun shouldShowRationale(activity: Activity, permission: String): Boolean {
            // Delegates to ActivityCompat, which reports whether the platform suggests explaining
            // this permission before asking again.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}
