/*
 * Shows dispatch dialogs and pop-ups, and extracts dialog data from dispatch messages.
 * parseDialogInfo reads the message body's hookInfo JSON into an exception-info object and returns
 * its dialog info. showDialog then shows that info through the dialog service, adding one default
 * button when none is given.
 */
package vh

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.view.DialogViewHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import sh.DialogCallback
import tg.DmcMessage
import tu.CollectionUtils as ListUtils

object DialogUtils {

    fun showDialog(context: Context, hookInfo: DialogServiceProvider.DialogInfo?) {
        val dialogInfo = hookInfo ?: return
        // A null dialog or a missing or empty title shows nothing.
        if (TextUtils.isEmpty(dialogInfo.title)) {
            return
        }
        // When the button list is null or empty, it is replaced by a single highlighted button
        // labelled from the string resource.
        if (ListUtils.isEmpty(dialogInfo.button)) {
            val buttonInfoList = ArrayList<DialogServiceProvider.DialogInfo.DialogButtonInfo>()
            val buttonInfo = DialogServiceProvider.DialogInfo.DialogButtonInfo()
            buttonInfo.text = context.getString(R.string.hh_dispatch_know)
            buttonInfo.is_highlight = true
            buttonInfo.type = 2
            buttonInfoList.add(buttonInfo)
            dialogInfo.button = buttonInfoList
        }
        DialogService.getInstance().showDialog(context, dialogInfo)
    }

    fun showPopInfo(supportFragmentManager: FragmentManager, context: Context, popInfo: DispatchDmcData.PopInfo?) {
        // Only a non-null pop info with an empty title is skipped, so a null pop info still
        // reaches DialogCallback and is shown.
        if (popInfo != null && TextUtils.isEmpty(popInfo.title)) {
            return
        }
        DialogViewHelper.getInstance().show(supportFragmentManager, DialogCallback(context, popInfo), 0)
    }


    fun parseDialogInfo(dmcMsg: DmcMessage<DispatchDmcData.Data>): DialogServiceProvider.DialogInfo? {
        try {
            if (!TextUtils.isEmpty(dmcMsg.msgBody?.hookInfo)) {
                val hookInfo = Gson().fromJson(dmcMsg.msgBody?.hookInfo, DispatchDmcData.ExceptionInfo::class.java)
                return hookInfo.dialogInfo
            }
        } catch (e: JsonSyntaxException) {
            Logger2.l().error("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return null
    }
}
