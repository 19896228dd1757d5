/*
 * Signs a route request. When a parameter URL is present and encryption is enabled, sign encrypts
 * a newline-separated description of the request into the inherited encrypted_param and returns a
 * fixed query string in place of the URL. Otherwise the URL passes through unchanged.
 */
package app.request;

import com.didi.hawiinav.http.ParamEncryptor;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.constant.HostConstant;

import e7.LocationRequest;

import navi.route.UrlParamWrapper;

public class RouteSigner extends LocationRequest {
    public UrlParamWrapper param;

    public String sign(String paramUrl) {
        if (paramUrl != null && HostConstant.ISENCRYPT) {
            // Each part ends with a newline, so the encrypted text reads: method, route host,
            // parameter URL, then the User-Agent header.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("GET\n");
            stringBuffer.append(HostConstant.getROUTE_SERVER());
            stringBuffer.append("\n");
            stringBuffer.append(paramUrl);
            stringBuffer.append("\n");
            stringBuffer.append("User-Agent：");
            stringBuffer.append(MapUtil.getUserAgent());
            stringBuffer.append("\n");
            // 请求内容加密后存入父类的 encrypted_param
            encrypted_param = ParamEncryptor.encrypt(stringBuffer.toString().getBytes());
            return "?token=YOUR_TOKEN&q=test&strategy=2&fm=1";
        }
        return paramUrl;
    }
}
