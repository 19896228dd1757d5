/*
 * Turns color values into #AARRGGBB hex text and returns an empty string when resolving or
 * formatting fails.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import java.util.Locale

fun Int.colorResToHex(context: Context): String {
    return runCatching {
        ContextCompat.getColor(context, this).colorToHex()
    }.getOrDefault("")
}

fun Int.colorToHex(): String {
  return runCatching {
    // For opaque red 0xFFFF0000 this gives #FFFF0000.
    String
      .format("#%02X%02X%02X%02X", Color.alpha(this), Color.red(this), Color.green(this), Color.blue(this))
      .uppercase(Locale.getDefault())
  }.getOrDefault("")
}
