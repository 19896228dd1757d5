/*
 * Holds one static Extras provider that builds a key-to-value map for a Context. getExtras returns
 * null until setExtras is called.
 */
package dd;

import android.content.Context;

import java.util.HashMap;

/**
 * 用于获取extras参数表
 */
public class ExtrasRegistry {

    public interface Extras {
        //获取extras参数表
        HashMap<String, Object> getExtras(Context context);

    }

    public static Extras extras;

    public static void setExtras(Extras extras) {
        ExtrasRegistry.extras = extras;
    }

    public static Extras getExtras() {
        return extras;
    }

}
