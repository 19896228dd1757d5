/*
 * Gson models whose vals keep their null defaults unless the JSON fills them.
 */
package com.didi.sdk.business.core.dispatch.model

import com.didi.sdk.business.api.DialogServiceProvider
import com.google.gson.annotations.SerializedName

/** A dispatch DMC message's body: the hook info (itself JSON, an [ExceptionInfo]) and the pop to show. */
class DispatchDmcData {
    class Data {
        /**
         * This is a JSON string that has to be parsed a second time, with ExceptionInfo as the
         * target.
         */
        @SerializedName("hook_info")
        val hookInfo: String? = null
        @SerializedName("pop_info")
        val popInfo: PopInfo? = null
    }

    class ExceptionInfo {
        @SerializedName("dialog_info")
        val dialogInfo: DialogServiceProvider.DialogInfo? = null
    }

    class PopInfo {
        /**
         * title and content have no SerializedName, so they take keys of the same name.
         */
        val title: String? = null
        val content: String? = null
        @SerializedName("button_text")
        val buttonText: String? = null
    }
}
