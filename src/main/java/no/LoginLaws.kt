/*
 * A static, Java-callable method passes a law list straight to the login configuration API.
 */
package no

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.OneLoginFacade

class LoginLaws {
    companion object {
        @JvmStatic
        fun setLaws(laws: List<ILoginConfigApi.Law>): Unit {
            OneLoginFacade.getConfigApi().setLaws(laws)
        }
    }
}
