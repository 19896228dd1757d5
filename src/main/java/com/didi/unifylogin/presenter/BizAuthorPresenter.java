/*
 * Sends the stored token, with the business id as the value, in the authorize scene. On success
 * the business is recorded as authorized in LoginStore and the page hint is updated; there is no
 * local state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/** The authorize page: the account agrees to use the business the app asked for. */
public class BizAuthorPresenter extends LoginBasePresenter<ILoginBaseFragment> {

    public BizAuthorPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    public void authorize() {
        // Held in a final local so the callback records the same id that was sent, even if the
        // store changes while the request runs.
        final int bizId = LoginStore.getInstance().getBizId();
        CommonVerifyParam param = new CommonVerifyParam(context, LoginScene.SCENE_BIZ_AUTHOR)
                .setToken(LoginStore.getInstance().getToken())
                .setValue(String.valueOf(bizId));
        LoginModel.getLoginNet(context).verifyCode(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // Any errno other than OK returns false, leaving the answer to
                // LoginServiceCallback; nothing is saved in that case.
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                // The id serves as both the numeric id and the name string, with the flag passed
                // as true.
                LoginStore.getInstance().saveBizInfo(new AllBizStatusData.BizInfo(bizId, String.valueOf(bizId), true));
                fragment.setHintRes(-1);
                return true;
            }
        });
    }
}
