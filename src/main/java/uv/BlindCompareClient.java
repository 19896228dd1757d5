/*
 * Uploads a face-comparison request as a multipart form and hands the asynchronous result to a
 * caller-supplied callback. compare turns the parameter object into JSON with Gson, splits that
 * JSON into a query map and a body map, adds the file under "files", and sends both through an RPC
 * service created for the blind-compare URL. UploadApi carries the request settings as
 * annotations, and the response is deserialized into FppVerifyResultV5 before being relayed
 * through HttpCallbacks.
 */
package uv;

import android.content.Context;

import com.didi.security.diface.FppVerifyParamV5;
import com.didi.security.diface.FppVerifyResultV5;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import api.ApiPaths;
import dispatch.HttpCallbacks;
import jalnovel.JalnoVel;
import params.JsonParams;
import rpcheader.ContentTypeHeader;
import serializer.MultipartSerializer;

public class BlindCompareClient {

    public static final String BLIND_COMPARE_PATH = "/dd_face_blindCompare";
    public Context context;

    public BlindCompareClient(Context context) {
        // Only the application context is kept, so an activity passed in is not retained by this
        // client.
        this.context = context.getApplicationContext();
    }

    public void compare(FppVerifyParamV5 param, File file, final AbsHttpCallback<FppVerifyResultV5> callback) {
        // A new factory and service are built on every call; nothing is cached between
        // comparisons.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        UploadApi uploadApi = rpcServiceFactory.newRpcService(
                UploadApi.class, JalnoVel.buildUrl(ApiPaths.path + BLIND_COMPARE_PATH));
        Gson gson = new Gson();
        String ss = gson.toJson(param);

        Map<String, Object> header = JsonParams.toQueryMap(ss);
        Map<String, Object> body = JsonParams.toBodyMap(ss);
        // When the JSON yields no body map, an empty sorted map is used so the file can still be
        // attached.
        if (body == null) {
            body = new TreeMap<>();
        }
        body.put("files", file);

        uploadApi.upload(header, body, new RpcService.Callback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 res) {
                HttpCallbacks.deliverSuccess(callback, res);
            }

            @Override
            public void onFailure(IOException e) {
                HttpCallbacks.deliverFailure(callback, e);
            }
        });
    }


    /**
     * Every call on this interface gets 30-second connect, read and write timeouts.
     */
    @Timeout(connectTimeout = 30000, readTimeout = 30000, writeTimeout = 30000)
    public interface UploadApi extends RpcService {
        @Serialization(MultipartSerializer.class)
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @ContentTypeHeader(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
        void upload(
                @QueryParameter(value = "") Map<String, Object> body1,
                @BodyParameter(value = "") Map<String, Object> body,
                Callback<FppVerifyResultV5> callback);
    }
}
