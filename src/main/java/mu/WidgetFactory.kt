/*
 * Contract for building a Widget from a Context, with dimming switched on or off.
 */
package mu

import android.content.Context

interface WidgetFactory {
    fun create(context: Context, dimEnable: Boolean): Widget
}
