/*
 * Each invocation looks up one toggle by its fixed key from ToggleServiceProvider's shared
 * instance.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import com.didi.sdk.business.api.ToggleServiceProvider

private object CasperToggleInitializer : () -> ToggleServiceProvider.Toggle? {
    override fun invoke(): ToggleServiceProvider.Toggle? {
        // A nullable result passes straight back to the caller.
        return ToggleServiceProvider.getInstance().getToggle("hh_driver_homepage_jingang_card_url")
    }
}
