/*
 * Hands the BootInfo to SoInstaller.runBoot; the receiver scope is unused.
 */
package com.didi.tools.ultron.loader

import ey.BootInfo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runBootStep(state: BootInfo): Unit = SoInstaller.runBoot(state)
