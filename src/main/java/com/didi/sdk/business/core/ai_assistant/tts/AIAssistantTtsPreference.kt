/*
 * Reads and writes one boolean in a private preferences file, looked up from the app context on
 * every access. apply writes to disk asynchronously, but the in-memory SharedPreferences shows the
 * new value to the next read at once.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import android.content.Context
import com.didi.sdk.business.api.BusinessEnv

/** The AI assistant's read-aloud switch, kept in the app's preferences (on until the driver turns it off). */
internal object AIAssistantTtsPreference {
    private const val KEY = "ai_assistant_tts_enabled"

    private val prefs get() = BusinessEnv.getInstance().appContext.getSharedPreferences("hh_ai_assistant", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean(KEY, true)
        set(value) = prefs.edit().putBoolean(KEY, value).apply()
}
