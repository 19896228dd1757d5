/*
 * Reacts to the page's DOMContentLoaded callback by reading the container's original URL on the
 * view's thread. One second later, a scheduler runs the WhiteCheckUtil checker stored in the
 * container's extra data, giving it that URL and the runtime info.
 */
package bridge

import android.os.Build
import android.webkit.JavascriptInterface
import androidx.annotation.RequiresApi
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import container.HybridContainer
import java.util.concurrent.TimeUnit
import log.Logger
import scheduler.Scheduler

class WhiteCheckBridge(private val view: HybridContainer, private val fusionRuntimeInfo: FusionRuntimeInfo) {


    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onDomContentLoaded() {
        Logger.log("WhiteCheckUtil", "onDomContentLoaded")
        var url = ""
        // The scheduled task reads url after 1000 ms, and it still sees "" if this posted block
        // has not run by then.
        view.view.post {
            url = view.originalUrl ?: ""
        }

        Scheduler.Instance.schedule(
            {
                // The safe cast yields null when no checker is stored or the stored value has
                // another type, and the check is then skipped.
                val checker = (view.getExtraData("whiteChecker") as? WhiteCheckUtil)

                Logger.log("WhiteCheckUtil", "$checker")

                checker?.check(view, WhiteCheckUtil.CheckScene.DOM_CONTENT_LOADED, url, fusionRuntimeInfo)

            },
            1000,
            TimeUnit.MILLISECONDS
        )


    }
}
