/*
 * Invoking this function object returns CasperRender.getInstance for the Context captured at
 * construction, typed as a CACasperManager.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.casper.core.CACasperManager
import com.kflower.libdynamic.casper.render.CasperRender

private class CasperRenderManagerInitializer(private val context: Context) : () -> CACasperManager {
    override fun invoke(): CACasperManager = CasperRender.getInstance(context)
}
