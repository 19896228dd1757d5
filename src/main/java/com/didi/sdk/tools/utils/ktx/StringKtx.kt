/*
 * Parsing and formatting helpers that return null instead of throwing on bad input.
 */
package com.didi.sdk.tools.utils.ktx

import java.util.Locale

fun String?.parseIntOrNull(): Int? = runCatching { this?.toInt() }.getOrNull()

fun String?.formatOrNull(
    vararg params: Any?
): String? = runCatching { String.format(Locale.getDefault(), this ?: "", *params) }.getOrNull()
