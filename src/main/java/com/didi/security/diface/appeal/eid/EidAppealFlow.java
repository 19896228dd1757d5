/*
 * Runs an eID face appeal in two network steps: it first asks for an appeal session id, then hands
 * that id to the submit step and turns the server's answer into a success, result-page or error
 * dialog. requestApplyEidOneId builds the apply request, which is encrypted or plain depending on
 * a flag. On success it stores the session id in AppealInfo.eidAppealSessionId and passes its
 * still-visible loading dialog on to AppealPresenter. submitAppealRequest reads that field from
 * the presenter's AppealInfo, so the apply step has to succeed before a submit carries a session
 * id. Every request outcome is reported through the view's buryPoint with its start and end time
 * before any dialog is shown.
 */
package com.didi.security.diface.appeal.eid;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.activity.AppealResultAct;
import com.didi.security.diface.appeal.activity.EidOneIdResponse;
import com.didi.security.diface.appeal.model.ApplyEidOneIdParam;
import com.didi.security.diface.appeal.model.EidAppealSubmitParam;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import api.ApiPaths;
import appeal.AppealInfo;
import appeal.AppealSubmitter;
import cipher.CryptoUtil;
import dialogs.DialogListeners;
import errors.AppealErrorCode;
import json.JsonUtils;
import logging.LogExtras;
import jalnovel.JalnoVel;
import sf.ParamConverter;
import response.ResponseDecryptor;
import rpc.JsonRpcApi;

public class EidAppealFlow {

    /**
     * Callbacks the submit-side methods drive; the apply-side methods use
     * AppealPresenter.AppealView, which offers methods of the same names.
     */
    public interface AppealUi {
        void requestApplyEidOneId();

        void finishSuccess();

        void finishActivity();

        void failWith(AppealErrorCode errorCode);

        DiSafetyLoading loadingBuilder();

        BuryPoint buryPoint();

        SafetyBusinessConfig businessConfig();
    }

    /**
     * Codes 100005, 100006 and 100010 get a two-button dialog whose retry restarts the apply step
     * through the UI. Any other code, such as 100020, gets a single-button dialog that can only
     * end the appeal with FACE_APPEAL_FAIL.
     */
    public static void showErrorDialog(String errCode, int code, String msg, final AppealUi ui) {
        // these codes allow the user to retry, all others only fail
        if (100005 == code
                || 100006 == code
                || 100010 == code) {
            ui.businessConfig().showRetryDialog(errCode, code, msg,
                    new DialogListeners.ClickListener() {
                        @Override
                        public void onClick() {
                            ui.requestApplyEidOneId();
                        }
                    },
                    new DialogListeners.ClickListener() {
                        @Override
                        public void onClick() {
                            ui.failWith(AppealErrorCode.FACE_APPEAL_FAIL);
                        }
                    });
        } else {
            ui.businessConfig().showErrorDialog(errCode, code, msg,
                    new DialogListeners.ClickListener() {
                        @Override
                        public void onClick() {
                            ui.failWith(AppealErrorCode.FACE_APPEAL_FAIL);
                        }
                    });
        }
    }

    /**
     * The encryption flag picks both the endpoint and the body format. For example, when
     * encryption is on, the URL ends in "/dd_face_apply_eid_sessionid_v2_encrypt" and the body
     * holds only enReq and key.
     */
    public static void requestApplyEidOneId(final AppealInfo appealInfo,
                                            final AppealPresenter.AppealView appealView) {
        BIZ_TYPE bizType = BIZ_TYPE.TYPE_FACE;
        // errCode is used both as the endpoint suffix and as the event id in every report and
        // dialog of this request.
        final String errCode = ApolloHolder.isEncryptEnabled(bizType.toString())
                ? "dd_face_apply_eid_sessionid_v2_encrypt" : "dd_face_apply_eid_sessionid_v2";

        String eidHost;
        eidHost = JalnoVel.buildUrl(ApiPaths.path + "/" + errCode);

        JsonRpcApi mService = new RpcServiceFactory(JalnoVel.getContext())
                .newRpcService(JsonRpcApi.class, eidHost);
        ApplyEidOneIdParam param = new ApplyEidOneIdParam();
        param.token = appealInfo.token;
        param.bizCode = appealInfo.faceBizCode;
        param.oneId = appealInfo.oneId;

        // dataJson always carries a freshly constructed FaceNfcGuideParam.DataJson, encoded
        // through JsonUtils.encode with its second argument set to true.
        FaceNfcGuideParam.DataJson nfcUiParam = new FaceNfcGuideParam.DataJson();
        param.dataJson = JsonUtils.encode(nfcUiParam, true);
        Map<String, Object> body;
        // key stays null on the plain path. Whatever value it holds is captured as finalKey and
        // given to ResponseDecryptor.decrypt, so the response is read with the same key the
        // request used.
        byte[] key = null;
        if (ApolloHolder.isEncryptEnabled(bizType.toString())) {
            body = new HashMap<>();
            // A new key is generated on every call, so a retry never reuses the key of an earlier
            // attempt.
            key = CryptoUtil.generateKey();
            String paramJson = ParamConverter.convertToJSONObject(param).toString();
            String enReq = CryptoUtil.encrypt(paramJson, key);
            body.put("enReq", enReq);
            body.put("key", CryptoUtil.encodeKey(key));
        } else {
            body = ParamConverter.toMap(param);
        }
        // The loading dialog opens before the request is sent. On the success path it is not
        // dismissed here, because the submit step takes it over.
        final DiSafetyLoading dialog = appealView.loadingBuilder().setMessage(
                        JalnoVel.getString2(R.string.safety_jalnovel_toast_in_loading))
                .setIcon(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
        dialog.show();
        // startTs is paired with the callback's current time, so each report records how long the
        // request took.
        final long startTs = System.currentTimeMillis();
        final String finalEidHost = eidHost;
        final byte[] finalKey = key;
        Map<String, Object> header = new HashMap<>();
        header.put("apiVersion", "1.0.0");
        mService.postJson(body, header, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String respStr) {
                EidOneIdResponse response = JsonUtils.decode(
                        ResponseDecryptor.decrypt(respStr, finalKey), EidOneIdResponse.class);
                // A null response or null data counts as a parse failure and offers a retry of the
                // whole apply step.
                if (response == null || response.data == null) {
                    appealView.buryPoint().reportResult(errCode,
                            AppealErrorCode.PARSE_JSON_EXCEPTION.code,
                            "no data",
                            startTs,
                            System.currentTimeMillis(),
                            LogExtras.build(finalEidHost));
                    showApplyFailure(appealView, errCode,
                            JalnoVel.getString2(R.string.safety_jalnovel_json_exception),
                            AppealErrorCode.PARSE_JSON_EXCEPTION, appealInfo);
                } else if (100000 == response.data.code
                        && response.data.result != null
                        && !TextUtils.isEmpty(response.data.result.sessionId)) {
                    // Success needs code 100000, a non-null result and a non-empty sessionId. A
                    // 100000 reply without a sessionId falls through to the generic error branch
                    // and is reported with its server code.
                    appealView.buryPoint().reportSuccess(errCode,
                            startTs,
                            System.currentTimeMillis(),
                            response.data.result.sessionId,
                            LogExtras.build(finalEidHost));
                    appealInfo.eidAppealSessionId = response.data.result.sessionId;
                    // the loading stays visible and is handed over to the submit step
                    startAppealSubmit(appealView, appealInfo, dialog);
                    // Returning here skips the dismiss below, so the same loading dialog stays up
                    // while the submit runs.
                    return;
                } else {
                    // A server-side rejection is reported with the server's own code and message
                    // and offers no retry, only FACE_APPEAL_FAIL.
                    appealView.buryPoint().reportResult(errCode,
                            response.data.code,
                            response.data.message,
                            startTs,
                            System.currentTimeMillis(),
                            LogExtras.build(finalEidHost));
                    appealView.businessConfig().showErrorDialog(errCode, response.data.code,
                            response.data.message,
                            new DialogListeners.ClickListener() {
                                @Override
                                public void onClick() {
                                    appealView.failWith(AppealErrorCode.FACE_APPEAL_FAIL);
                                }
                            });
                }
                // Reached by the two failure branches above, so the loading closes once their
                // dialogs are shown.
                dialog.dismiss();
            }

            @Override
            public void onFailure(IOException e) {
                // Network failures are reported as EID_NET_EXCEPTION, with the exception's string
                // form as the message, and can be retried.
                appealView.buryPoint().reportResult(errCode,
                        AppealErrorCode.EID_NET_EXCEPTION.code,
                        String.valueOf(e),
                        startTs,
                        System.currentTimeMillis(),
                        LogExtras.build(finalEidHost));
                showApplyFailure(appealView, errCode,
                        JalnoVel.getString2(R.string.safety_jalnovel_net_exception),
                        AppealErrorCode.EID_NET_EXCEPTION, appealInfo);
                dialog.dismiss();
            }
        });
    }

    public static void showApplyFailure(AppealPresenter.AppealView appealView,
                                        String errCode,
                                        String msg,
                                        AppealErrorCode errorCode,
                                        AppealInfo appealInfo) {
        showFailure(appealView, errCode, msg, errorCode, appealInfo);
    }

    /**
     * Retry re-runs requestApplyEidOneId with the same info and view, which opens a new loading
     * dialog and generates a new key. Cancel ends the appeal with the error code that caused the
     * failure.
     */
    public static void showFailure(final AppealPresenter.AppealView appealView,
                                   String errCode,
                                   String msg,
                                   final AppealErrorCode errorCode,
                                   final AppealInfo appealInfo) {
        appealView.businessConfig().showRetryDialog(errCode, errorCode.code, msg,
                new DialogListeners.ClickListener() {
                    @Override
                    public void onClick() {
                        EidAppealFlow.requestApplyEidOneId(appealInfo, appealView);
                    }
                }, new DialogListeners.ClickListener() {
                    @Override
                    public void onClick() {
                        appealView.failWith(errorCode);
                    }
                });
    }

    public static void startAppealSubmit(AppealPresenter.AppealView appealView,
                                         AppealInfo appealInfo,
                                         DiSafetyLoading dialog) {
        submitAppeal(appealView, appealInfo, dialog);
    }

    /**
     * Passes on the loading dialog that is still showing. Catching Throwable keeps any exception
     * thrown while starting the submit out of the RPC success callback that called this.
     */
    public static void submitAppeal(AppealPresenter.AppealView appealView,
                                    AppealInfo appealInfo,
                                    DiSafetyLoading dialog) {
        try {
            AppealPresenter.getInstance().submitAppeal(appealInfo, dialog, appealView);
        } catch (Throwable ex) {
            // errors while starting the submit are ignored
        }
    }

    public static void showError(final String errCode, int code, String msg, final AppealUi appealUi) {
        showErrorDialog(errCode, code, msg, appealUi);
    }

    public static void showSuccessResult(final FragmentActivity act, final String msg, final AppealUi appealUi) {
        showSuccessPage(act, msg, appealUi);
    }

    /**
     * The icon comes from the config's style. Style 1 and style 2 pick their own variants, while 0
     * (also used when the config is null), 3 and any other value keep the default. For example,
     * style 2 shows jalnovel_appeal_result_success2.
     */
    public static void showSuccessPage(final FragmentActivity act, final String msg, final AppealUi appealUi) {
        int style = 0;
        if (JalnoVel.getConfig() != null) {
            style = JalnoVel.getConfig().style;
        }
        int icon = R.drawable.jalnovel_appeal_result_success;
        if (style == 1) {
            icon = R.drawable.jalnovel_appeal_result_success1;
        } else if (style == 2) {
            icon = R.drawable.jalnovel_appeal_result_success2;
        } else if (style == 3) {
            icon = R.drawable.jalnovel_appeal_result_success;
        }
        // Closing the success dialog calls finishSuccess, which ends the flow.
        appealUi.businessConfig().showSuccessDialog(act, msg, icon,
                new DialogListeners.ClickListener() {
                    @Override
                    public void onClick() {
                        appealUi.finishSuccess();
                    }
                });
    }

    public static void showFailureResult(final FragmentActivity act, String msg, final AppealErrorCode errorCode, final AppealUi appealUi) {
        showRetryFailure(act, msg, errorCode, appealUi);
    }

    /**
     * The caller's msg fills the first argument, the slot the other dialogs use for the event id,
     * and this class passes errCode there. The shown text is always the JSON-exception string.
     */
    public static void showRetryFailure(final FragmentActivity act, String msg, final AppealErrorCode errorCode, final AppealUi appealUi) {
        appealUi.businessConfig().showRetryDialog(msg, errorCode.code,
                JalnoVel.getString2(com.didi.safety.onesdk.R.string.safety_jalnovel_json_exception),
                new DialogListeners.ClickListener() {
                    @Override
                    public void onClick() {
                        // Retry resubmits with a new uploading loading and does not repeat the
                        // apply step, so the stored session id is reused.
                        DiSafetyLoading dialog = appealUi.loadingBuilder()
                                .setMessage(JalnoVel.getString2(com.didi.safety.onesdk.R.string.safety_jalnovel_in_uploading));
                        dialog.show();
                        EidAppealFlow.submitAppealRequest(act, dialog, appealUi);
                    }
                },
                new DialogListeners.ClickListener() {
                    @Override
                    public void onClick() {
                        appealUi.failWith(errorCode);
                    }
                });
    }

    /**
     * Builds the submit request from the presenter's AppealInfo: appealSessionId comes from the
     * apply step, and sessionId comes from oneId.
     */
    public static void submitAppealRequest(final FragmentActivity act,
                                           DiSafetyLoading dialog, final AppealUi appealUi) {
        final AppealInfo appealInfo = AppealPresenter.getInstance().getAppealInfo();
        final EidAppealSubmitParam param = new EidAppealSubmitParam();
        param.appealSessionId = appealInfo.eidAppealSessionId;
        param.sessionId = appealInfo.oneId;
        param.token = appealInfo.token;
        param.bizCode = appealInfo.faceBizCode;

        final AppealSubmitter appealSubmitter = new AppealSubmitter(JalnoVel.getContext());
        final String errCode = appealSubmitter.getEventId();
        // requestUrl is built from the submitter's event id and, in this method, is used only in
        // the log extras of the reports.
        final String requestUrl = JalnoVel.buildUrl(ApiPaths.path + "/" + errCode);
        final long startTime = System.currentTimeMillis();

        // The retry path passes a loading that is already showing. A null dialog makes the method
        // open its own, so exactly one loading is up during the request.
        if (dialog == null) {
            dialog = appealUi.loadingBuilder()
                    .setMessage(JalnoVel.getString2(com.didi.safety.onesdk.R.string.safety_jalnovel_in_uploading));
            dialog.show();
        }

        final DiSafetyLoading finalDialog = dialog;
        appealSubmitter.submit(param, null, new AbsHttpCallback<SubmitResult>() {
            @Override
            public void onSuccess(SubmitResult submitResult) {
                // The loading is closed first on every outcome, before any report or dialog.
                finalDialog.dismiss();
                if (submitResult == null || submitResult.data == null) {
                    //bury point
                    appealUi.buryPoint().reportResult(errCode, AppealErrorCode.PARSE_JSON_EXCEPTION.code, "no data", startTime, System.currentTimeMillis(), LogExtras.build(requestUrl));
                    showFailureResult(act, errCode, AppealErrorCode.PARSE_JSON_EXCEPTION, appealUi);
                } else {
                    //bury point
                    appealUi.buryPoint().reportResult(errCode, submitResult.data.code, submitResult.data.message, startTime, System.currentTimeMillis(), LogExtras.build(requestUrl));
                    // 100000 shows the success dialog with the server message. 100001 opens the
                    // result page and closes the current activity. Any other code goes to
                    // showError, which allows a retry only for the three codes listed there.
                    if (100000 == submitResult.data.code) {
                        showSuccessResult(act, submitResult.data.message, appealUi);
                    } else if (100001 == submitResult.data.code) {
                        // highlightKeys is optional and may reach the result page as null when the
                        // reply has no result.
                        String[] highlightStr = null;
                        if (submitResult.data.result != null) {
                            highlightStr = submitResult.data.result.highlightKeys;
                        }
                        // The application context is used so the result page still starts while
                        // the current activity finishes right after.
                        AppealResultAct.launch(act.getApplicationContext(),
                                2,
                                submitResult.data.message,
                                highlightStr);
                        appealUi.finishActivity();
                    } else {
                        showError(errCode, submitResult.data.code, submitResult.data.message, appealUi);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                finalDialog.dismiss();
                //bury point
                appealUi.buryPoint().reportResult(errCode, code, message, startTime, System.currentTimeMillis(), LogExtras.build(requestUrl));
                // Transport code 1 is treated as a network error and any other code as a parse
                // error. Both lead to the same resubmit dialog, differing only in the error code
                // passed on a cancel.
                if (1 == code) {
                    showFailureResult(act, errCode, AppealErrorCode.EID_NET_EXCEPTION, appealUi);
                } else {
                    showFailureResult(act, errCode, AppealErrorCode.PARSE_JSON_EXCEPTION, appealUi);
                }
            }
        });
    }

}
