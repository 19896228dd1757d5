/*
 * Reads parameters of remote Apollo toggles and uses one of them in an HTTPS hostname verifier.
 * getValue returns an experiment parameter only when the toggle exists, is allowed and has an
 * experiment, and otherwise returns the given default. getObjectValue is the untyped form the
 * verifier calls to fetch a comma-separated hostname list.
 */
package e;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ApolloHelper {

    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The fixed config host is matched case-insensitively before any remote lookup, so
            // verifying it reads no toggle.
            if ("config-host.example".equalsIgnoreCase(hostname)){
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            // extra trusted hostnames come as a comma-separated list from remote config
            String hostnameCheckList = (String) getObjectValue("aoe_sdk_check_update_url_hostname_whitelist",
                    "hostname_whitelist",
                    null);
            if (hostnameCheckList != null) {
                // Each entry is trimmed and empty entries are skipped, so "a.com, b.com" matches
                // "B.COM"; matched or not, the answer comes from the platform default verifier.
                String[] checkList = hostnameCheckList.split(",");
                for (String allowedHostname : checkList) {
                    if (!TextUtils.isEmpty(allowedHostname) && allowedHostname.trim().equalsIgnoreCase(hostname)) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                }
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static <T> T getValue(String toggleName, String key, T defalut) {
        IToggle toggle = Apollo.getToggle(toggleName);
        // A missing or disallowed toggle returns the default without touching the experiment.
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getParam(key, defalut);
            }
        }
        return defalut;
    }

    public static Object getObjectValue(String toggleName, String key, Object defalut) {
        return getValue(toggleName, key, defalut);
    }

}
