/*
 * Stores a shared context and its resources; init must run before either is read.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

lateinit var appContext: Context

lateinit var appResource: Resources

fun init(context: Context) {
    appContext = context
    appResource = context.resources
}
