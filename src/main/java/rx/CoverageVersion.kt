/*
 * Reads the version through DeviceInfo on every call. @JvmStatic lets Java call
 * CoverageVersion.version() directly.
 */
package rx

import device.DeviceInfo

/**
 * Version the coverage data belongs to: the app's version name.
 */
object CoverageVersion {
    @JvmStatic
    fun version(): String = DeviceInfo.getAppVersion(null)
}
