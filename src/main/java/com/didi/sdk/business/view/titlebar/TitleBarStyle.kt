/*
 * Declares a source-retained annotation for fields, functions and value parameters, with two int
 * constants, 1 and 2, kept in its companion.
 */
package com.didi.sdk.business.view.titlebar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class TitleBarStyle {
    companion object {
        const val KF = 1

        const val HH = 2
    }
}
