/*
 * Fetches guide settings for an appeal flow from a remote gateway and acts on the reply. init
 * stores the appeal info and host callback in the shared singleton. requestGuide then builds
 * parameters from that info, shows a loading indicator if none was passed, and sends the call with
 * a callback from createResponseCallback. That callback dismisses the loading and reports each
 * outcome with start and end times. It then either applies view colors and starts
 * FaceNfcGuideActivity or shows a retry or error dialog. init must run first, since the other
 * methods read appealInfo and nfcAppealCallback.
 */
package com.didi.security.diface.appeal.eid;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.LinkedList;

import api.FaceNfcGuideService;

import dialog.SafetyDialog;

import errors.SafetyError;

import json.JsonUtils;

import appeal.AppealInfo;

import jalnovel.JalnoVel;

import org.json.JSONException;
import org.json.JSONObject;

import sf.ParamConverter;

import util.UrlUtils;

/**
 * Per-flow state lives in public mutable fields of one shared instance, so a second init replaces
 * the info and callback that a still-pending response will read.
 */
public class EidAppealController {

    /**
     * The host supplies reporting, loading and config objects here and receives the outcome:
     * onFinish after the guide screen starts, onRetry from a dialog's retry button, and showError
     * when the user gives up or closes an error dialog.
     */
    public interface AppealCallback {
        BuryPoint getBuryPoint();
        DiSafetyLoading getLoading();
        SafetyBusinessConfig getBusinessConfig();
        void showError(SafetyError error);
        void onRetry();
        void onFinish();
    }

    /**
     * Double-checked locking: volatile makes the fully constructed instance visible to threads
     * that pass the unlocked null check.
     */
    public static volatile EidAppealController instance;
    public static EidAppealController getInstance() {
        if (instance == null) {
            synchronized (EidAppealController.class) {
                if (instance == null) {
                    instance = new EidAppealController();
                }
            }
        }
        return instance;
    }

    public AppealInfo appealInfo;
    public AppealCallback nfcAppealCallback;
    /**
     * Starts as an empty ViewColor. applyViewColor either fills its fields or replaces the whole
     * object with the server's, and getViewColor returns whichever object is current.
     */
    public FaceNfcGuideResult.ViewColor viewColor = new FaceNfcGuideResult.ViewColor();


    /**
     * The callback and info are stored before requestGuide, which reads both; a null loading makes
     * requestGuide build and show its own.
     */
    public void init(AppealInfo appealInfo,
                     DiSafetyLoading loading,
                     AppealCallback callback) {
        nfcAppealCallback = callback;
        this.appealInfo = appealInfo;
        this.requestGuide(loading);
    }

    public final String getRequestUrl() {
        // The path is the guide id plus a fixed API version query, giving
        // common/dd_eid_guide_v2?apiVersion=1.0.0 before it is passed to JalnoVel.buildUrl.
        return JalnoVel.buildUrl("sec/risk-gateway/common/" + getGuideId() + "?apiVersion=1.0.0");
    }
    /**
     * The same fixed id goes into the URL, every dialog and every report.
     */
    public final String getGuideId() {
        return "dd_eid_guide_v2";
    }

    /**
     * Offers retry or give-up after a transport failure and does nothing when callback is null.
     * Retry goes to the stored nfcAppealCallback and give-up to the argument; the response
     * callback passes the stored one, so both reach the same object.
     */
    public final void showNetError(final AppealCallback callback) {
        if (callback != null) {
            callback.getBusinessConfig().showRetryDialog(getGuideId(),
                    SafetyError.EID_NET_EXCEPTION.code,
                    JalnoVel.getString2(com.didi.security.diface.R.string.safety_jalnovel_net_exception),
                    new SafetyDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            nfcAppealCallback.onRetry();
                        }
                    },
                    new SafetyDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            callback.showError(SafetyError.EID_NET_EXCEPTION);
                        }
                    });
        }
    }

    /**
     * Uses the same two-button dialog as showNetError, with the JSON error code and text; it
     * serves every malformed or incomplete reply and every exception thrown while handling one.
     */
    public final void showParseError(final AppealCallback callback) {
        if (callback != null) {
            callback.getBusinessConfig().showRetryDialog(getGuideId(),
                    SafetyError.PARSE_JSON_EXCEPTION.code,
                    JalnoVel.getString2(R.string.safety_jalnovel_json_exception),
                    new SafetyDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            nfcAppealCallback.onRetry();
                        }
                    },
                    new SafetyDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            callback.showError(SafetyError.PARSE_JSON_EXCEPTION);
                        }
                    });
        }
    }

    /**
     * Shows the server's own code and message with a single button and no retry; closing it
     * reports FACE_APPEAL_FAIL rather than the server code.
     */
    public final void showErrorWithCode(final AppealCallback callback, int code, String message) {
        if (callback != null) {
            callback.getBusinessConfig().showErrorDialog(getGuideId(),
                    code,
                    message,
                    new SafetyDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            callback.showError(SafetyError.FACE_APPEAL_FAIL);
                        }
                    });
        }
    }

    /**
     * Reads from the stored callback, so calling it before init throws NullPointerException.
     */
    public final BuryPoint buryPoint() {
        return nfcAppealCallback.getBuryPoint();
    }

    /**
     * Sends one request record: the guide id, the code, message and times from buryInfo, and the
     * request URL passed through UrlUtils.toReportUrl.
     */
    public void reportBuryPoint(BuryPoint buryPoint, com.didi.safety.onesdk.business.BuryInfo buryInfo) {
        buryPoint.reportRequest(getGuideId(),
                buryInfo.code,
                buryInfo.message,
                buryInfo.startTime,
                buryInfo.endTime,
                UrlUtils.toReportUrl(getRequestUrl()));
    }

    /**
     * 获取引导页指引
     */
    public final void requestGuide(DiSafetyLoading loading) {

        // A loading passed in is used as it is; only one taken from the callback gets its text and
        // icon set and is shown here.
        if (loading == null) {
            loading = nfcAppealCallback.getLoading()
                    .setLoadingText(JalnoVel.getString2(com.didi.security.diface.R.string.safety_jalnovel_toast_in_loading))
                    .setLoadingIcon(R.drawable.safety_jalnovel_loading);
            loading.showLoading();
        }


        // A new service bound to the current request URL is created on each call.
        FaceNfcGuideService service = new RpcServiceFactory(JalnoVel.getContext())
                .create(FaceNfcGuideService.class, getRequestUrl());
        // oneId comes from the appeal session id, bizCode from nfcBizCode, and the token is copied
        // as is.
        FaceNfcGuideParam param = new FaceNfcGuideParam();
        param.bizCode = appealInfo.nfcBizCode;
        param.oneId = appealInfo.eidAppealSessionId;
        param.token = appealInfo.token;
        FaceNfcGuideParam.DataJson dataJson = new FaceNfcGuideParam.DataJson();
        // The card list is sent empty.
        dataJson.cardArray = new LinkedList<>();
        // A secBizCode of 0 is treated as unset and not copied.
        if (appealInfo.secBizCode != 0) {
            dataJson.secBizCode = appealInfo.secBizCode;
        }
        // The data part travels as a JSON string inside the parameters, not as a nested object.
        param.dataJson = JsonUtils.toJson(dataJson, true);

        // The start time is taken just before sending, so each report spans the round trip and the
        // handling of the reply.
        service.request(ParamConverter.convert(param), null, createResponseCallback(loading, System.currentTimeMillis()));
    }

    /**
     * Builds a callback bound to one request's loading and start time; every outcome dismisses the
     * loading and is reported before a dialog or the guide screen follows.
     */
    public final RpcService.Callback<String> createResponseCallback(final DiSafetyLoading loading,
                                                                    final long startTime){
        return new RpcService.Callback<String>() {

            // Makes onSuccess ignore a second delivery; onFailure neither checks nor sets it.
            public boolean called = false;

            @Override
            public void onSuccess(String result) {
                if (called) {
                    return;
                }
                called = true;

                // Dismissed before parsing, so it closes whatever the outcome.
                loading.dismissLoading();

                try {
                    // Expected shape: a top-level object whose data holds code, message and
                    // result. A missing data object counts as a parse error, not a server error.
                    JSONObject resultObject = new JSONObject(result);
                    JSONObject dataObject = resultObject.optJSONObject("data");
                    if (dataObject == null) {
                        reportBuryPoint(buryPoint(),
                                new com.didi.safety.onesdk.business.BuryInfo()
                                        .setCode(SafetyError.PARSE_JSON_EXCEPTION.code)
                                        .setStartTime(startTime)
                                        .setEndTime(System.currentTimeMillis()));

                        showParseError(nfcAppealCallback);
                        return;
                    }
                    int code = dataObject.optInt("code");
                    // Any code other than SUCCESS.code goes, with the server's message, to the
                    // single-button error dialog without retry.
                    if (SafetyError.SUCCESS.code != code) {
                        String message = dataObject.optString("message");
                        reportBuryPoint(buryPoint(),
                                new com.didi.safety.onesdk.business.BuryInfo()
                                        .setCode(code)
                                        .setStartTime(startTime)
                                        .setEndTime(System.currentTimeMillis()));
                        showErrorWithCode(nfcAppealCallback, code, message);

                        return;
                    }
                    JSONObject resultDataObject = dataObject.optJSONObject("result");
                    if (resultDataObject != null) {
                        FaceNfcGuideResult nfcGuideResult = JsonUtils.fromJson(resultDataObject.toString(), FaceNfcGuideResult.class);

                        if (nfcGuideResult != null) {
                            // Colors are applied before the activity starts, so they are in place
                            // when it opens.
                            if (nfcGuideResult.viewColor != null) {
                                applyViewColor(nfcGuideResult.viewColor);
                            }
                        }
                        reportBuryPoint(buryPoint(),
                                new com.didi.safety.onesdk.business.BuryInfo()
                                        .setCode(SafetyError.SUCCESS.code)
                                        .setData(resultDataObject)
                                        .setExtra(null)
                                        .setStartTime(startTime)
                                        .setEndTime(System.currentTimeMillis()));
                        // When deserializing gives null, no colors are applied, the success report
                        // above is still sent, and a second report marked parse result fail
                        // follows before the parse dialog.
                        if (nfcGuideResult != null) {
                            FaceNfcGuideActivity.start(JalnoVel.getContext(), nfcGuideResult);
                            // onFinish runs right after the activity starts, handing control back
                            // to the host.
                            nfcAppealCallback.onFinish();
                        }
                        else {
                            reportBuryPoint(buryPoint(),
                                    new com.didi.safety.onesdk.business.BuryInfo()
                                            .setCode(code)
                                            .setMessage("parse result fail")
                                            .setStartTime(startTime)
                                            .setEndTime(System.currentTimeMillis()));
                            showParseError(nfcAppealCallback);
                        }
                    }
                    else {
                        // A success code with no result object is treated as a parse error and
                        // reported as no result.
                        reportBuryPoint(buryPoint(),
                                new com.didi.safety.onesdk.business.BuryInfo()
                                        .setCode(code)
                                        .setMessage("no result")
                                        .setStartTime(startTime)
                                        .setEndTime(System.currentTimeMillis()));
                        showParseError(nfcAppealCallback);
                    }
                }
                catch (Throwable e){

                    // JSON exceptions map to PARSE_JSON_EXCEPTION. Anything else becomes
                    // UNKNOWN_EXCEPTION with the throwable's text, including runtime errors from
                    // host callbacks or the activity start inside the try. Both cases end in the
                    // same parse dialog.
                    SafetyError exception = e instanceof JSONException
                            ? SafetyError.PARSE_JSON_EXCEPTION
                            : new SafetyError(SafetyError.UNKNOWN_EXCEPTION.code, e + "");

                    reportBuryPoint(buryPoint(),
                            new com.didi.safety.onesdk.business.BuryInfo()
                                    .setCode(exception.code)
                                    .setMessage(e + "")
                                    .setStartTime(startTime)
                                    .setEndTime(System.currentTimeMillis()));

                    showParseError(nfcAppealCallback);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport errors skip parsing: the loading is dismissed, EID_NET_EXCEPTION is
                // reported with the IOException text, and then retry is offered.
                loading.dismissLoading();

                reportBuryPoint(buryPoint(),
                        new com.didi.safety.onesdk.business.BuryInfo()
                                .setCode(SafetyError.EID_NET_EXCEPTION.code)
                                .setMessage(e + "")
                                .setStartTime(startTime)
                                .setEndTime(System.currentTimeMillis()));

                showNetError(nfcAppealCallback);
            }
        };
    }

    public AppealInfo getAppealInfo() {
        return appealInfo;
    }


    public FaceNfcGuideResult.ViewColor getViewColor() {
        return viewColor;
    }


    /**
     * When nfcBizCode is 1, parentStyle is first overwritten with style. parentStyle 0 to 3 then
     * selects a fixed theme and gradient, and the server's colors are used only for other values.
     * Example: nfcBizCode 1 with style 2 sets parentStyle to 2, picks the third fixed set and
     * ignores viewColorFromServer.
     */
    public final void applyViewColor(FaceNfcGuideResult.ViewColor viewColorFromServer){
        if (appealInfo.nfcBizCode == 1) {
            appealInfo.parentStyle = appealInfo.style;
        }
        // Fixed branches write into the current viewColor object, which is the server's object if
        // an earlier call took the last branch; ViewColor fields not set here keep their values.
        if (appealInfo.parentStyle == 0) {
            viewColor.themeColor = "#FF5303";
            viewColor.gradientStartColor = "#FF5303";
            viewColor.gradientEndColor = "#FF9143";
        }
        else if (1 == appealInfo.parentStyle) {
            viewColor.themeColor = "#52087A";
            viewColor.gradientStartColor = "#52087A";
            viewColor.gradientEndColor = "#8E30D3";
        }
        else if (2 == appealInfo.parentStyle) {
            viewColor.themeColor = "#FF2078";
            viewColor.gradientStartColor = "#FF2078";
            viewColor.gradientEndColor = "#FF67A3";
        }
        else if (3 == appealInfo.parentStyle) {
            // All three colors are the same value here, so the gradient is flat.
            viewColor.themeColor = "#6D82A3";
            viewColor.gradientStartColor = "#6D82A3";
            viewColor.gradientEndColor = "#6D82A3";

        }
        else {
            // Unknown parent style: use the colors sent by the server
            viewColor = viewColorFromServer;
        }
    }
}
