/*
 * Sends an e-ID appeal over JSON RPC in either plain or encrypted form, chosen once per instance.
 * The encrypt switch and a random key are fixed at construction. As a result, getEventId,
 * getEncryptKey, the request body and the response decryption all agree for the submitter's whole
 * life. The event id also forms the last segment of the request URL.
 */
package appeal;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.appeal.model.EidAppealSubmitParam;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import api.ApiPaths;
import cipher.CryptoUtil;
import jalnovel.JalnoVel;
import json.JsonUtils;
import response.ResponseDecryptor;
import rpc.JsonRpcApi;
import sf.ParamConverter;

/**
 * Submits a face appeal to the risk gateway, encrypted with a fresh key when the face line's
 * encrypt switch is on (as the e-ID session request). A failed transport is code 1.
 */
public class AppealSubmitter {
    private final Context context;
    private final boolean encrypt = ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString());
    /**
     * Each submitter generates its own key, so the key reported by getEncryptKey matches only this
     * instance's requests.
     */
    private final byte[] key = CryptoUtil.generateKey();

    public AppealSubmitter(Context context) {
        this.context = context;
    }

    public String getEventId() {
        return encrypt ? "dd_face_eid_appeal_submit_encrypt" : "dd_face_eid_appeal_submit";
    }

    public String getEncryptKey() {
        return encrypt ? CryptoUtil.encodeKey(key) : null;
    }

    public void submit(EidAppealSubmitParam param, Map<String, Object> query, final AbsHttpCallback<SubmitResult> callback) {
        Map<String, Object> body;
        if (encrypt) {
            body = new HashMap<>();
            // In encrypted form, the parameter is turned into JSON text and encrypted into enReq,
            // and the encoded key is sent alongside it.
            body.put("enReq", CryptoUtil.encrypt(ParamConverter.convertToJSONObject(param).toString(), key));
            body.put("key", CryptoUtil.encodeKey(key));
        } else {
            body = ParamConverter.toMap(param);
        }
        new RpcServiceFactory(context)
                .create(JsonRpcApi.class, JalnoVel.buildUrl(ApiPaths.path + "/" + getEventId()))
                .postJson(body, query, new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted with this instance's key in encrypted mode and
                        // with a null key otherwise, then decoded into a SubmitResult.
                        callback.onSuccess(JsonUtils.decode(ResponseDecryptor.decrypt(response, encrypt ? key : null),
                                SubmitResult.class));
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Every transport failure maps to code 1, with the exception's text as the
                        // message.
                        callback.onFailed(1, String.valueOf(e));
                    }
                });
    }
}
