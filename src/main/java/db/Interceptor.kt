/*
 * Defines the contract for H5 offline-package interceptors, where a Chain supplies the current
 * Request and forwards a Request to get a Response.
 */
package db

import eb.Request
import eb.Response
import java.io.IOException
import sa.IWebView
import xa.IWebResourceResponse
import xa.ResourceRequest

/**
 * H5离线包拦截器
 *
 */
interface Interceptor {

	@Deprecated("replace with intercept(chain: Chain): IWebResourceResponse",
		replaceWith = ReplaceWith("intercept(chain: Chain)")
	)
	/**
	 * Defaults to null, so implementers need to override only the chain form.
	 */
	fun intercept(view: IWebView?, resourceRequest: ResourceRequest?): IWebResourceResponse? = null

	@Throws(IOException::class)
	fun intercept(chain: Chain): Response?

	interface Chain {

		fun request(): Request

		@Throws(Exception::class)
		fun intercept(request: Request): Response?
	}
}
