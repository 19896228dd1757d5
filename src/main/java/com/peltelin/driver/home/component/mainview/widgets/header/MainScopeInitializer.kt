/*
 * Each invocation builds a new MainScope, so repeated calls never share one scope.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

private object MainScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}
