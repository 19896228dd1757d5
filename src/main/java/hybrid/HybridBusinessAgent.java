/*
 * Supplies a BusinessAgent for the hybrid container that returns no extra user-agent text and
 * answers true for any URL passed to isTrustedUrl.
 */
package hybrid;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

public class HybridBusinessAgent extends BusinessAgent {

    public HybridBusinessAgent( Context context){
        super(context);
    }
    @Override
    public String getExtraUserAgent() {
        return null;
    }

    @Override
    public boolean isTrustedUrl(Context context, String url) {
        return true;
    }
}
