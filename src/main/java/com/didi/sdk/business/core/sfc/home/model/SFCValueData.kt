/*
 * The value stays raw JSON, in whatever shape the server sends, and is null when the key is
 * missing.
 */
package com.didi.sdk.business.core.sfc.home.model

import com.google.gson.JsonElement

/** The data of a list answer (business areas, destination counties): its value as the server sends it. */
class SFCValueData {
    val value: JsonElement? = null
}
