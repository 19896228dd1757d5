/*
 * Reads history_max_num from the toggle's experiment on every call; a missing toggle, one not
 * allowed, or one without an experiment yields 20.
 */
package agentconfig

import com.didichuxing.apollo.sdk.Apollo

/** The AI assistant's settings, from the remote toggle "hh_ai_assistant_config". */
object AgentConfig {
    private const val DEFAULT_HISTORY_MAX_NUM = 20

    /** How many past dialogues the history asks for. */
    @JvmStatic
    fun getHistoryMaxNum(): Int {
        val toggle = Apollo.getToggle("hh_ai_assistant_config")
        if (toggle == null || !toggle.allow()) return DEFAULT_HISTORY_MAX_NUM
        return toggle.experiment?.getParam("history_max_num", DEFAULT_HISTORY_MAX_NUM) ?: DEFAULT_HISTORY_MAX_NUM
    }
}
