/*
 * Drives a hybrid web view's progress bar and reports its errors through the client callbacks.
 * Console messages and HTTP errors go to bc.WebMonitor, and exceptions are caught so that
 * monitoring cannot break the callback chain. The first time progress reaches 100, a white check
 * is scheduled for one second later. When the page finishes, a script is injected that calls
 * whiteCheck.onDomContentLoaded once the DOM is ready.
 */
package fb

import ab.WebDelegate
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import xa.ResourceError
import xa.ResourceRequest
import xa.ResourceResponse

open class WebErrorClient(
    private val webView: sa.HybridWebView?,
    private val webIndicator: ra.WebProgressIndicator,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) :
    cb.BaseWebClient() {
    private val TAG = "ErrorViewItem"

    /**
     * Only the first completed load per instance schedules the white check; every later load that
     * reaches 100 skips it.
     */
    private val isChecked = AtomicBoolean(false)

    override fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        try {
            consoleMessage?.run {
                if (webView != null) {
                    bc.WebMonitor.fusionRuntimeInfoOf(webView, consoleMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onConsoleMessage(consoleMessage)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onProgressChanged(view: sa.HybridWebView?, newProgress: Int) {
        // The delegate is looked up in the view's extra data under "webDelegate"; if it is missing
        // or of another type, the delegate callbacks are skipped.
        val webDelegate = view?.getExtraData("webDelegate") as? WebDelegate
        if (newProgress < 100) {
            webIndicator.visibility = View.VISIBLE
            webIndicator.progress = newProgress
            webDelegate?.onProgressLoading()
            cc.HybridLog.d(TAG, "onProgressChanged $newProgress")
        } else {
            webIndicator.visibility = View.GONE
            webIndicator.reset()
            webDelegate?.onProgressFinished(view)
            // 已经确定白名单，无须再次检测
            if (isChecked.compareAndSet(false, true)) {
                view?.run {
                    // The URL is captured at the moment progress hits 100, not inside the delayed
                    // task, so the check uses the URL that was current when loading finished.
                    val originalUrl = this.originalUrl
                    yb.TaskScheduler.Instance.schedule(Runnable {
                        // The checker is fetched when the task runs, one second later; if none is
                        // stored, nothing is checked and only the null is logged.
                        val checker = getExtraData("whiteChecker") as? WhiteCheckUtil
                        cc.HybridLog.d("WhiteCheckUtil", checker.toString())
                        //检测白名单
                        checker?.check(
                            this@run,
                            WhiteCheckUtil.CheckScene.ON_PROGRESS_CHANGED,
                            originalUrl,
                            fusionRuntimeInfo
                        )
                    }, 1000L, TimeUnit.MILLISECONDS)
                }

            }
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedHttpError(
        view: sa.HybridWebView?,
        request: ResourceRequest,
        errorResponse: ResourceResponse
    ) {
        if (view != null) {
            try {
                bc.WebMonitor.reportHttpError(view, request, errorResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onPageFinished(view: sa.HybridWebView?, url: String?) {
        //注册js监听
        cc.HybridLog.d("WhiteCheckUtil", "javascript add DomContentLoaded event listener")
        // If the document is already complete, the function runs at once; otherwise it waits for
        // DOMContentLoaded. The script assumes the page exposes an object named whiteCheck.
        view?.bridgeInvoker?.loadJavascript(
            "javascript:" +
                    "function onExportPageLoaded() { " + "whiteCheck.onDomContentLoaded(); " + "}" +
                    "if (document.readyState === 'complete') { " +
                    "onExportPageLoaded(); " +
                    "} else { " +
                    "document.addEventListener('DOMContentLoaded', function () { " +
                    "onExportPageLoaded(); " +
                    "}, false); " +
                    "}")
        super.onPageFinished(view, url)

    }


    override fun onReceivedRequestError(
        view: sa.HybridWebView?,
        request: ResourceRequest,
        error: ResourceError
    ) {
        cc.HybridLog.e("${this.javaClass.name}  onReceivedError ${request.url}")
        webIndicator.visibility = View.GONE
        // A subresource failure only hides the indicator; only main-frame errors reach the base
        // handler.
        if (request.isForMainFrame()) {
            super.onReceivedRequestError(view, request, error)
        }
    }

}
