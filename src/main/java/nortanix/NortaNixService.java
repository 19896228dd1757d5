/*
 * Declares four remote calls to risk-gateway paths, each sending a JSON body written with Gson and
 * returning its reply to a callback on the main thread. The two OCR calls read the reply as a raw
 * string, while the rule-check and VIN calls have Gson map it into a DoorGodResponse that wraps a
 * typed result. getOcrEncrypted, checkX1Rule and analyzeVin take the whole body as a map bound to
 * an empty parameter name, whereas getOcr binds four named fields: oneId, bizCode, token and
 * dataJson. Every call also takes its own map for query parameters, which is kept apart from the
 * body.
 */
package nortanix;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.security.ocr.doorgod.model.DoorGodResponse;
import com.didichuxing.security.ocr.doorgod.model.VinAnalysisRespResult;
import com.didichuxing.security.ocr.doorgod.model.X1RuleCheckRespResult;

import rpcheader.ContentTypeHeader;

import com.didichuxing.foundation.gson.GsonSerializer;

import java.util.Map;

/**
 * The interceptor is declared once on the interface rather than on each method, so every call
 * declared below goes through it, and so will any call added later.
 */
@Interception(BizAccessInterceptor.class)
public interface NortaNixService extends RpcService {

    /**
     * 功能描述：获取OCR（Optical Character Recognition）
     *
     * @param param    请求参数
     * @param callback 回调
     */
    @Deserialization(StringDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk_encrypt")
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object getOcrEncrypted(@BodyParameter("") Map<String, Object> param, @QueryParameter("") Map<String, Object> query,
                        @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * 功能描述：获取OCR
     *
     * @param oneId
     * @param bizCode
     * @param token
     * @param img_dataJson
     * @return
     */
    @Deserialization(StringDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk")
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object getOcr(@BodyParameter("oneId") String oneId, @BodyParameter("bizCode") int bizCode,
                      @BodyParameter("token") String token,
                      @BodyParameter("dataJson") String img_dataJson, @QueryParameter("") Map<String, Object> query,
                      @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * @功能描述：人车关联
     * @param context 请求参数
     * @param callback
     */
    @Deserialization(GsonDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_x1_rule_check_sdk")
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object checkX1Rule(@BodyParameter("") Map<String, Object> context,  @QueryParameter("") Map<String, Object> query,
                           @TargetThread(ThreadType.MAIN) Callback<DoorGodResponse<X1RuleCheckRespResult>> callback);

    /**
     * 功能描述：车辆vin码拍摄配置
     *
     * @param param    请求参数
     * @param callback 回调
     */
    @Deserialization(GsonDeserializer.class)
    @Path("sec/risk-gateway/common/risk_god_vin_analysis_sdk")
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object analyzeVin(@BodyParameter("") Map<String, Object> param, @QueryParameter("") Map<String, Object> query,
                   @TargetThread(ThreadType.MAIN) Callback<DoorGodResponse<VinAnalysisRespResult>> callback);
}
