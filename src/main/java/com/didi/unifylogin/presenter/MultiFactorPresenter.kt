/*
 * Drives the multi-factor code step: sendCode asks the server to send a code to the cell held by
 * messenger, and verify submits the code the user typed. Both build a request from messenger state
 * and the token in LoginStore, pass it to LoginModel's network layer, and update the fragment from
 * the response errno. A successful send stores the server's code type, prompt and voice support
 * before telling the fragment that the code went out.
 */
package com.didi.unifylogin.presenter

import android.content.Context
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.api.LoginPreferredConfig
import com.didi.unifylogin.base.model.LoginModel
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam
import com.didi.unifylogin.base.net.pojo.response.BaseResponse
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse
import com.didi.unifylogin.store.LoginStore
import com.didi.unifylogin.utils.LoginOmegaUtil
import com.didi.unifylogin.utils.RsaEncryptUtil
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback
import com.didi.unifylogin.view.ability.IVerifyCodeView

class MultiFactorPresenter(view: IVerifyCodeView, context: Context)
    : BaseCodePresenter(view, context) {

    /**
     * Shows a verifying tip, then sends the entered code with scene, token, code type and country;
     * the result handler returns true only for errno 0 and 41073.
     */
    override fun verify() {
        fragment.setTip(context.getString(R.string.login_unify_code_verifying))
        // Stores the entered code in messenger before the request, so it is kept even if the
        // request fails.
        messenger.setCode(fragment.getCode())

        val param = CommonVerifyParam(context, messenger.getScene())
        param.setToken(LoginStore.getInstance().getToken())
        param.setCodeType(messenger.getCodeType())
        param.setCountryId(messenger.getCountryId())
        param.setCode(fragment.getCode())

        LoginModel.getLoginNet(context).verifyCode(param, object : LoginServiceCallback<BaseResponse>(fragment) {
            override fun handleResponse(response: BaseResponse): Boolean {
                // Logs the errno of every response, success or not, before branching on it.
                LoginOmegaUtil("pub_passport_mfa_sms_result_sw")
                        .addEventParams("error", response.errno).send()
                return when (response.errno) {
                    0 -> {
                        fragment.setTitleRes(R.string.login_unify_verify_success)
                        fragment.setHintRes(-1)
                        true
                    }
                    // For errno 41073 the server's error text is shown and the typed code is
                    // cleared, so the user can enter it again.
                    41073 -> {
                        fragment.setHint(response.error)
                        fragment.clearCode()
                        true
                    }
                    else -> {
                        fragment.setHintRes(0)
                        false
                    }
                }
            }
        })
    }

    /**
     * Requests a code of the given type; only errno 0 updates messenger and the fragment.
     */
    override fun sendCode(codeType: Int) {
        val param = MfaCodeMtParam(context, messenger.getScene())
        // Requests the code type given by the codeType argument. The type the server
        // actually used is read back from response.code_type.
        param.setCodeType(codeType)
        param.setToken(LoginStore.getInstance().getToken())
        param.setCountryId(messenger.getCountryId())
        // Exactly one of the encrypted or plain cell fields is set, chosen by captchaEnabled.
        if (LoginPreferredConfig.captchaEnabled) {
            param.setCellEncrypted(RsaEncryptUtil.encrypt(context, messenger.getCell()))
        } else {
            param.setCell(messenger.getCell())
        }

        LoginModel.getLoginNet(context).sendMfaCode(param, object : LoginServiceCallback<CodeMtResponse>(fragment) {
            override fun handleResponse(response: CodeMtResponse): Boolean {
                return if (response.errno == 0) {
                    setCodeType(response.code_type)

                    messenger.setPrompt(response.prompt)
                    messenger.setVoiceSupport(response.voiceSupport)

                    fragment.onCodeSent()
                    fragment.setTitleRes(R.string.login_unify_send_sms_code_success)
                    true
                } else {
                    fragment.setHintRes(0)
                    false
                }
            }
        })
    }

    override fun onDestroy() {}
}
