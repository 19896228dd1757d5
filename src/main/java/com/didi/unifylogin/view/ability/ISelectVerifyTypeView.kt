/*
 * Fragment contract for choosing a verification method; showVerifyTypes receives the server's list
 * of available code types.
 */
package com.didi.unifylogin.view.ability

import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment

interface ISelectVerifyTypeView : ILoginBaseFragment {

    /**
     * 展示Code类型列表
     */
    fun showVerifyTypes(verifyTypesResponse: GetVerifyTypesResponse)

}
