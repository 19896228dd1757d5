/*
 * Only the button text needs a key mapping, and all three fields may be null.
 */
package com.didi.sdk.business.core.sfc.pre.model

import com.google.gson.annotations.SerializedName

/** The travel route dialog: its title, text and button. */
class SFCRouteDialogModel {
    val title: String? = null
    val content: String? = null
    @SerializedName("button_text")
    val buttonText: String? = null
}
