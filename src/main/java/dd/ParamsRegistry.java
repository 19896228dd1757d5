/*
 * Holds one static Params provider offering a parameter map, an enabled flag and a reset action,
 * each per Context. getParams returns null before setParams.
 */
package dd;

import android.content.Context;

import java.util.HashMap;

public class ParamsRegistry {

    public interface Params {

        HashMap<String, Object> getParams(Context context);

        boolean isEnabled(Context context);

        void reset(Context context);

    }

    public static Params params;

    public static void setParams(Params params) {
        ParamsRegistry.params = params;
    }

    public static Params getParams() {
        return params;
    }

}
