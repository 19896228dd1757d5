package qj0

import kotlin.SinceKotlin

// Carries only the @SinceKotlin annotation.
@SinceKotlin("1.2")
fun legacyFirst() {
}

// Carries only the @SinceKotlin annotation.
@SinceKotlin("1.2")
fun legacySecond() {
}
