/*
 * Decides whether each performance hook may run on this device. Each check first needs its remote
 * Apollo toggle to be on, which defaults to off. It then compares the device model against a
 * comma-separated model list taken from the toggle's experiment parameters. The two block-list
 * checks turn the hook off for listed models. The allow-list check turns it on only for listed
 * models. An empty list means the hook runs on every model.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import device.DeviceInfo
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic

class HookConfig {
    companion object {
        const val HOOK_IO_THREAD_COUNT_KEY = "hook_io_thread_count"
        const val HOOK_IO_THREAD_COUNT_CHECK_KEY = "hook_io_thread_count_check"
        const val THREAD_SUSPEND_ABORT_HOOK_KEY = "thread_suspend_abort_hook"
        const val BLACK_MODELS_KEY = "black_models"
        const val WHITE_MODELS_KEY = "white_models"

        @JvmStatic
        fun isHookIoThreadCountCheckEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(HOOK_IO_THREAD_COUNT_CHECK_KEY, false)
            if (!toggle.allow()) {
                return false
            }
            // Entries are trimmed and blank ones skipped, and the match is exact and
            // case-sensitive. For example, with "A, B," and model "B", the entries are "A", "B"
            // and a blank one, "B" matches, and the check returns false.
            val models = toggle.experiment.getParam(BLACK_MODELS_KEY, "")
            if (TextUtils.isEmpty(models)) {
                return true
            }
            val model = DeviceInfo.getModel();
            for (item in models.split(",")) {
                if (TextUtils.isEmpty(item.trim())) {
                    continue
                }
                if (TextUtils.equals(item.trim(), model)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isThreadSuspendAbortHookEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(THREAD_SUSPEND_ABORT_HOOK_KEY, false)
            if (!toggle.allow()) {
                return false
            }
            // Uses the same block-list parameter name as the I/O thread count check, but reads it
            // from this toggle's own experiment.
            val models = toggle.experiment.getParam(BLACK_MODELS_KEY, "")
            if (TextUtils.isEmpty(models)) {
                return true
            }
            val model = DeviceInfo.getModel();
            for (item in models.split(",")) {
                if (TextUtils.isEmpty(item.trim())) {
                    continue
                }
                if (TextUtils.equals(item.trim(), model)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isHookIoThreadCountEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(HOOK_IO_THREAD_COUNT_KEY, false)
            if (!toggle.allow()) {
                return false
            }
            // Here a match returns true and no match returns false. With "A,C" and model "B", the
            // check returns false, while an empty parameter returns true.
            val models = toggle.experiment.getParam(WHITE_MODELS_KEY, "")
            if (TextUtils.isEmpty(models)) {
                return true
            }
            val model = DeviceInfo.getModel();
            for (item in models.split(",")) {
                if (TextUtils.isEmpty(item.trim())) {
                    continue
                }
                if (TextUtils.equals(item.trim(), model)) {
                    return true
                }
            }
            return false
        }
    }
}
