/*
 * Implements IVerifyApi by building a parameter map for each call and passing it to one of two
 * VerifyService proxies. commonService handles only the code-to-union-id exchange, and payService
 * handles every other call. Shared public parameters come from PayBaseParamUtil through
 * getPublicParam. loadVerifyDetail merges its own fields into that map, while identityVerify,
 * bindChannel and identityVerifyByProduct nest the map under "publicParam". Channel and product
 * ids are always sent as strings, and results reach the caller only through the supplied callback.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.PayBaseParamUtil;

import java.util.HashMap;

public class VerifyApiImpl implements IVerifyApi {

    /**
     * Accepted values for opType in identityVerify; each one chooses which request key carries
     * opValue.
     */
    public static final int OP_TYPE_OPEN_ID = 1;
    public static final int OP_TYPE_AUTH_CODE = 2;
    public static final int OP_TYPE_OPEN_KEY = 3;

    public static final String KEY_PUBLIC_PARAM = "publicParam";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRODUCT_ID = "unifiedProductId";
    public static final String KEY_APP_SOURCE = "appSource";
    public static final String KEY_OP_TYPE = "op_type";
    public static final String KEY_OPEN_KEY = "open_key";
    public static final String KEY_AUTH_CODE = "auth_code";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_BUSINESS_CHANNEL_LIST = "businessChannelList";

    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_CODE = "code";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_CALLER = "caller";
    /**
     * Proxy rooted at the pay base URL, used by every call except fetchUnionId.
     */
    public VerifyService payService;

    /**
     * Proxy rooted at the common base URL, used only by fetchUnionId.
     */
    public VerifyService commonService;
    public Context context;

    /**
     * Both proxies are built up front from the given context, each through its own factory. The
     * context is also kept for reading public parameters and the locally stored token.
     */
    public VerifyApiImpl(Context context) {
        this.context = context;
        payService = new RpcServiceFactory(context).newRpcService(VerifyService.class,
             "https://pay.vendor.example/web_wallet/passenger/pay");
        commonService =
             new RpcServiceFactory(context).newRpcService(VerifyService.class,
                    "https://common.vendor.example");


    }
    /**
     * 公参
     */
    public final HashMap<String, Object> getPublicParam() {
        return PayBaseParamUtil.getPublicParams(context);
    }

    @Override
    public void loadVerify(RpcService.Callback<VerifyBean> callback) {
        // Delegates with a null app source and token, product id 0 (sent as "0"), and
        // fromBind/source values that loadVerifyDetail never reads.
        loadVerifyDetail(null, null, 0, false ,0, callback);
    }
    @Override
    public void
    loadVerifyDetail(String appSource, String token, int unifiedProductId, boolean fromBind ,int source,
     RpcService.Callback<VerifyBean> callback) {
        // Unlike the other calls, this one writes its fields straight into the public-parameter
        // map instead of nesting that map under publicParam. fromBind and source are not used.
        HashMap<String, Object> params = getPublicParam();
        params.put(KEY_TOKEN, token);
        params.put(KEY_PRODUCT_ID, String.valueOf(unifiedProductId));
        params.put(KEY_APP_SOURCE, appSource);
        payService.fetchChannelList(params, callback);
    }

    @Override
    public void identityVerify(int channel, String token, int unifiedProductId, int opType, String opValue,
     RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, token);
        params.put(KEY_CHANNEL_ID, String.valueOf(channel));
        params.put(KEY_PRODUCT_ID, String.valueOf(unifiedProductId));
        // An opType outside the three constants leaves keyType empty, so neither op_type nor
        // opValue is sent. For example, opType 2 adds op_type "2" and auth_code = opValue.
        String keyType = "";
        switch (opType) {
            case OP_TYPE_AUTH_CODE:
                keyType = KEY_AUTH_CODE;
                break;
            case OP_TYPE_OPEN_ID:
                keyType = KEY_OPEN_ID;
                break;
            case OP_TYPE_OPEN_KEY:
                keyType = KEY_OPEN_KEY;
                break;
        }
        if (!TextUtils.isEmpty(keyType)) {
            params.put(KEY_OP_TYPE, String.valueOf(opType));
            params.put(keyType, opValue);
        }
        //公参
        params.put(KEY_PUBLIC_PARAM, getPublicParam());
        payService.postChannelIdentityVerify(params, callback);
    }

    @Override
    public void fetchUnionId(String appId, String code, RpcService.Callback<UnionIdBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_CODE, code);
        // Fixed source and caller values go with every union id request; only code and appId vary.
        params.put(KEY_SOURCE, "weixin_mini");
        params.put(KEY_CALLER, "pay_verify");
        params.put(KEY_APP_ID, appId);
        commonService.postCode2UnionId(params, callback);
    }

    @Override
    public void bindChannel(int channel, String token, RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, token);
        params.put(KEY_CHANNEL_ID, String.valueOf(channel));
        //公参
        params.put(KEY_PUBLIC_PARAM, getPublicParam());
        payService.postChannelBind(params, callback);
    }

    @Override
    public void identityVerifyByProduct(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The token is read from locally stored parameters instead of coming from the caller,
        // unlike identityVerify.
        params.put(KEY_TOKEN, PayBaseParamUtil.getParamValue(context, KEY_TOKEN));
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        params.put(KEY_PRODUCT_ID, String.valueOf(unifiedProductId));
        //公参
        params.put(KEY_PUBLIC_PARAM, getPublicParam());
        // Uses the /v2/channel/identity/verify endpoint, while identityVerify posts to
        // /channel/identity/verify.
        payService.postIdentityVerify(params, callback);
    }
}
