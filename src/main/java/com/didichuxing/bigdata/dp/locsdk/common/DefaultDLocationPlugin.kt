/*
 * Empty DLocationPlugin implementation, annotated as service provider under alias "alias_default".
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import spi.ServiceProvider

@ServiceProvider(alias = "alias_default", value = [DLocationPlugin::class])
@Keep
class DefaultDLocationPlugin : DLocationPlugin
