/*
 * A frame that remembers the night-mode flag and paints its background the night color or white to
 * match.
 */
package com.didi.sdk.keyreport.ui.widge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/** The vote entry of a road event at the bottom of the screen; dark in night mode. */
class VoteViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isNightMode = false
        /**
         * The setter is private, so the flag changes only through setNightMode and always matches
         * the background.
         */
        private set

    fun setNightMode(nightMode: Boolean) {
        isNightMode = nightMode
        setBackgroundColor(if (nightMode) Color.parseColor("#091421") else Color.WHITE)
    }
}
