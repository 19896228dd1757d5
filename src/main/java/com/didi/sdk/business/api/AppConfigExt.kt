/*
 * Top-level shorthand that returns the shared AppConfig instance.
 */
package com.didi.sdk.business.api

fun appConfig(): AppConfig = AppConfig.getInstance()
