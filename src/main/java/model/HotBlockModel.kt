/*
 * Gson-bound model of the hot-block recommendation. It holds a list of items, each with a type, a
 * title, a start-button label and a detail of location text, icons, tip, feature lines and
 * coloured labels.
 */
package model

import com.google.gson.annotations.SerializedName

/** The hot-map recommendation (dHeatMapRecommend data): the hot blocks near the driver. */
class HotBlockModel {
    /**
     * Gson fills these vals by reflection; a key missing from the JSON leaves the default, null or
     * 0, so readers must null-check every level.
     */
    val items: List<Item>? = null

    class Item {
        val type: Int = 0
        val title: String? = null
        val detail: Detail? = null
        @SerializedName("ext_info")
        val extInfo: ExtInfo? = null

        /** The start button's label. */
        class ExtInfo {
            val label: String? = null
        }

        class Detail {
            @SerializedName("location_text")
            val locationText: String? = null
            @SerializedName("left_icon_url")
            val leftIconUrl: String? = null
            val tip: String? = null
            @SerializedName("right_icon_url")
            val rightIconUrl: String? = null
            /**
             * The elements are Detail.ExtInfo (text, highlight, bubble and icon), not the
             * Item.ExtInfo label class, although both share the name.
             */
            val features: List<ExtInfo?>? = null
            val labels: List<Label?>? = null

            class ExtInfo {
                val text: String? = null
                @SerializedName("highlight_text")
                val highlightText: String? = null
                @SerializedName("highlight_color")
                val highlightColor: String? = null
                @SerializedName("bubble_text")
                val bubbleText: String? = null
                @SerializedName("icon_url")
                val iconUrl: String? = null
            }

            class Label {
                val text: String? = null
                @SerializedName("text_color")
                val textColor: String? = null
                @SerializedName("background_color")
                val backgroundColor: String? = null
            }
        }
    }
}
