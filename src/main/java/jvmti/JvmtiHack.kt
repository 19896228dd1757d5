/*
 * Attaches a native JVMTI agent to the running process, then forwards class-listing, stack-trace
 * and listener calls to it through one NativeLib instance. initialize stores the context and
 * checks for API P through UPSIDE_DOWN_CAKE and the arm64-v8a ABI. It then loads the native
 * library and attaches the agent while JDWP and Java debuggable are forced on by native calls, and
 * turns them off again afterwards. initListener and stopTiListener share the startTiListener flag.
 */
package jvmti

import android.content.Context
import android.os.Build
import android.os.Debug
import com.didi.tools.jvmti.NativeLib
import com.didi.tools.jvmti.enum_.RuntimeDebugState
import com.didi.tools.jvmti.exception.JvmTiEnvFailException
import device.DeviceInfo

object JvmtiHack {
    private const val TAG = "jvmti"
    /**
     * Set only after both native debug switches return 0; resetHack reverts the switches only
     * while this is true.
     */
    private var isHack = false // hack是否开启
    private var startTiListener = false // TiListener是否已开启
    private const val SUPPORT_ABI = "arm64-v8a"

    // api必须大于等于28 才支持jvmti
    var jvmTiEnable = false

    // 底层c++库文件
    private const val LIB_NAME = "libjvmtiapm.so"
    private val jvmtiLib: NativeLib = NativeLib()

    /**
     * jvmti初始化
     */
    fun initialize(context: Context) {
        jvmtiutil.LoggerHolder.getLogger().info(TAG, "JVMTI core init start...")

        jvmticontext.ContextHolder.init(context)

        if (jvmtiutil.JvmtiSupport.isSupported(
            minAPI = Build.VERSION_CODES.P,
            maxAPI = Build.VERSION_CODES.UPSIDE_DOWN_CAKE,
            ability = SUPPORT_ABI,
            context = context
        )) {
            System.loadLibrary("jvmtiapm")

            // If enableJvmtiHack throws, the exception leaves initialize before the next line, so
            // jvmTiEnable stays false and no enable event is tracked.
            attachAgent(LIB_NAME, JvmtiHack.javaClass.classLoader!!)
            // Set only after attachJvmtiAgent returns without throwing.
            jvmTiEnable = true

            jvmtitrack.EventTracker.track(
                param = mapOf(
                    "jvmti_state" to "enable",
                )
            )
        }
    }

    /**
     * 尝试jvmti加载c++文件
     */
    private fun attachAgent(agentPath: String, classLoader: ClassLoader) {
        // Below P this only logs a warning, and no debug switch is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            jvmtiutil.LoggerHolder.getLogger().info(TAG, "package Release need hack")
            enableJvmtiHack()

            // Must run between enableJvmtiHack and resetHack, while JDWP and Java debuggable are
            // forced on. resetHack still runs if attach throws.
            try {
                Debug.attachJvmtiAgent(agentPath, null, classLoader)
            } finally {
                resetHack()
            }
        } else {
            jvmtiutil.LoggerHolder.getLogger().warn(
                TAG,
                "The current system version does not support jvmti! Do nothing..."
            )
        }
    }

    /**
     * 内部开启停止控制层方法
     */
    fun stopTiListener() {
        // A stop call without a prior initListener, or a second stop, only logs and never calls
        // attachRelease.
        if (startTiListener) {
            jvmtiLib.attachRelease()
            startTiListener = false
        } else {
            jvmtiutil.LoggerHolder.getLogger().info(TAG, "TiListener has been removed already!")
        }
    }

    fun loadedClasses(list: List<String>) {
        jvmtiLib.getLoadedClasses(list)
    }

    fun getStackTrace(thread: Thread, maxCount: Int): String {
        val stackTrace = jvmtiLib.getStackTrace(thread, maxCount)
        // The whole trace text is logged at info level before it is returned.
        jvmtiutil.LoggerHolder.getLogger().info(TAG, "getStackTrace\r\n$stackTrace")
        return stackTrace
    }

    fun initListener() {
        jvmtiLib.attachInit()
        startTiListener = true
    }

    /**
     * 模拟 debug 环境，hack jvmti 所需的 env
     */
    private fun enableJvmtiHack() {
        val jdwpAllowing = jvmtiLib.setJdwpAllow(true)
        val javaDebuggableResult = jvmtiLib.setJavaDebuggable(
            true,
            RuntimeDebugState.KJavaDebuggableAtInit.ordinal
        )
        // A nonzero result from either native call counts as failure, and the exception carries OS
        // version, model, language and brand.
        if (jdwpAllowing != 0 || javaDebuggableResult != 0) {
            throw JvmTiEnvFailException(
                DeviceInfo.getOsVersionDefault(),
                DeviceInfo.getModel(),
                DeviceInfo.getLanguage(),
                DeviceInfo.getBrand()
            )
        }

        isHack = true
        jvmtiutil.LoggerHolder.getLogger().info(TAG, "hackRelease")
    }

    /**
     * 重置 debug 环境
     */
    private fun resetHack() {
        if (isHack) {
            jvmtiLib.setJdwpAllow(false)
            jvmtiLib.setJavaDebuggable(
                false,
                RuntimeDebugState.KNonJavaDebuggable.ordinal
            )

            isHack = false
            jvmtiutil.LoggerHolder.getLogger().info(TAG, "resetHack")
        }
    }
}
