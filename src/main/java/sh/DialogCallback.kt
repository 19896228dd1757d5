/*
 * Turns a dispatch pop's fields into the description the dialog service shows: title and content
 * as given, plus one highlighted button of type 2.
 */
package sh

import android.content.Context
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

/** The dialog a dispatch pop gives: its title and text, its button (else "Got it") closes it. */
class DialogCallback(private val context: Context, private val popInfo: DispatchDmcData.PopInfo?) {
    /**
     * A null popInfo gives null title and content, and the button falls back to the
     * hh_dispatch_know string, as it does when only buttonText is null.
     */
    fun dialogInfo(): DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo.Builder()
        .setTitle(popInfo?.title)
        .setContent(popInfo?.content)
        .addButton(
            DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(2).setHighlighted(true)
                .setText(popInfo?.buttonText ?: context.getString(R.string.hh_dispatch_know)).build()
        )
        .build()
}
