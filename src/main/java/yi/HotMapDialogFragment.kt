/*
 * Tweaks the bottom-style dialog built by HHDialogFragment. It sets the icon to a fixed 150dp
 * square and the title text size to 18. Each override takes the parent's view first, changes it
 * only when it is not null, and returns it either way.
 */
package yi

import android.view.ViewGroup
import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView

class HotMapDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()) :
    HHDialogFragment(dialogInfo) {
    override fun getIconView(): ImageView? {
        val imageView = super.getIconView()
        if (imageView != null) {
            val layoutParams = imageView.layoutParams
            layoutParams.height = dimenToPx(R.dimen._150_dp)
            layoutParams.width = dimenToPx(R.dimen._150_dp)
            // Assigning the params back, not only changing them, makes the view apply the new
            // size.
            imageView.layoutParams = layoutParams
        }
        return imageView
    }

    override fun getTitleView(): KfTextView? {
        val textView = super.getTitleView()
        if (textView != null) {
            textView.textSize = 18f
        }
        return textView
    }
}
