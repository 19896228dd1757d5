/*
 * The default factory: a plain dialog when dimming is wanted, otherwise one with the
 * LoadingDialogWithoutDim style.
 */
package mu

import android.content.Context
import com.peltelin.driver.R

/** The loading dialog of the app, dimming what lies behind unless [create] is told not to. */
class DefaultDialogFactory : DialogFactory {
    override fun create(context: Context, dimEnable: Boolean): CustomDialog {
        return if (dimEnable) CustomDialog(context) else CustomDialog(context, R.style.LoadingDialogWithoutDim)
    }
}
