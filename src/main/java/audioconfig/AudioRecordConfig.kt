/*
 * Wraps one remote toggle behind a single instance. isRecordEnabled asks the toggle anew on every
 * call, and nothing is cached here.
 */
package audioconfig

import com.didichuxing.apollo.sdk.Apollo

/** Remote setting of the trip recorder: the toggle "hh_driver_trip_record" switches recording on. */
class AudioRecordConfig private constructor() {

    fun isRecordEnabled(): Boolean = Apollo.getToggle(TOGGLE).allow()

    companion object {
        const val TOGGLE = "hh_driver_trip_record"
        private val INSTANCE = AudioRecordConfig()

        @JvmStatic
        fun getInstance(): AudioRecordConfig = INSTANCE
    }
}
