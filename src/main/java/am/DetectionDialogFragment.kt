/*
 * A dialog built on HHDialogFragment that enlarges the icon and sets a fixed title font size. Each
 * override edits the view the superclass built, in place, and returns null when the superclass
 * does.
 */
package am

import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenToPixels
import com.didi.sdk.tools.widgets.KfTextView

class DetectionDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()) :
    HHDialogFragment(dialogInfo) {

    override fun styleIconView(): ImageView? {
        return super.styleIconView()?.apply {
            val lp = layoutParams
            lp.height = R.dimen._150_dp.dimenToPixels()
            lp.width = R.dimen._150_dp.dimenToPixels()
            // Reassigning layoutParams makes the view apply the new 150dp square size.
            layoutParams = lp
        }
    }

    override fun styleTitleView(): KfTextView? {
        return super.styleTitleView()?.apply {
            textSize = 18f
        }
    }
}
