/*
 * Tells whether the app's package name equals a fixed demo name; lookup failures count as no
 * match.
 */
package httpdns

import device.DeviceInfo

object DemoCheck {

  fun isDemo(): Boolean {
    val pkgName = try {
      DeviceInfo.getPackageName() ?: ""
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }

    return pkgName == "com.didiglobal.lolly.demo"
  }
}
