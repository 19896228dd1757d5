/*
 * Thin wrappers over NetUtil's POST and GET that hand back only the response body bytes.
 */
package e7;

import com.didi.hawaii.net.NetUtil;

public class HttpUtil {

    /**
     * Returns null when NetUtil gives no response object; any exception from NetUtil passes
     * straight to the caller.
     */
    public static byte[] post(String url, byte[] data) throws Exception {
        NetUtil.NetResponse response = NetUtil.doPost(url, data);
        if (response == null)
            return null;
        return response.bytResponse;
    }


    public static byte[] get(String url) throws Exception {
        NetUtil.NetResponse response = NetUtil.doGet(url);
        if (response == null)
            return null;
        return response.bytResponse;
    }
}
