/*
 * Read-only model filled by Gson. Each field stays null, or 0 for level, when the answer leaves it
 * out.
 */
package pl

import com.google.gson.annotations.SerializedName

/** The driver state check's answer (dCheckDriverStatus data): what was found, each with its action. */
class StateDetection {
    /**
     * Null when the answer carries no items list.
     */
    val items: List<Item>? = null

    class Item {
        val id: String? = null
        val title: String? = null
        val content: String? = null
        val button: Button? = null

        /** 1: a strong item, its action drawn solid; else outlined. */
        @SerializedName("level")
        val level: Int = 0
    }

    class Button {
        val text: String? = null
        val url: String? = null
    }
}
