// Stand-in for the universal pay SDK's pay parameters (com.kf.universal.open, outside billing SDK): the fields the app fills.
package com.kf.universal.open.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UniversalPayParams {
    /** Cashier theme: 1 or 2. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public String outTradeId;
    public int source;
    public int accessKeyId;
    public String outToken;
    public String wxAppId;
    public String tcTerminal;
    public String host;
    @Theme
    public int theme;
}
